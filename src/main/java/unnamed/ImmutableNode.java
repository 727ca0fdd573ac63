/*
 * Contract for a tree node whose children are keyed by ChildKey and reachable by key or by
 * NodePath, iterable as NamedNode pairs, with hash, value and priority access. Its update methods
 * return an ImmutableNode instead of returning nothing.
 */
package unnamed;

import com.google.android.gms.internal.firebase_database.zzjc;

import java.util.Iterator;

public interface ImmutableNode extends Comparable<ImmutableNode>, Iterable<NamedNode> {
    /**
     * The shared EMPTY_NODE constant is a MaxNode instance, typed as ChildrenNode.
     */
    ChildrenNode EMPTY_NODE = new MaxNode();

    ChildKey getPredecessorChildName(ChildKey childKey);

    ImmutableNode updateImmediateChild(ChildKey name, ImmutableNode node);

    Object getValue();

    ImmutableNode getImmediateChild(ChildKey name);

    String getHash();

    String getHashWithVersion(zzjc version);

    int getChildCount();

    Iterator<NamedNode> getIterator();

    Object getValueForExport(boolean forExport);

    ImmutableNode updateChild(NodePath childKey, ImmutableNode node);

    ImmutableNode getImmediateChild(NodePath childKey);

    ImmutableNode updatePriority(ImmutableNode node);

    ImmutableNode withoutPriority();

    boolean hasChild(ChildKey childKey);

    boolean isLeafNode();

    boolean isEmpty();
}
