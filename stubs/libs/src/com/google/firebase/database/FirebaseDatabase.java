// Stands in for FirebaseDatabase of com.google.firebase:firebase-database, which no registry here
// serves. The app reads and writes no data through it; it only asks for disk persistence.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** Holds no data, so there is nothing to keep on disk either way. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }
}
