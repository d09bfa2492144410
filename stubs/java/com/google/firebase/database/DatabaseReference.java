/* Stand-in for the Firebase Realtime Database type of this name, which no registry here serves. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;

/** A path in the tree of the database file. */
public class DatabaseReference {
    private final String file;
    private final String path;

    DatabaseReference(String file, String path) {
        this.file = file;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(file, path + "/" + name);
    }

    /** Hands the listener, on the main thread, the subtree at this path as the file holds it now. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try (Reader reader = new FileReader(file)) {
            JsonElement node = JsonParser.parseReader(reader);
            for (String key : path.split("/")) {
                if (key.isEmpty()) {
                    continue;
                }
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
            }
            DataSnapshot snapshot = new DataSnapshot(node);
            mainHandler.post(() -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            DatabaseError error = new DatabaseError(e.toString());
            mainHandler.post(() -> listener.onCancelled(error));
        }
        return listener;
    }
}
