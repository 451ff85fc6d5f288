/* Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): DatabaseError, as handed
 * to a transaction's onComplete when its handler threw. */
package com.google.firebase.database;

public class DatabaseError {

    DatabaseError() {
    }
}
