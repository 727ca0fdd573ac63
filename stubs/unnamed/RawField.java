// Stands in for protobuf-nano's UnknownFieldData (package-private in protobuf-javanano 3.1.0): one field kept as
// its tag and raw bytes.
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RawField {

    final int tag;
    final byte[] bytes;

    public RawField(int tag, byte[] bytes) {
        this.tag = tag;
        this.bytes = bytes;
    }

    int computeSize() {
        return CodedOutputByteBufferNano.computeRawVarint32Size(tag) + bytes.length;
    }

    void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeRawVarint32(tag);
        output.writeRawBytes(bytes);
    }
}
