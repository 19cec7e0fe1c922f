/* Stand-in for Firebase Authentication (see FirebaseAuth): what a successful sign-in returns. */
package com.google.firebase.auth;

public class AuthResult {
}
