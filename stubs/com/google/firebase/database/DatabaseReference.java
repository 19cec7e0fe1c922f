/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): one path in the tree,
 * to read, write and go deeper from.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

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

    /** Sets only the given children, leaving the others as stored, in one write. */
    public void updateChildren(Map<String, Object> children) {
        Object stored = db.read(path);
        Map<Object, Object> merged = stored instanceof Map ? new TreeMap<Object, Object>((Map<?, ?>) stored) : new TreeMap<Object, Object>();
        merged.putAll(children);
        setValue(merged);
    }
}
