// Stands in for Firebase Realtime Database's ImmutableTree (firebase-database is not served): values by path.
package unnamed;

import java.util.HashMap;

public class EntryIndex extends HashMap<NodePath, Object> {

    /** The value kept at exactly this path, or null. */
    public Object getEntry(NodePath path) {
        return get(path);
    }
}
