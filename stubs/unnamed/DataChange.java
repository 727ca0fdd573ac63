// Stands in for Firebase Realtime Database's Change (firebase-database is not served): one change of a view,
// its child key, the node before and after, and the key of the child before it.
package unnamed;

import com.google.android.gms.internal.firebase_database.zzgz;

public final class DataChange {

    public final zzgz eventType;
    public final WriteTreeView snapshot;
    public final WriteTreeView oldSnapshot;
    public final ChildKey childKey;
    public final ChildKey prevName;

    public DataChange(zzgz eventType, WriteTreeView snapshot, ChildKey childKey, ChildKey prevName,
                      WriteTreeView oldSnapshot) {
        this.eventType = eventType;
        this.snapshot = snapshot;
        this.childKey = childKey;
        this.prevName = prevName;
        this.oldSnapshot = oldSnapshot;
    }

    public static DataChange createMove(ChildKey childKey, WriteTreeView snapshot) {
        return new DataChange(zzgz.CHILD_MOVED, snapshot, childKey, null, null);
    }

    public DataChange withNode(ChildKey prevName) {
        return new DataChange(eventType, snapshot, childKey, prevName, oldSnapshot);
    }

    public zzgz getEventType() {
        return eventType;
    }

    public WriteTreeView getSnapshot() {
        return snapshot;
    }

    public WriteTreeView getOldSnapshot() {
        return oldSnapshot;
    }

    /** The key of the child that changed. */
    public ChildKey getPath() {
        return childKey;
    }
}
