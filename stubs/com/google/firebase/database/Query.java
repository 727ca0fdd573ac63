// Stand-in for the Firebase Realtime Database query (com.google.firebase.database.Query): listeners on one path
// of the in-memory database (see FirebaseDatabase), children in key order, optionally only the last n of them.
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase database;
    final String[] path;
    private final int limitLast;

    Query(FirebaseDatabase database, String[] path, int limitLast) {
        this.database = database;
        this.path = path;
        this.limitLast = limitLast;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public Query orderByKey() {
        return new Query(database, path, limitLast);
    }

    /**
     * Accepts any limit, and zero or less means no limit in view(), unlike Firebase, which throws
     * IllegalArgumentException for a limit that is not positive.
     */
    public Query limitToLast(int limit) {
        return new Query(database, path, limit);
    }

    // Called with the current value now and again after every change under this path.
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.register(this, listener, null, false);
        return listener;
    }

    // Called once with the current value.
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.register(this, listener, null, true);
    }

    // Called with each child there is now, then for each child added, changed or removed later.
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.register(this, null, listener, false);
        return listener;
    }

    // Stops calling the listener.
    public void removeEventListener(ChildEventListener listener) {
        database.unregister(listener);
    }

    Object view() {
        Object value = database.getValue(path);
        if (limitLast <= 0 || !(value instanceof Map)) return value;
        TreeMap<String, Object> window = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        for (Map.Entry<?, ?> entry : ((TreeMap<?, ?>) value).descendingMap().entrySet()) {
            if (window.size() == limitLast) break;
            window.put((String) entry.getKey(), entry.getValue());
        }
        return window;
    }
}
