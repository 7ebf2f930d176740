// Stand-in for the app's backend (not the real server): the one place where it reaches the Realtime Database, to
// write what the server keeps there and the app only reads, and to hear what the app writes. It goes through the
// database's public API (the Realtime Database stand-in), as the app's own code does.
package com.lornevel.backend

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

internal object RealtimeDatabaseLink {
    private fun at(path: String) = Firebase.database.reference.child(path)

    fun set(path: String, value: Any?) {
        at(path).setValue(value)
    }

    fun update(path: String, values: Map<String, Any?>) {
        at(path).updateChildren(values)
    }

    fun push(path: String, value: Any?) {
        at(path).push().setValue(value)
    }

    /** onChange hears the value at path as maps, lists, strings, numbers and booleans. */
    fun observe(path: String, onChange: (Any?) -> Unit) {
        at(path).addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) = onChange(snapshot.getValue(Any::class.java))
            override fun onCancelled(error: DatabaseError) = Unit
        })
    }
}
