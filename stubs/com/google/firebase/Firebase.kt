// Stand-in for Firebase's entry object (com.google.firebase.Firebase), which is not served here.
package com.google.firebase

/** Receiver of the Firebase product extensions (`Firebase.analytics`, ...). */
object Firebase
