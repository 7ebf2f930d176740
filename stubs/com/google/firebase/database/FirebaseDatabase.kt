// Stand-in for Firebase Realtime Database (firebase-database), not the real SDK: one in-memory JSON tree per app
// (process), keyed by slash paths, with no server and no disk. Writes apply at once; value and child listeners hear
// every change, on the main looper as in the SDK. Code standing in for the server writes through the same API
// (Firebase.database.reference.child(path).setValue / updateChildren); goOffline() runs the onDisconnect() writes.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.TreeMap
import kotlin.random.Random

class FirebaseDatabase private constructor() {

    private var root: Any? = null
    private val registrations = ArrayList<Registration>()
    private val disconnectWrites = ArrayList<Map<List<String>, Any?>>()
    private val mainHandler = Looper.getMainLooper()?.let { Handler(it) }
    private var lastPushTime = 0L
    private val lastPushRandom = IntArray(12)

    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    fun getReference(path: String): DatabaseReference = reference.child(path)

    /** This client's connection drops: the writes queued with onDisconnect() are applied. */
    fun goOffline() {
        val writes = synchronized(this) { disconnectWrites.toList().also { disconnectWrites.clear() } }
        writes.forEach { write(it) }
    }

    internal fun read(path: List<String>): Any? = synchronized(this) { nodeAt(root, path) }

    /** Sets each path to its value (null removes) in one change; ServerValue.TIMESTAMP becomes the time now. */
    internal fun write(values: Map<List<String>, Any?>): Task<Void> {
        val now = System.currentTimeMillis()
        val nodes = values.mapValues { ClassMapper.toTree(it.value, now) }
        change { nodes.forEach { (path, node) -> root = put(root, path, node) } }
        return Tasks.forResult(null)
    }

    internal fun queueOnDisconnect(values: Map<List<String>, Any?>) = synchronized(this) { disconnectWrites += values }

    internal fun listen(query: Query, listener: Any) = change { registrations += Registration(query, listener) }

    internal fun unlisten(path: List<String>, listener: Any) = synchronized(this) {
        registrations.filter { it.listener === listener && it.query.path == path }
            .forEach { it.active = false; registrations -= it }
    }

    /** Runs a change and hands each listener whose data it changed its events, in order. */
    private fun change(block: () -> Unit) {
        val events = ArrayList<Runnable>()
        synchronized(this) {
            block()
            registrations.forEach { it.collect(nodeAt(root, it.query.path), events) }
            mainHandler?.let { handler -> events.forEach { handler.post(it) }; events.clear() }
        }
        events.forEach { it.run() }
    }

    /** A push key: 8 characters of time, then 12 random ones, counted up within one millisecond. */
    @Synchronized
    internal fun pushKey(): String {
        val now = maxOf(System.currentTimeMillis(), lastPushTime)
        if (now == lastPushTime) {
            var i = 11
            while (i >= 0 && lastPushRandom[i] == 63) lastPushRandom[i--] = 0
            if (i >= 0) lastPushRandom[i]++
        } else {
            for (i in 0 until 12) lastPushRandom[i] = Random.nextInt(64)
        }
        lastPushTime = now
        val time = (7 downTo 0).map { PUSH_CHARS[((now shr (6 * it)) and 63).toInt()] }
        return (time + lastPushRandom.map { PUSH_CHARS[it] }).joinToString("")
    }

    companion object {
        private const val PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz"

        @JvmStatic
        fun getInstance(): FirebaseDatabase = FirebaseApp.getInstance().service(FirebaseDatabase::class.java) { FirebaseDatabase() }
    }
}

open class Query internal constructor(
    internal val database: FirebaseDatabase,
    internal val path: List<String>,
    internal val orderBy: List<String>?
) {
    fun orderByChild(path: String): Query = Query(database, this.path, segments(path))

    fun get(): Task<DataSnapshot> = Tasks.forResult(DataSnapshot(path.lastOrNull(), database.read(path), orderBy))

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener = listener.also { database.listen(this, it) }

    fun addChildEventListener(listener: ChildEventListener): ChildEventListener = listener.also { database.listen(this, it) }

    fun removeEventListener(listener: ValueEventListener) = database.unlisten(path, listener)

    fun removeEventListener(listener: ChildEventListener) = database.unlisten(path, listener)
}

class DatabaseReference internal constructor(database: FirebaseDatabase, path: List<String>) : Query(database, path, null) {

    val key: String?
        get() = path.lastOrNull()

    fun child(pathString: String): DatabaseReference = DatabaseReference(database, path + segments(pathString))

    fun push(): DatabaseReference = child(database.pushKey())

    fun setValue(value: Any?): Task<Void> = database.write(mapOf(path to value))

    /** Each key may be a slash path below this reference; each value replaces what is there. */
    fun updateChildren(update: Map<String, Any?>): Task<Void> = database.write(resolve(update))

    fun removeValue(): Task<Void> = setValue(null)

    fun onDisconnect(): OnDisconnect = OnDisconnect(this)

    internal fun resolve(update: Map<String, Any?>): Map<List<String>, Any?> = update.mapKeys { path + segments(it.key) }
}

class OnDisconnect internal constructor(private val reference: DatabaseReference) {

    fun updateChildren(update: Map<String, Any?>): Task<Void> {
        reference.database.queueOnDisconnect(reference.resolve(update))
        return Tasks.forResult(null)
    }
}

/** A listener on a query and the data it last heard. */
internal class Registration(val query: Query, val listener: Any) {
    @Volatile
    var active = true
    private var heard = false
    private var last: Any? = null

    fun collect(node: Any?, events: MutableList<Runnable>) {
        if (heard && node == last) return
        val before = if (heard) childMap(last) else emptyMap()
        heard = true
        last = node
        when (listener) {
            is ValueEventListener -> {
                val snapshot = DataSnapshot(query.path.lastOrNull(), node, query.orderBy)
                events += Runnable { if (active) listener.onDataChange(snapshot) }
            }
            is ChildEventListener -> {
                val after = orderedChildren(node, query.orderBy)
                val afterKeys = after.mapTo(HashSet()) { it.key }
                before.filterKeys { it !in afterKeys }.forEach { (key, value) ->
                    val snapshot = DataSnapshot(key, value, null)
                    events += Runnable { if (active) listener.onChildRemoved(snapshot) }
                }
                var previous: String? = null
                after.forEach { (key, value) ->
                    val snapshot = DataSnapshot(key, value, null)
                    val previousKey = previous
                    when (before[key]) {
                        null -> events += Runnable { if (active) listener.onChildAdded(snapshot, previousKey) }
                        value -> {}
                        else -> events += Runnable { if (active) listener.onChildChanged(snapshot, previousKey) }
                    }
                    previous = key
                }
            }
        }
    }
}

internal fun segments(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }

@Suppress("UNCHECKED_CAST")
internal fun childMap(node: Any?): Map<String, Any> = node as? Map<String, Any> ?: emptyMap()

internal fun nodeAt(node: Any?, path: List<String>): Any? = path.fold(node) { current, key -> childMap(current)[key] }

/** Children in key order, or by the value at a child path (null, false, true, numbers, strings, objects). */
internal fun orderedChildren(node: Any?, orderBy: List<String>?): List<Map.Entry<String, Any>> {
    val children = childMap(node).entries.toList()
    return if (orderBy == null) children else children.sortedWith(compareBy(VALUE_ORDER) { nodeAt(it.value, orderBy) })
}

/** Integer keys first, by value; then the others as strings. */
internal val KEY_ORDER = Comparator<String> { a, b ->
    val x = a.toIntOrNull()
    val y = b.toIntOrNull()
    when {
        x != null && y != null -> x.compareTo(y)
        x != null -> -1
        y != null -> 1
        else -> a.compareTo(b)
    }
}

private fun rank(value: Any?) = when (value) {
    null -> 0
    false -> 1
    true -> 2
    is Number -> 3
    is String -> 4
    else -> 5
}

private val VALUE_ORDER = Comparator<Any?> { a, b ->
    val byRank = rank(a).compareTo(rank(b))
    when {
        byRank != 0 -> byRank
        a is Number -> a.toDouble().compareTo((b as Number).toDouble())
        a is String -> a.compareTo(b as String)
        else -> 0
    }
}

/** The tree with the node at path replaced; maps are copied on write, so a snapshot never changes. */
private fun put(node: Any?, path: List<String>, value: Any?): Any? {
    if (path.isEmpty()) return value
    val map = TreeMap<String, Any>(KEY_ORDER).apply { putAll(childMap(node)) }
    val child = put(map[path[0]], path.subList(1, path.size), value)
    if (child == null) map.remove(path[0]) else map[path[0]] = child
    return map.ifEmpty { null }
}
