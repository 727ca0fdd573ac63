/*
 * Contract for a nano protobuf message that reports whether it is initialized and exposes its
 * unknown fields as a MessageNano.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;

public interface MessageOrBuilder {
    boolean isInitialized();

    MessageNano getUnknownFields();
}
