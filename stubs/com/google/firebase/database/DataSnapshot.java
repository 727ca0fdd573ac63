// Stand-in for the Firebase Realtime Database snapshot (com.google.firebase.database.DataSnapshot): the value at
// one path of the in-memory database (see FirebaseDatabase) as it was when the snapshot was made.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), FirebaseDatabase.valueAt(value, FirebaseDatabase.segments(path)));
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }

    // String, Long, Double, Boolean, or a Map of the children; null when nothing is there.
    public Object getValue() {
        // Children always come back as a Map. The real getValue() turns a node whose keys are
        // mostly sequential integers into a List.
        return ClassMapper.toPlain(value);
    }

    // The value converted to the class; an object is filled field by field from the children of the same name.
    public <T> T getValue(Class<T> valueType) {
        return ClassMapper.fromNode(value, valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
