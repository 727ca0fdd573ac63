// Stands in for Firebase Realtime Database's Node.HashVersion (shrunk name zzjc; firebase-database is not served).
package com.google.android.gms.internal.firebase_database;

public enum zzjc {
    V1,
    V2
}
