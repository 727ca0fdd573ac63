/*
 * Nano protobuf message with three optional fields: an int64 timestamp as field 1, a string label
 * as field 3 and a bytes payload as field 4. A null field counts as absent, so it is neither
 * written nor counted. writeTo and computeSerializedSize handle the same fields in the same order
 * and then defer to the superclass. mergeFrom reads tags until the end of input.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class RecordMessage extends ExtendableMessage<RecordMessage> {
    public Long timestamp = null;
    public String label = null;
    public byte[] payload = null;

    public RecordMessage() {
        // In nano protobuf, -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.timestamp != null) {
            output.writeInt64(1, this.timestamp.longValue());
        }
        if (this.label != null) {
            output.writeString(3, this.label);
        }
        if (this.payload != null) {
            output.writeBytes(4, this.payload);
        }
        super.writeTo(output);
    }

    @Override
    public final int computeSerializedSize() {
        int serialSize = super.computeSerializedSize();
        if (this.timestamp != null) {
            serialSize += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp.longValue());
        }
        if (this.label != null) {
            serialSize += CodedOutputByteBufferNano.computeStringSize(3, this.label);
        }
        if (this.payload != null) {
            return serialSize + CodedOutputByteBufferNano.computeBytesSize(4, this.payload);
        }
        return serialSize;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Each tag is the field number shifted left 3 plus the wire type: 8 is field 1 as a
            // varint, 26 is 3<<3|2 for field 3 length-delimited, and 34 is field 4
            // length-delimited.
            if (tag == 8) {
                this.timestamp = Long.valueOf(input.readInt64());
            } else if (tag == 26) {
                this.label = input.readString();
            } else if (tag == 34) {
                this.payload = input.readBytes();
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
