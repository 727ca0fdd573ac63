// Stands in for protobuf-nano's FieldArray (its members are package-private in protobuf-javanano 3.1.0): the
// kept fields by field number, in number order.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FieldMap implements Cloneable {

    private List<Integer> numbers = new ArrayList<Integer>();
    private List<FieldEntries> values = new ArrayList<FieldEntries>();

    public int size() {
        return numbers.size();
    }

    public FieldEntries valueAt(int index) {
        return values.get(index);
    }

    public FieldEntries get(int fieldNumber) {
        int index = Collections.binarySearch(numbers, fieldNumber);
        return index < 0 ? null : values.get(index);
    }

    public void put(int fieldNumber, FieldEntries entries) {
        int index = Collections.binarySearch(numbers, fieldNumber);
        if (index >= 0) {
            values.set(index, entries);
        } else {
            numbers.add(-index - 1, fieldNumber);
            values.add(-index - 1, entries);
        }
    }

    @Override
    public FieldMap clone() {
        FieldMap copy = new FieldMap();
        copy.numbers = new ArrayList<Integer>(numbers);
        for (FieldEntries entries : values) {
            // A null entry throws here; protobuf-nano's FieldArray clone skips null entries.
            copy.values.add(entries.clone());
        }
        return copy;
    }
}
