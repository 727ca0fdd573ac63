// Stand-in for the Firebase Realtime Database client (com.google.firebase.database.FirebaseDatabase, not served
// on Maven Central): one database held in memory on this machine. The tree is made of sorted maps (children by
// key, in Firebase key order) with String, Long, Double and Boolean leaves; a write replaces the maps along its
// path, so every snapshot handed out stays as it was. Listeners are called later on the main thread, as Firebase does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    // Firebase orders keys that are 32-bit integers first, by number, then the others as strings.
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInt(a), y = asInt(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null) return -1;
            if (y != null) return 1;
            return a.compareTo(b);
        }
    };

    private static FirebaseDatabase instance;

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    /**
     * Creates the database on the first call even when no FirebaseApp has been set up, unlike
     * Firebase, whose getInstance throws IllegalStateException when the default FirebaseApp has
     * not been initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    Object getValue(String[] path) {
        return valueAt(root, path);
    }

    // Writes each path -> value (null removes), then tells the listeners once.
    void write(Map<String[], Object> values) {
        for (Map.Entry<String[], Object> entry : values.entrySet()) {
            root = setAt(root, entry.getKey(), 0, entry.getValue());
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            Object now = registration.query.view();
            if (now == null ? registration.last == null : now.equals(registration.last)) continue;
            Object before = registration.last;
            registration.last = now;
            deliver(registration, before, now);
        }
    }

    void register(Query query, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
        Registration registration = new Registration(query, valueListener, childListener);
        registration.last = query.view();
        if (!once) registrations.add(registration);
        deliver(registration, null, registration.last);
    }

    /**
     * Only child listeners can be removed in this stub, so a registration made by
     * addValueEventListener stays for good, whereas Firebase also removes a ValueEventListener
     * passed to removeEventListener.
     */
    void unregister(ChildEventListener listener) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.childListener == listener) registrations.remove(registration);
        }
    }

    private static void deliver(final Registration registration, final Object before, final Object now) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                registration.fire(before, now);
            }
        });
    }

    static String[] segments(String path) {
        List<String> list = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) list.add(segment);
        }
        return list.toArray(new String[0]);
    }

    static Object valueAt(Object node, String[] path) {
        for (String segment : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map) node).get(segment);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object setAt(Object node, String[] path, int index, Object value) {
        if (index == path.length) return value;
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) copy.putAll((Map<String, Object>) node);
        Object child = setAt(copy.get(path[index]), path, index + 1, value);
        if (child == null) copy.remove(path[index]);
        else copy.put(path[index], child);
        return copy.isEmpty() ? null : copy;
    }

    private static Integer asInt(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        long number = Long.parseLong(key);
        return number == (int) number ? (int) number : null;
    }

    private static class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        Object last;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }

        /**
         * Never calls onCancelled, unlike Firebase, which calls it when a read is denied.
         */
        void fire(Object before, Object now) {
            DatabaseReference ref = query.getRef();
            if (valueListener != null) {
                valueListener.onDataChange(new DataSnapshot(ref, now));
                return;
            }
            Map<?, ?> oldChildren = before instanceof Map ? (Map<?, ?>) before : new TreeMap<String, Object>();
            Map<?, ?> newChildren = now instanceof Map ? (Map<?, ?>) now : new TreeMap<String, Object>();
            for (Map.Entry<?, ?> entry : oldChildren.entrySet()) {
                if (!newChildren.containsKey(entry.getKey())) {
                    childListener.onChildRemoved(new DataSnapshot(ref.child((String) entry.getKey()), entry.getValue()));
                }
            }
            String previous = null;
            for (Map.Entry<?, ?> entry : newChildren.entrySet()) {
                String key = (String) entry.getKey();
                DataSnapshot snapshot = new DataSnapshot(ref.child(key), entry.getValue());
                if (!oldChildren.containsKey(key)) childListener.onChildAdded(snapshot, previous);
                else if (!entry.getValue().equals(oldChildren.get(key))) childListener.onChildChanged(snapshot, previous);
                previous = key;
            }
        }
    }
}
