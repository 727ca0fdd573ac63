// Stands in for Firebase Realtime Database's Event.EventType (shrunk name zzgz; firebase-database is not served).
package com.google.android.gms.internal.firebase_database;

public enum zzgz {
    CHILD_REMOVED,
    CHILD_ADDED,
    CHILD_MOVED,
    CHILD_CHANGED,
    VALUE
}
