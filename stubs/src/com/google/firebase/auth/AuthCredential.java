// Stand-in for Firebase Auth's AuthCredential: the credential handed to FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class AuthCredential {
}
