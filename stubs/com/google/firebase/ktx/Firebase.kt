// Stand-in for the Firebase ktx entry point (firebase-common-ktx), not the real SDK: the receiver of the
// Firebase.auth / .database / .analytics / .remoteConfig extension properties.
package com.google.firebase.ktx

object Firebase
