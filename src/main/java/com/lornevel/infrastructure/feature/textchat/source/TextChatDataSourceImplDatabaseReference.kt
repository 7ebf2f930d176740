/*
 * Supplies the root reference of the default Firebase Realtime Database as a callable, resolved
 * again on every invoke.
 */
package com.lornevel.infrastructure.feature.textchat.source

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

private object TextChatDataSourceImplDatabaseReference :
    () -> DatabaseReference {
    override fun invoke(): DatabaseReference = Firebase.database.reference
}
