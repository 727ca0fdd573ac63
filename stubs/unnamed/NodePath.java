// Stands in for Firebase Realtime Database's Path (firebase-database is not served): a list of child keys.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NodePath {

    private final List<ChildKey> keys;

    public NodePath(String path) {
        keys = new ArrayList<ChildKey>();
        for (String piece : path.split("/")) {
            if (!piece.isEmpty()) {
                keys.add(new ChildKey(piece));
            }
        }
    }

    public NodePath(ChildKey... keys) {
        this.keys = new ArrayList<ChildKey>(Arrays.asList(keys));
    }

    private NodePath(List<ChildKey> keys) {
        this.keys = keys;
    }

    public int size() {
        return keys.size();
    }

    /** The first key, or null for the empty path. */
    public ChildKey getFront() {
        return keys.isEmpty() ? null : keys.get(0);
    }

    /** The path without its first key. */
    public NodePath popFront() {
        return keys.isEmpty() ? this : new NodePath(new ArrayList<ChildKey>(keys.subList(1, keys.size())));
    }

    /** This path followed by the given one. */
    public NodePath getNode(NodePath child) {
        List<ChildKey> joined = new ArrayList<ChildKey>(keys);
        joined.addAll(child.keys);
        return new NodePath(joined);
    }

    public String asString() {
        if (keys.isEmpty()) {
            return "/";
        }
        StringBuilder builder = new StringBuilder();
        for (ChildKey key : keys) {
            builder.append("/").append(key.asString());
        }
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NodePath && keys.equals(((NodePath) obj).keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }

    @Override
    public String toString() {
        return asString();
    }
}
