// Stand-in for the Realtime Database data and listener types (firebase-database), not the real SDK; see
// FirebaseDatabase.kt.
package com.google.firebase.database

/** The data at a location when it was read; children follow the query's order. */
class DataSnapshot internal constructor(val key: String?, private val node: Any?, private val orderBy: List<String>?) {

    val children: Iterable<DataSnapshot>
        get() = orderedChildren(node, orderBy).map { DataSnapshot(it.key, it.value, null) }

    /** The data mapped to the class (a bean with a no-argument constructor, or a plain value type); null if none. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(valueType: Class<T>): T? = ClassMapper.fromTree(node, valueType) as T?
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

interface ChildEventListener {
    fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?)
    fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?)
    fun onChildRemoved(snapshot: DataSnapshot)
    fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?)
    fun onCancelled(error: DatabaseError)
}

/** Never raised here: there is no server to refuse a listener. */
class DatabaseError private constructor()

class DatabaseException internal constructor(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

object ServerValue {
    /** Written in place of a value, it stores the time of the write in milliseconds. */
    @JvmField
    val TIMESTAMP: Map<String, String> = mapOf(".sv" to "timestamp")
}

/** Leaves a property or method out of the mapping. */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Exclude

/** Data keys that the class has no property for are skipped without a warning. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class IgnoreExtraProperties
