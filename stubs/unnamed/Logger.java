// Stands in for Firebase Realtime Database's Logger (firebase-database is not served): where TaggedLogger sends
// its messages, and the lowest level it wants.
package unnamed;

import com.google.android.gms.internal.firebase_database.zzib;

public interface Logger {

    void onLogMessage(zzib level, String tag, String message, long timestamp);

    zzib getLogLevel();
}
