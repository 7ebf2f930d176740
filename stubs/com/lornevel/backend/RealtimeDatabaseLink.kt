// Stand-in for the app's backend (not the real server): the one place where it reaches the Realtime Database, to
// write what the server keeps there and the app only reads, and to hear what the app writes. It goes through the
// database's public API, as the app's own code does. That API is the Realtime Database stand-in on another branch:
// until it is merged these calls do nothing, and each body then becomes the call named beside it.
package com.lornevel.backend

internal object RealtimeDatabaseLink {
    /** Firebase.database.reference.child(path).setValue(value) */
    fun set(path: String, value: Any?) {}

    /** Firebase.database.reference.child(path).updateChildren(values) */
    fun update(path: String, values: Map<String, Any?>) {}

    /** Firebase.database.reference.child(path).push().setValue(value) */
    fun push(path: String, value: Any?) {}

    /**
     * Firebase.database.reference.child(path).addValueEventListener(listener), where the listener's onDataChange
     * calls onChange(snapshot.getValue(Any::class.java)): maps, lists, strings, numbers and booleans.
     */
    fun observe(path: String, onChange: (Any?) -> Unit) {}
}
