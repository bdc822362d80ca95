/*
 * A message schema whose equality, hashing and size calculations look only at a message's
 * unknownFields; merging is handed to SchemaHelpers.mergeUnknownFields. newInstance makes a fresh
 * message from the stored messageLite prototype.
 */
package unnamed;

public final class ProtoMessageSchema implements MessageCodec {
    public final MessageBase messageLite;

    public ProtoMessageSchema(ExtensionSupport messageInfo, MessageBase messageLite) {
        this.messageLite = messageLite;
    }

    @Override
    public final LiteMessage newInstance() {
        MessageBase message = this.messageLite;
        // When the prototype is a LiteMessage, a new mutable instance comes straight from it.
        // Otherwise handleMethod(5) is asked for a builder (in ProtoPayloadMessage, code 5 yields
        // a PayloadMessageBuilder). If the builder's instance is still mutable, it is frozen
        // through its registered schema and marked immutable before being returned.
        if (message instanceof LiteMessage) {
            LiteMessage n = ((LiteMessage) message).newMutableInstance();
            return n;
        }
        MessageBuilder builder = (MessageBuilder) ((LiteMessage) message).handleMethod(5);
        LiteMessage defaultInstance = builder.instance;
        if (defaultInstance.isMutable()) {
            defaultInstance.getClass();
            MessageCodec schema = SchemaRegistry.INSTANCE.schemaFor(defaultInstance.getClass());
            schema.makeImmutable(defaultInstance);
            defaultInstance.markImmutable();
            return builder.instance;
        }
        return defaultInstance;
    }

    @Override
    public final boolean isInitialized(Object message) {
        throw BuilderHelpers.unsupported(message);
    }

    @Override
    public final void makeImmutable(Object message) {
        UnknownFields fields = ((LiteMessage) message).unknownFields;
        if (fields.mutable) {
            fields.mutable = false;
        }
        throw BuilderHelpers.unsupported(message);
    }

    @Override
    public final boolean messageEquals(LiteMessage lhs, LiteMessage rhs) {
        UnknownFields fields = lhs.unknownFields;
        // Only unknownFields decide equality, which keeps it consistent with messageHashCode.
        if (!fields.equals(rhs.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public final void merge(Object obj1, Object obj2) {
        SchemaHelpers.mergeUnknownFields(obj1, obj2);
    }

    @Override
    public final void writeTo(Object message, MessageWriter writer) {
        throw BuilderHelpers.unsupported(message);
    }

    @Override
    public final void parseInto(Object message, byte[] buffer, int offset, int length, ParseRegisters registers) {
        LiteMessage protoMsg = (LiteMessage) message;
        UnknownFields fields = protoMsg.unknownFields;
        if (fields == UnknownFields.EMPTY) {
            protoMsg.unknownFields = UnknownFields.create();
        }
        throw BuilderHelpers.unsupported(message);
    }

    @Override
    public final int messageHashCode(LiteMessage message) {
        UnknownFields fields = message.unknownFields;
        return fields.hashCode();
    }

    @Override
    public final int serializedSize(MessageBase message) {
        LiteMessage protoMsg = (LiteMessage) message;
        UnknownFields fields = protoMsg.unknownFields;
        // A memoizedSize of -1 means the size has not been computed yet. The sum is stored back,
        // so later calls skip the loop until something resets the field to -1.
        int size = fields.memoizedSize;
        if (size == -1) {
            int i = 0;
            for (int i2 = 0; i2 < fields.count; i2++) {
                // The unsigned shift drops the low three bits of the stored tag and leaves the
                // field number; a tag of 42 gives 5.
                int j = fields.tags[i2] >>> 3;
                ByteSequence value = (ByteSequence) fields.values[i2];
                int ser = VarintSizes.uint32Size(8);
                int lt = ser * 2;
                int ins = VarintSizes.uint32Size(16);
                int fieldNum = VarintSizes.uint32Size(j);
                int fieldTag = ins + fieldNum;
                int valTag = VarintSizes.uint32Size(24);
                int vS = value.size();
                // Each entry adds twice uint32Size(8), the sizes of the constant 16 and of the
                // field number, and the length-delimited size built from the value's byte count
                // and uint32Size(24).
                i += lt + fieldTag + BuilderHelpers.lengthDelimitedSize(vS, vS, valTag);
            }
            size = i;
            fields.memoizedSize = size;
        }
        return size;
    }
}
