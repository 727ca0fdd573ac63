// Stands in for protobuf-nano's InternalNano.cloneUnknownFieldData (which works on ExtendableMessageNano's own
// package-private field): a clone gets its own copy of the kept fields.
package unnamed;

public final class MessageUtils {

    public static void copyFields(ExtendableMessage original, ExtendableMessage cloned) {
        if (original.extensions != null) {
            cloned.extensions = original.extensions.clone();
        }
    }
}
