package unnamed;

public interface ProtoMessageBuilder extends MessageOrBuilder, Cloneable {
    ProtoMessageBuilder mergeFrom(ProtoMessage message);

    ProtoMessage build();

    ProtoMessage defaultInstance();
}
