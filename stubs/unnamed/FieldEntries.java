// Stands in for protobuf-nano's FieldData (package-private in protobuf-javanano 3.1.0): the raw fields kept
// under one field number.
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FieldEntries implements Cloneable {

    private List<RawField> fields = new ArrayList<RawField>();

    public void add(RawField field) {
        fields.add(field);
    }

    /**
     * Only raw fields are sized here; protobuf-nano's FieldData can also hold a parsed extension
     * value, sized through its Extension.
     */
    public int computeSize() {
        int size = 0;
        for (RawField field : fields) {
            size += field.computeSize();
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (RawField field : fields) {
            field.writeTo(output);
        }
    }

    @Override
    public FieldEntries clone() {
        try {
            FieldEntries copy = (FieldEntries) super.clone();
            copy.fields = new ArrayList<RawField>(fields);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
