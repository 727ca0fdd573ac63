// Stands in for protobuf's SmallSortedMap.EmptySet iterator (package-private in protobuf-java): an iterator
// over nothing.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class EmptyIterator implements Iterator<Object> {

    private static final EmptyIterator INSTANCE = new EmptyIterator();

    public static Iterator<Object> empty() {
        return INSTANCE;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
