// Stands in for Firebase Realtime Database's Logger.Level (shrunk name zzib; firebase-database is not served),
// from the most to the least verbose.
package com.google.android.gms.internal.firebase_database;

public enum zzib {
    DEBUG,
    INFO,
    WARN,
    ERROR,
    NONE
}
