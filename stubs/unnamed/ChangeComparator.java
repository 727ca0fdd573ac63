// Stands in for the comparator inside Firebase Realtime Database's EventGenerator (firebase-database is not
// served): changes in the order of the generator's index.
package unnamed;

import java.util.Comparator;

public final class ChangeComparator implements Comparator<DataChange> {

    private final EventGenerator generator;

    public ChangeComparator(EventGenerator generator) {
        this.generator = generator;
    }

    @Override
    public int compare(DataChange a, DataChange b) {
        NamedNode first = new NamedNode(a.getPath(), a.getSnapshot().getNode());
        NamedNode second = new NamedNode(b.getPath(), b.getSnapshot().getNode());
        return EventGenerator.getIndex(generator).compare(first, second);
    }
}
