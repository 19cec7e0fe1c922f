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

    public void addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener);
    }

    DataSnapshot snapshot() {
        Object value = db.read(path);
        if (orderBy == null || !(value instanceof Map)) return new DataSnapshot(value);
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            Object by = e.getValue() instanceof Map ? ((Map<?, ?>) e.getValue()).get(orderBy) : null;
            if (by instanceof Number && ((Number) by).doubleValue() >= start) {
                children.add(new java.util.AbstractMap.SimpleEntry<>((String) e.getKey(), e.getValue()));
            }
        }
        Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                return Double.compare(number(a), number(b));
            }
        });
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children.subList(Math.max(0, children.size() - limit), children.size())) {
            result.put(e.getKey(), e.getValue());
        }
        return new DataSnapshot(result.isEmpty() ? null : result);
    }

    private double number(Map.Entry<String, Object> child) {
        return ((Number) ((Map<?, ?>) child.getValue()).get(orderBy)).doubleValue();
    }
}
