// Stands in for protobuf's SmallSortedMap.EntryIterator (package-private in protobuf-java): the entries of a
// SortedEntryMap in key order; remove() removes from the map.
package unnamed;

import java.util.Iterator;
import java.util.Map;

public class MapEntryIterator<C extends Comparable<C>, T> implements Iterator<Map.Entry<C, T>> {

    private final Iterator<Map.Entry<C, T>> iterator;

    public MapEntryIterator(SortedEntryMap<C, T> map) {
        this.iterator = map.entries.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Map.Entry<C, T> next() {
        return iterator.next();
    }

    @Override
    public void remove() {
        // No mutability check here; protobuf's EntryIterator throws UnsupportedOperationException
        // once its map is made immutable.
        iterator.remove();
    }
}
