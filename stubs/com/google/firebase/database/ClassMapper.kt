// Stand-in for the Realtime Database object mapping (firebase-database), not the real SDK: it turns objects into the
// tree's values (maps, String, Long, Double, Boolean) and back, by their public getters, setters and fields.
package com.google.firebase.database

import android.util.Log
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

internal object ClassMapper {

    private val beans = ConcurrentHashMap<Class<*>, Bean>()

    /** A value as the tree stores it: null children dropped, lists keyed by index, TIMESTAMP as [now]. */
    fun toTree(value: Any?, now: Long): Any? = when (value) {
        // Chars and arrays are written here as a string and as a list, where the Firebase mapper
        // rejects both. Enums are written with toString(), not name(), so a constant that
        // overrides toString() is stored differently.
        null -> null
        is String, is Boolean -> value
        is Char, is Enum<*> -> value.toString()
        is Double, is Float -> value.toDouble().let { if (it % 1.0 == 0.0 && abs(it) < 1e15) it.toLong() else it }
        is Number -> value.toLong()
        is Map<*, *> -> if (value[".sv"] == "timestamp") now else branch(value.entries.associate { it.key.toString() to it.value }, now)
        is Iterable<*> -> branch(value.withIndex().associate { it.index.toString() to it.value }, now)
        is Array<*> -> toTree(value.asList(), now)
        else -> branch(bean(value.javaClass).read(value), now)
    }

    private fun branch(children: Map<String, Any?>, now: Long): Any? {
        val map = TreeMap<String, Any>(KEY_ORDER)
        children.forEach { (key, value) -> toTree(value, now)?.let { map[key] = it } }
        return map.ifEmpty { null }
    }

    /** A tree value as the type asks for. */
    fun fromTree(node: Any?, type: Type): Any? {
        if (node == null) return null
        if (type is WildcardType) return fromTree(node, type.upperBounds[0])
        val raw = (if (type is ParameterizedType) type.rawType else type) as? Class<*> ?: Any::class.java
        val arguments = (type as? ParameterizedType)?.actualTypeArguments
        return when {
            raw == Any::class.java -> plain(node)
            raw == String::class.java -> node as? String
            raw == Boolean::class.javaObjectType || raw == Boolean::class.javaPrimitiveType -> node as? Boolean
            raw.kotlin.javaObjectType in NUMBER_TYPES -> (node as? Number)?.let { number(it, raw.kotlin.javaObjectType) }
            raw.isEnum -> (node as? String)?.let { name -> raw.enumConstants.firstOrNull { (it as Enum<*>).name == name } }
            Collection::class.java.isAssignableFrom(raw) ->
                (node as? Map<*, *>)?.values?.mapTo(ArrayList()) { fromTree(it, arguments?.get(0) ?: Any::class.java) }
            Map::class.java.isAssignableFrom(raw) ->
                (node as? Map<*, *>)?.entries?.associateTo(LinkedHashMap()) { it.key to fromTree(it.value, arguments?.get(1) ?: Any::class.java) }
            else -> (node as? Map<*, *>)?.let { bean(raw).write(it) }
        } ?: throw DatabaseException("Failed to convert a value of type ${node.javaClass.name} to ${raw.name}")
    }

    private val NUMBER_TYPES = setOf(Long::class.javaObjectType, Int::class.javaObjectType, Double::class.javaObjectType,
        Float::class.javaObjectType, Short::class.javaObjectType, Byte::class.javaObjectType)

    private fun number(value: Number, type: Class<*>): Any = when (type) {
        Long::class.javaObjectType -> value.toLong()
        // Narrows without a range check, so a stored 3000000000 read as an Int wraps to
        // -1294967296. The Firebase mapper throws for a value outside the 32-bit range.
        Int::class.javaObjectType -> value.toInt()
        Double::class.javaObjectType -> value.toDouble()
        Float::class.javaObjectType -> value.toFloat()
        Short::class.javaObjectType -> value.toShort()
        else -> value.toByte()
    }

    /** Maps as HashMaps, or as ArrayLists where their keys are list indexes. */
    private fun plain(node: Any): Any {
        val map = node as? Map<*, *> ?: return node
        val indexes = map.keys.map { (it as String).toIntOrNull() ?: -1 }
        return if (indexes.all { it >= 0 } && indexes.max() < 2 * map.size) {
            (0..indexes.max()).mapTo(ArrayList()) { map[it.toString()]?.let(::plain) }
        } else {
            map.entries.associateTo(HashMap()) { it.key to plain(it.value!!) }
        }
    }

    private fun bean(type: Class<*>) = beans.getOrPut(type) { Bean(type) }

    /** The properties of a class: getters (get/is), setters and public fields, less those marked @Exclude. */
    private class Bean(private val type: Class<*>) {
        private val getters = HashMap<String, Method>()
        private val setters = HashMap<String, Method>()
        private val fields = HashMap<String, Field>()
        private val ignoreExtra = type.isAnnotationPresent(IgnoreExtraProperties::class.java)

        init {
            val excluded = HashSet<String>()
            type.methods.filter { !Modifier.isStatic(it.modifiers) && !it.isBridge && it.declaringClass != Any::class.java }
                .forEach { method ->
                    val name = propertyName(method) ?: return@forEach
                    when {
                        method.isAnnotationPresent(Exclude::class.java) -> excluded += name
                        method.parameterCount == 0 -> getters[name] = method
                        else -> setters[name] = method
                    }
                }
            type.fields.filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }.forEach { field ->
                if (field.isAnnotationPresent(Exclude::class.java)) excluded += field.name else fields[field.name] = field
            }
            excluded.forEach { getters.remove(it); setters.remove(it); fields.remove(it) }
            (getters.values + setters.values + fields.values).forEach { it.isAccessible = true }
        }

        private fun propertyName(method: Method): String? {
            val name = method.name
            val prefix = when {
                '$' in name -> return null
                method.parameterCount == 0 && method.returnType != Void.TYPE && name.startsWith("get") -> "get"
                method.parameterCount == 0 && method.returnType.kotlin == Boolean::class && name.startsWith("is") -> "is"
                method.parameterCount == 1 && name.startsWith("set") -> "set"
                else -> return null
            }
            return name.removePrefix(prefix).takeIf { it.isNotEmpty() }?.replaceFirstChar { it.lowercaseChar() }
        }

        fun read(value: Any): Map<String, Any?> = try {
            fields.mapValuesTo(HashMap<String, Any?>()) { it.value.get(value) }
                .apply { getters.forEach { (name, getter) -> put(name, getter.invoke(value)) } }
        } catch (e: InvocationTargetException) {
            throw DatabaseException("Failed to read ${type.name}", e.cause)
        }

        fun write(node: Map<*, *>): Any {
            val constructor = try {
                type.getDeclaredConstructor().apply { isAccessible = true }
            } catch (e: NoSuchMethodException) {
                throw DatabaseException("Class ${type.name} does not define a no-argument constructor.")
            }
            val value = constructor.newInstance()
            node.forEach { (key, child) ->
                val setter = setters[key]
                val field = fields[key]
                when {
                    setter != null -> setter.invoke(value, fromTree(child, setter.genericParameterTypes[0]))
                    field != null -> field.set(value, fromTree(child, field.genericType))
                    !ignoreExtra -> Log.w("ClassMapper", "No setter/field for $key found on class ${type.name}")
                }
            }
            return value
        }
    }
}
