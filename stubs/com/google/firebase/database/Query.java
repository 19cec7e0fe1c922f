/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a read of one path,
 * optionally ordered by a child key, starting at a number and keeping the last n children.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase db;
    final List<String> path;
    private final String orderBy;
    private final double start;
    private final int limit;

    Query(FirebaseDatabase db, List<String> path, String orderBy, double start, int limit) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.limit = limit;
    }

    public Query orderByChild(String key) {
        return new Query(db, path, key, start, limit);
    }

    public Query startAt(double value) {
        return new Query(db, path, orderBy, value, limit);
    }

    public Query limitToLast(int n) {
        return new Query(db, path, orderBy, start, n);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.answer(this, listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener);
        return listener;
    }

    /** Stops a listener added with addValueEventListener at this path. */
    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(path, listener);
    }

    DataSnapshot snapshot() {
        Object value = db.read(path);
        if (orderBy == null || !(value instanceof Map)) return new DataSnapshot(value);
        final Map<?, ?> children = (Map<?, ?>) value;
        List<Object> keys = new ArrayList<>();
        for (Map.Entry<?, ?> e : children.entrySet()) {
            Double by = orderValue(e.getValue());
            if (by != null && by >= start) keys.add(e.getKey());
        }
        Collections.sort(keys, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return Double.compare(orderValue(children.get(a)), orderValue(children.get(b)));
            }
        });
        Map<Object, Object> result = new LinkedHashMap<>();
        for (Object key : keys.subList(Math.max(0, keys.size() - limit), keys.size())) {
            result.put(key, children.get(key));
        }
        return new DataSnapshot(result.isEmpty() ? null : result);
    }

    /** The number a child is ordered by, or null when it has none. */
    private Double orderValue(Object child) {
        Object by = child instanceof Map ? ((Map<?, ?>) child).get(orderBy) : null;
        return by instanceof Number ? ((Number) by).doubleValue() : null;
    }
}
