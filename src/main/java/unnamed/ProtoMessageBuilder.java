/*
 * Declares merging a MessageNano in, building a MessageNano and returning a default instance, and
 * adds Cloneable.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;

public interface ProtoMessageBuilder extends MessageOrBuilder, Cloneable {
    ProtoMessageBuilder mergeFrom(MessageNano message);

    MessageNano build();

    MessageNano defaultInstance();
}
