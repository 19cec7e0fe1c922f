/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves: a working
 * database held in memory on this device, with only the calls the app makes. It keeps one tree of
 * values addressed by path and answers listeners later on the main thread, in the order they were
 * asked, as the real client does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /** The root node: maps for nodes with children, Long, Double, String or Boolean for leaves. */
    private Object root;
    /** Listeners added with addValueEventListener, each with the query it listens to. */
    private final List<Object[]> live = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        if (path.isEmpty()) {
            root = value;
        } else {
            if (!(root instanceof Map)) root = new TreeMap<String, Object>();
            Map<String, Object> node = (Map<String, Object>) root;
            for (String key : path.subList(0, path.size() - 1)) {
                Object next = node.get(key);
                if (!(next instanceof Map)) node.put(key, next = new TreeMap<String, Object>());
                node = (Map<String, Object>) next;
            }
            node.put(path.get(path.size() - 1), value);
        }
        root = normalize(root);
        for (Object[] entry : new ArrayList<>(live)) {
            List<String> at = ((Query) entry[0]).path;
            int n = Math.min(at.size(), path.size());
            if (at.subList(0, n).equals(path.subList(0, n))) answer((Query) entry[0], (ValueEventListener) entry[1]);
        }
    }

    void listen(Query query, ValueEventListener listener) {
        live.add(new Object[]{query, listener});
        answer(query, listener);
    }

    void unlisten(List<String> path, ValueEventListener listener) {
        for (Object[] entry : new ArrayList<>(live)) {
            if (entry[1] == listener && ((Query) entry[0]).path.equals(path)) live.remove(entry);
        }
    }

    void answer(final Query query, final ValueEventListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(query.snapshot());
            }
        });
    }

    /** Stored form of a value: numbers as Long or Double, maps as sorted nodes, empty nodes gone. */
    private static Object normalize(Object value) {
        if (value instanceof Map) {
            TreeMap<String, Object> node = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(e.getValue());
                if (child != null) node.put(String.valueOf(e.getKey()), child);
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < Long.MAX_VALUE ? (Object) (long) d : (Object) d;
        }
        return value;
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) if (!key.isEmpty()) keys.add(key);
        return keys;
    }
}
