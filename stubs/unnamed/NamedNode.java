// Stands in for Firebase Realtime Database's NamedNode (firebase-database is not served): a child key with its
// node.
package unnamed;

/**
 * Has no equals or hashCode, unlike firebase-database's NamedNode; identity only.
 */
public final class NamedNode {

    private final ChildKey key;
    private final ImmutableNode node;

    public NamedNode(ChildKey key, ImmutableNode node) {
        this.key = key;
        this.node = node;
    }

    public ChildKey getKey() {
        return key;
    }

    public ImmutableNode getNode() {
        return node;
    }

    @Override
    public String toString() {
        return "NamedNode{key=" + key + ", node=" + node + "}";
    }
}
