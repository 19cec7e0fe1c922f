/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase). The in-memory
 * database refuses no read, so onCancelled is never called with one.
 */
package com.google.firebase.database;

public class DatabaseError {
}
