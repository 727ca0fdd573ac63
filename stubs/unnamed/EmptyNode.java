// Stands in for Firebase Realtime Database's EmptyNode (firebase-database is not served): the node with no
// children and no value.
package unnamed;

import com.google.android.gms.internal.firebase_database.zzjc;

public final class EmptyNode extends ChildrenNode {

    private static final EmptyNode INSTANCE = new EmptyNode();

    private EmptyNode() {
    }

    public static EmptyNode getInstance() {
        return INSTANCE;
    }

    @Override
    public String getHashWithVersion(zzjc version) {
        return "";
    }
}
