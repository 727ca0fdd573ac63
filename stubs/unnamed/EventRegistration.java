// Stands in for Firebase Realtime Database's EventRegistration (firebase-database is not served): a listener
// that takes some event types and turns changes into its events.
package unnamed;

import com.google.android.gms.internal.firebase_database.zzgz;

public abstract class EventRegistration {

    public abstract boolean respondsTo(zzgz eventType);

    public abstract DataEvent createEvent(DataChange change, EventConfig config);
}
