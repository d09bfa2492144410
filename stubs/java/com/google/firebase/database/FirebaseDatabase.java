/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves. The tree is
 * read from the JSON file named by the system property "firebase.database.file", by default the
 * shipped stubs/data/firebase-database.json.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty("firebase.database.file", "stubs/data/firebase-database.json"), path);
    }
}
