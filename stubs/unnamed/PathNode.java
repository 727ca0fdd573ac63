// Part of the Firebase Realtime Database node stand-ins (firebase-database is not served): what a children node
// and a leaf node share, their priority and the walk along a path to the immediate children.
package unnamed;

abstract class PathNode implements ImmutableNode {

    final ImmutableNode priority;

    PathNode(ImmutableNode priority) {
        this.priority = priority;
    }

    ImmutableNode priorityNode() {
        return priority == null ? EmptyNode.getInstance() : priority;
    }

    @Override
    public ImmutableNode updateChild(NodePath path, ImmutableNode node) {
        ChildKey front = path.getFront();
        if (front == null) {
            return node;
        }
        if (front.isPriorityKey()) {
            return updatePriority(node);
        }
        return updateImmediateChild(front, getImmediateChild(front).updateChild(path.popFront(), node));
    }

    @Override
    public ImmutableNode getImmediateChild(NodePath path) {
        ChildKey front = path.getFront();
        return front == null ? this : getImmediateChild(front).getImmediateChild(path.popFront());
    }
}
