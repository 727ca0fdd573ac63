// Stands in for Firebase Realtime Database's Index (firebase-database is not served): an order of NamedNodes,
// with the entries that bound it.
package unnamed;

import java.util.Comparator;

public abstract class NodeIndex implements Comparator<Object> {

    public abstract NamedNode makeEntry(ChildKey name, ImmutableNode node);

    public abstract NamedNode maxEntry();

    public abstract String getDefinition();

    public abstract boolean appliesTo(ImmutableNode node);
}
