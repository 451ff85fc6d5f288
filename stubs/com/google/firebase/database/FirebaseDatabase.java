/* Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): FirebaseDatabase, one
 * in-process database per default FirebaseApp, loaded from the seed file named by the system property
 * "footapp.database.seed" (default stubs/seed/database.json). */
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.Collections;

public class FirebaseDatabase {
    private static FirebaseApp currentApp;
    private static FirebaseDatabase current;
    private final LocalTree tree;

    private FirebaseDatabase(LocalTree tree) {
        this.tree = tree;
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (current == null || currentApp != app) {
            currentApp = app;
            // Writes stay in memory and are never saved to the seed file or synced to a server.
            current = new FirebaseDatabase(new LocalTree(new File(
                    System.getProperty("footapp.database.seed", "stubs/seed/database.json"))));
        }
        return current;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(tree, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
