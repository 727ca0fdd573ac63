// Stands in for Firebase Realtime Database's Node.MAX_NODE (an anonymous ChildrenNode in firebase-database,
// which is not served): the node that sorts after every other node.
package unnamed;

public final class MaxNode extends ChildrenNode {

    @Override
    public ImmutableNode getImmediateChild(ChildKey name) {
        return name.isPriorityKey() ? this : EmptyNode.getInstance();
    }

    @Override
    public boolean hasChild(ChildKey childKey) {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public int compareTo(ImmutableNode other) {
        return other == this ? 0 : 1;
    }
}
