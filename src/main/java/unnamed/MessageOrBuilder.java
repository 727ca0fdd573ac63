package unnamed;

public interface MessageOrBuilder {
    boolean isInitialized();

    ProtoMessage getUnknownFields();
}
