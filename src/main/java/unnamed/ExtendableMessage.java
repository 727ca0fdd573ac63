/*
 * Keeps protobuf fields the concrete message does not recognize as raw bytes, grouped by field
 * number, so they can be sized and written back out. storeUnknownField fills the extensions map
 * while parsing; computeSerializedSize and writeTo then walk the same groups in map order.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A version of {@link MessageNano} that can hold extensions.
 */
public abstract class ExtendableMessage<M extends ExtendableMessage<M>>
        extends MessageNano {

  /**
   * The extensions in this message, if any.
   */
  public FieldMap extensions;

  @Override
  public int computeSerializedSize() {
    int size = 0;
    if (this.extensions != null) {
      for (int i = 0; i < this.extensions.size(); i++) {
        size += this.extensions.valueAt(i).computeSize();
      }
    }
    return size;
  }

  @Override
  public MessageNano clone() throws CloneNotSupportedException {
    ExtendableMessage msg = (ExtendableMessage) super.clone();
    MessageUtils.copyFields(this, msg);
    return msg;
  }

  public final MessageNano cloneMessage() throws CloneNotSupportedException {
    return clone();
  }

  public final boolean storeUnknownField(CodedInputByteBufferNano input, int tag)
          throws IOException {
    int startPos = input.getPosition();

    if (!input.skipField(tag)) {
      return false;
    }

    // The low three bits of a tag hold the wire type, so shifting them off leaves the field
    // number: tag 42 (field 5, wire type 2) maps to 5.
    int fieldNumber = tag >>> 3;
    // The bytes skipped over form the field's encoded data, kept together with its tag in a
    // RawField.
    int fieldDataSize = input.getPosition() - startPos;
    byte[] fieldDataElement = input.getData(startPos, fieldDataSize);

    // Unknown fields are grouped by their field number.
    RawField unknownField = new RawField(tag, fieldDataElement);

    FieldEntries extension = null;

    // The map is created on the first unknown field only, so a message without any keeps
    // extensions null, and writeTo and computeSerializedSize then add nothing.
    if (extensions == null) {
      extensions = new FieldMap();
    } else {
      extension = extensions.get(fieldNumber);
    }

    if (extension == null) {
      extension = new FieldEntries();
      extensions.put(fieldNumber, extension);
    }

    extension.add(unknownField);

    return true;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (extensions == null) {
      return;
    }

    for (int i = 0; i < extensions.size(); i++) {
      FieldEntries extension = extensions.valueAt(i);
      extension.writeTo(output);
    }
  }

}
