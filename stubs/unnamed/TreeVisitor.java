// Stands in for Firebase Realtime Database's ImmutableTree.TreeVisitor (firebase-database is not served): called
// for each path of a tree that holds a value.
package unnamed;

public interface TreeVisitor {

    Object collect(NodePath path, Object value, Object accumulated);
}
