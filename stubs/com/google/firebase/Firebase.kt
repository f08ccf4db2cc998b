// Stand-in for the Firebase entry object (com.google.firebase.Firebase), the receiver of the
// per-product extension properties such as Firebase.analytics. Only the members the app calls.
package com.google.firebase

object Firebase
