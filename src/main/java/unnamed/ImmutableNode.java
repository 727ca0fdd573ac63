package unnamed;

import com.google.android.gms.internal.firebase_database.zzjc;

import java.util.Iterator;

public interface ImmutableNode extends Comparable<ImmutableNode>, Iterable<NamedNode> {
    EmptyNodeOps EMPTY_NODE = new EmptyNode();

    ChildKey getPredecessorChildName(ChildKey childKey);

    ImmutableNode updateImmediateChild(ChildName name, ImmutableNode node);

    Object getValue();

    ImmutableNode getImmediateChild(ChildName name);

    String getHash();

    String getHashWithVersion(zzjc version);

    int getChildCount();

    Iterator<NamedNode> getIterator();

    Object getValueForExport(boolean forExport);

    ImmutableNode updateChild(ChildKey childKey, ImmutableNode node);

    ImmutableNode withoutChild(ChildKey childKey);

    ImmutableNode updatePriority(ImmutableNode node);

    ImmutableNode withoutPriority();

    boolean hasChild(ChildKey childKey);

    boolean isLeafNode();

    boolean isEmpty();
}
