// Stands in for Firebase Realtime Database's ChildrenNode (firebase-database is not served): a node whose
// children are kept in key order, with a priority. A node never changes; an update returns a new node.
package unnamed;

import com.google.android.gms.internal.firebase_database.zzjc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ChildrenNode extends PathNode {

    static final Comparator<ChildKey> KEY_ORDER = new Comparator<ChildKey>() {
        @Override
        public int compare(ChildKey a, ChildKey b) {
            return a.compareWith(b);
        }
    };

    final TreeMap<ChildKey, ImmutableNode> children;

    ChildrenNode() {
        this(new TreeMap<ChildKey, ImmutableNode>(KEY_ORDER), null);
    }

    /**
     * There is no check that empty children come with no priority; Firebase's ChildrenNode throws
     * IllegalArgumentException for that.
     */
    public ChildrenNode(Map<ChildKey, ImmutableNode> children, ImmutableNode priority) {
        super(priority);
        this.children = new TreeMap<ChildKey, ImmutableNode>(KEY_ORDER);
        this.children.putAll(children);
    }

    @Override
    public ChildKey getPredecessorChildName(ChildKey childKey) {
        // Gives the next lower key even when childKey is not a child; Firebase's sorted map throws
        // IllegalArgumentException for a missing key.
        return children.lowerKey(childKey);
    }

    @Override
    public ImmutableNode updateImmediateChild(ChildKey name, ImmutableNode node) {
        if (name.isPriorityKey()) {
            return updatePriority(node);
        }
        TreeMap<ChildKey, ImmutableNode> updated = new TreeMap<ChildKey, ImmutableNode>(children);
        if (node.isEmpty()) {
            updated.remove(name);
        } else {
            updated.put(name, node);
        }
        if (updated.isEmpty()) {
            return EmptyNode.getInstance();
        }
        return new ChildrenNode(updated, priority);
    }

    @Override
    public Object getValue() {
        return getValueForExport(false);
    }

    @Override
    public ImmutableNode getImmediateChild(ChildKey name) {
        if (name.isPriorityKey()) {
            return priorityNode();
        }
        ImmutableNode child = children.get(name);
        return child == null ? EmptyNode.getInstance() : child;
    }

    @Override
    public String getHash() {
        String representation = getHashWithVersion(zzjc.V1);
        return representation.isEmpty() ? "" : LeafNode.sha1(representation);
    }

    @Override
    public String getHashWithVersion(zzjc version) {
        if (version != zzjc.V1) {
            throw new IllegalArgumentException("Hashes on children nodes only supported for V1");
        }
        StringBuilder builder = new StringBuilder(LeafNode.priorityHash(priorityNode(), version));
        // Children stay in key order even when some have a priority; Firebase's ChildrenNode then
        // sorts them by priority, so hashes can differ.
        for (Map.Entry<ChildKey, ImmutableNode> child : children.entrySet()) {
            String hash = child.getValue().getHash();
            if (!hash.isEmpty()) {
                builder.append(':').append(child.getKey().asString()).append(':').append(hash);
            }
        }
        return builder.toString();
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public Iterator<NamedNode> getIterator() {
        return namedNodes(children.descendingMap());
    }

    @Override
    public Iterator<NamedNode> iterator() {
        return namedNodes(children);
    }

    private static Iterator<NamedNode> namedNodes(Map<ChildKey, ImmutableNode> map) {
        List<NamedNode> nodes = new ArrayList<NamedNode>(map.size());
        for (Map.Entry<ChildKey, ImmutableNode> child : map.entrySet()) {
            nodes.add(new NamedNode(child.getKey(), child.getValue()));
        }
        return nodes.iterator();
    }

    @Override
    public Object getValueForExport(boolean forExport) {
        if (isEmpty()) {
            return null;
        }
        // Always a map here; Firebase's ChildrenNode gives a List when not exporting and all keys
        // are integers below twice the count.
        Map<String, Object> values = new HashMap<String, Object>();
        for (Map.Entry<ChildKey, ImmutableNode> child : children.entrySet()) {
            values.put(child.getKey().asString(), child.getValue().getValueForExport(forExport));
        }
        if (forExport && !priorityNode().isEmpty()) {
            values.put(".priority", priorityNode().getValue());
        }
        return values;
    }

    @Override
    public ImmutableNode updatePriority(ImmutableNode newPriority) {
        if (children.isEmpty()) {
            return EmptyNode.getInstance();
        }
        return new ChildrenNode(children, newPriority);
    }

    @Override
    public ImmutableNode withoutPriority() {
        return updatePriority(EmptyNode.getInstance());
    }

    @Override
    public boolean hasChild(ChildKey childKey) {
        return !getImmediateChild(childKey).isEmpty();
    }

    @Override
    public boolean isLeafNode() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return children.isEmpty();
    }

    /** The empty node comes first, then leaves, then nodes with children (all equal), then the max node. */
    @Override
    public int compareTo(ImmutableNode other) {
        if (isEmpty()) {
            return other.isEmpty() ? 0 : -1;
        } else if (other.isLeafNode() || other.isEmpty()) {
            return 1;
        } else if (other instanceof MaxNode) {
            return -1;
        }
        return 0;
    }
}
