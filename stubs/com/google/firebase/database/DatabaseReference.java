/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): one path in the tree,
 * to read, write and go deeper from.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, Double.NEGATIVE_INFINITY, Integer.MAX_VALUE);
    }

    public DatabaseReference child(String path) {
        List<String> keys = new ArrayList<>(this.path);
        keys.addAll(FirebaseDatabase.split(path));
        return new DatabaseReference(db, keys);
    }

    /** Replaces the value at this path; null deletes it and a map becomes its children. */
    public void setValue(Object value) {
        db.write(path, value);
    }

    /** Sets only the given children, leaving the others as stored. */
    public void updateChildren(Map<String, Object> children) {
        for (Map.Entry<String, Object> e : children.entrySet()) child(e.getKey()).setValue(e.getValue());
    }
}
