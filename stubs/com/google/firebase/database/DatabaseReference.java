// Stand-in for the Firebase Realtime Database reference (com.google.firebase.database.DatabaseReference):
// a path in the in-memory database (see FirebaseDatabase) that can be read (Query), written and extended.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random random = new Random();
    private static long lastPushTime;
    private static final int[] lastRandomChars = new int[12];

    DatabaseReference(FirebaseDatabase database, String[] path) {
        super(database, path, 0);
    }

    public DatabaseReference child(String pathString) {
        String[] more = FirebaseDatabase.segments(pathString);
        String[] full = new String[path.length + more.length];
        System.arraycopy(path, 0, full, 0, path.length);
        System.arraycopy(more, 0, full, path.length, more.length);
        return new DatabaseReference(database, full);
    }

    // A new child with a unique key; keys made later sort after keys made earlier.
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    // Writes a value: String, number, Boolean, Map, List or an object by its field names; null removes.
    public Task<Void> setValue(Object value) {
        // The write is applied at once and the returned task is already complete. The real task
        // completes only after the server acknowledges the write.
        database.write(Collections.singletonMap(path, ClassMapper.toNode(value)));
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    // Writes each relative path -> value together, then reports completion.
    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        Map<String[], Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            values.put(child(entry.getKey()).path, ClassMapper.toNode(entry.getValue()));
        }
        database.write(values);
        // The listener runs on the calling thread before this method returns, always with a null
        // error. The real call reports later, once the server answers.
        if (listener != null) listener.onComplete(null, this);
    }

    private static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) lastRandomChars[i] = random.nextInt(64);
        } else {
            int i = 11;
            while (i > 0 && lastRandomChars[i] == 63) lastRandomChars[i--] = 0;
            lastRandomChars[i]++;
        }
        for (int i = 0; i < 12; i++) key[8 + i] = PUSH_CHARS.charAt(lastRandomChars[i]);
        return new String(key);
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}
