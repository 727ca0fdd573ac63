// Stands in for Firebase Realtime Database's leaf nodes (BooleanNode, LongNode, DoubleNode, StringNode of
// firebase-database, which is not served): a Boolean, Number or String value with a priority.
package unnamed;

import android.util.Base64;

import com.google.android.gms.internal.firebase_database.zzjc;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LeafNode extends PathNode {

    private final Object value;

    public LeafNode(Object value) {
        this(value, null);
    }

    public LeafNode(Object value, ImmutableNode priority) {
        super(priority);
        // Maps are rejected here, though firebase-database also has a DeferredValueNode leaf that
        // holds a Map of server values and sorts before booleans.
        if (!(value instanceof Boolean || value instanceof Number || value instanceof String)) {
            throw new IllegalArgumentException("Leaf values are Boolean, Number or String: " + value);
        }
        this.value = value;
    }

    static String priorityHash(ImmutableNode priority, zzjc version) {
        return priority.isEmpty() ? "" : "priority:" + priority.getHashWithVersion(version) + ":";
    }

    static String sha1(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Missing SHA-1 MessageDigest provider.", e);
        }
    }

    @Override
    public ChildKey getPredecessorChildName(ChildKey childKey) {
        return null;
    }

    @Override
    public ImmutableNode updateImmediateChild(ChildKey name, ImmutableNode node) {
        if (name.isPriorityKey()) {
            return updatePriority(node);
        } else if (node.isEmpty()) {
            return this;
        }
        return EmptyNode.getInstance().updateImmediateChild(name, node).updatePriority(priorityNode());
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public ImmutableNode getImmediateChild(ChildKey name) {
        return name.isPriorityKey() ? priorityNode() : EmptyNode.getInstance();
    }

    @Override
    public String getHash() {
        return sha1(getHashWithVersion(zzjc.V1));
    }

    @Override
    public String getHashWithVersion(zzjc version) {
        String hash = priorityHash(priorityNode(), version);
        if (value instanceof Boolean) {
            return hash + "boolean:" + value;
        } else if (value instanceof Number) {
            return hash + "number:" + String.format("%016x", Double.doubleToLongBits(((Number) value).doubleValue()));
        } else if (version == zzjc.V1) {
            return hash + "string:" + value;
        }
        return hash + "string:\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public Iterator<NamedNode> getIterator() {
        return Collections.<NamedNode>emptyList().iterator();
    }

    @Override
    public Iterator<NamedNode> iterator() {
        return Collections.<NamedNode>emptyList().iterator();
    }

    @Override
    public Object getValueForExport(boolean forExport) {
        if (forExport && !priorityNode().isEmpty()) {
            Map<String, Object> values = new HashMap<String, Object>();
            values.put(".value", value);
            values.put(".priority", priorityNode().getValue());
            return values;
        }
        return value;
    }

    @Override
    public ImmutableNode updatePriority(ImmutableNode newPriority) {
        return new LeafNode(value, newPriority);
    }

    @Override
    public ImmutableNode withoutPriority() {
        return new LeafNode(value);
    }

    @Override
    public boolean hasChild(ChildKey childKey) {
        return false;
    }

    @Override
    public boolean isLeafNode() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    /** After the empty node, before nodes with children; leaves order booleans, then numbers, then strings. */
    @Override
    public int compareTo(ImmutableNode other) {
        if (other.isEmpty()) {
            return 1;
        } else if (!other.isLeafNode()) {
            return -1;
        }
        Object otherValue = other.getValue();
        int rank = rank(value);
        int otherRank = rank(otherValue);
        if (rank != otherRank) {
            return rank < otherRank ? -1 : 1;
        } else if (value instanceof Boolean) {
            return ((Boolean) value).compareTo((Boolean) otherValue);
        } else if (value instanceof Number) {
            // Two numbers are compared as doubles here, so longs beyond 2^53 can tie;
            // firebase-database's LongNode compares two longs as longs and only mixed long and
            // double pairs as doubles.
            return Double.compare(((Number) value).doubleValue(), ((Number) otherValue).doubleValue());
        }
        return ((String) value).compareTo((String) otherValue);
    }

    private static int rank(Object value) {
        return value instanceof Boolean ? 0 : value instanceof Number ? 1 : 2;
    }
}
