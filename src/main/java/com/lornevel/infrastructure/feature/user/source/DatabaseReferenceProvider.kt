/*
 * Returns the root reference of the default Firebase Realtime Database instance on each call,
 * exposed as a plain function value.
 */
package com.lornevel.infrastructure.feature.user.source

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

internal object DatabaseReferenceProvider : () -> DatabaseReference {
  override fun invoke(): DatabaseReference {
    return Firebase.database.reference
  }
}
