// Stands in for Firebase Realtime Database's IndexedNode (firebase-database is not served): a node read in the
// order of an index.
package unnamed;

public class WriteTreeView {

    private final ImmutableNode node;

    public WriteTreeView(ImmutableNode node) {
        this.node = node;
    }

    public ImmutableNode getNode() {
        return node;
    }

    /** The key of the child just before (childKey, childNode) in the order of index, or null if none is. */
    public ChildKey calcCompleteChild(ChildKey childKey, ImmutableNode childNode, NodeIndex index) {
        NamedNode target = new NamedNode(childKey, childNode);
        NamedNode predecessor = null;
        for (NamedNode child : node) {
            if (index.compare(child, target) < 0 && (predecessor == null || index.compare(child, predecessor) > 0)) {
                predecessor = child;
            }
        }
        return predecessor == null ? null : predecessor.getKey();
    }
}
