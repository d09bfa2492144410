/* Stand-in for the Firebase Realtime Database type of this name, which no registry here serves. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** A path in the tree of the database file. */
public class DatabaseReference {
    private static final Set<ValueEventListener> LISTENERS = Collections.synchronizedSet(new HashSet<>());
    private final String file;
    private final String path;

    DatabaseReference(String file, String path) {
        this.file = file;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(file, path + "/" + name);
    }

    /**
     * Hands the listener, on the main thread, the subtree at this path as the file holds it now,
     * unless the listener is removed before then.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        LISTENERS.add(listener);
        try (Reader reader = new FileReader(file)) {
            JsonElement node = JsonParser.parseReader(reader);
            for (String key : path.split("/")) {
                if (key.isEmpty()) {
                    continue;
                }
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
            }
            DataSnapshot snapshot = new DataSnapshot(node);
            deliver(listener, () -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            DatabaseError error = new DatabaseError(e.toString());
            deliver(listener, () -> listener.onCancelled(error));
        }
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        LISTENERS.remove(listener);
    }

    private static void deliver(ValueEventListener listener, Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (LISTENERS.contains(listener)) {
                event.run();
            }
        });
    }
}
