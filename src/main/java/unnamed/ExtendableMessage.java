package unnamed;

import java.io.IOException;

/**
 * A version of {@link ProtoMessage} that can hold extensions.
 */
public abstract class ExtendableMessage<M extends ExtendableMessage<M>>
        extends ProtoMessage {

  /**
   * The extensions in this message, if any.
   */
  public FieldMap extensions;

  @Override
  public int computeSize() {
    int s = 0;
    if (this.extensions != null) {
      for (int c = 0; c < this.extensions.size(); c++) {
        s += this.extensions.valueAt(c).computeSize();
      }
    }
    return s;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    ExtendableMessage msg = (ExtendableMessage) super.cloneMessage();
    MessageUtils.copyFields(this, msg);
    return msg;
  }

  @Override
  public final ProtoMessage cloneMessage() throws CloneNotSupportedException {
    return (ExtendableMessage) clone();
  }

  public final boolean storeUnknownField(CodedInput input, int tag)
          throws IOException {
    int startPos = input.getPosition();

    if (!input.skipField(tag)) {
      return false;
    }

    int fieldNumber = tag >>> 3;
    int fieldDataSize = input.getPosition() - startPos;
    byte[] fieldDataElement = input.getData(startPos, fieldDataSize);

    // Unknown fields are grouped by their field number.
    RawField unknownField = new RawField(tag, fieldDataElement);

    FieldEntries extension = null;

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
  public void writeTo(CodedOutput output) throws IOException {
    if (extensions == null) {
      return;
    }

    for (int i = 0; i < extensions.size(); i++) {
      FieldEntries extension = extensions.valueAt(i);
      extension.writeTo(output);
    }
  }

}
