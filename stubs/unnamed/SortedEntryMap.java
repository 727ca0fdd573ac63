// Stands in for protobuf's SmallSortedMap (package-private in protobuf-java): a map kept in key order, whose
// entry set view is EntrySet.
package unnamed;

import java.util.TreeMap;

public class SortedEntryMap<C extends Comparable<C>, T> {

    /**
     * One TreeMap holds every entry. Protobuf's map keeps the first entries in an array.
     */
    final TreeMap<C, T> entries = new TreeMap<C, T>();

    public T put(C key, T value) {
        return entries.put(key, value);
    }

    public T get(Object key) {
        return entries.get(key);
    }

    public T remove(Object key) {
        return entries.remove(key);
    }

    public void clear() {
        entries.clear();
    }

    public int size() {
        return entries.size();
    }
}
