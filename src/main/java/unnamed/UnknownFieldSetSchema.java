/*
 * Implements MessageCodec for lite messages by working only on their unknown-field store. Merging,
 * hashing, equality and size computation go through that store, and newInstance builds from the
 * default instance. The extension-related calls, stream merging and byte parsing never complete
 * normally; each ends by throwing.
 */
package unnamed;

public final class UnknownFieldSetSchema implements MessageCodec {
    public final UnknownFieldAccess unknownFieldSetLite;
    public final ExtensionSupport extensions;
    public final MessageBase defaultInstance;

    public UnknownFieldSetSchema(UnknownFieldAccess unknownFieldSetLite, ExtensionSupport extensions, MessageBase defaultInstance) {
        this.unknownFieldSetLite = unknownFieldSetLite;
        this.extensions = extensions;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public final void mergeFrom(Object message, Object other) {
        SchemaHelpers.mergeUnknownFields(unknownFieldSetLite, message, other);
    }

    @Override
    public final void makeImmutable(Object message) {
        // getClass() on the access object acts only as a null check; the store is marked immutable
        // before the extension step throws.
        unknownFieldSetLite.getClass();
        ((LiteMessage) message).unknownFields.mutable = false;
        extensions.getClass();
        ExtensionCasts.failCast(message);
        throw null;
    }

    @Override
    public final boolean hasExtensions(Object message) {
        extensions.getClass();
        ExtensionCasts.failCast(message);
        throw null;
    }

    @Override
    public final Object newInstance() {
        MessageBase defInst = this.defaultInstance;
        // A lite default instance creates the new message itself; any other default instance goes
        // through its builder.
        if( defInst instanceof LiteMessage) {
            return ((LiteMessage) defInst).createInstance();
        } else {
            return defInst.newBuilder().build();
        }
    }

    @Override
    public final int hashUnknownFields(LiteMessage message) {
        unknownFieldSetLite.getClass();
        return ((LiteMessage) message).unknownFields.hashCode();
    }

    @Override
    public final void mergeFromStream(Object message, FieldReader input, ExtensionLookup extensionRegistry) {
        unknownFieldSetLite.getClass();
        UnknownFieldAccess.getUnknownFields(message);
        this.extensions.getClass();
        message.getClass();
        throw new ClassCastException();
    }

    @Override
    public final int getSerializedSize(LiteMessage message) {
        unknownFieldSetLite.getClass();
        UnknownFieldStore unknownFields = ((LiteMessage) message).unknownFields;
        // -1 marks a size not yet computed; any other value is returned as cached.
        int size = unknownFields.memoizedSize;
        if (size != -1) {
            return size;
        }
        int result = 0;
        for (int i = 0; i < unknownFields.count; ++i) {
            int tag = unknownFields.tags[i];
            // The low three bits of the tag are dropped, so tag 42 gives field number 5.
            int fieldNumber = tag >>> 3;
            ByteChunk value = (ByteChunk) unknownFields.values[i];
            int tagSize = SizeCalculator.tagSize(1);
            // Each entry counts two tagSize(1) tags, one tagSize(2) tag, the field number as a
            // varint, and the value as a field-3 bytes field.
            int bufferSize =
                SizeCalculator.tagSize(2)
                    + SizeCalculator.varintSize(fieldNumber)
                    + (tagSize * 2);
            result += bufferSize
                + SizeCalculator.bytesFieldSize(3, value);
        }
        // Caching the sum lets later calls return it without walking the entries again.
        unknownFields.memoizedSize = result;
        return result;
    }

    @Override
    public final void parseFromBytes(Object message, byte[] data, int position, int limit, DecodeContext ctx) {
        final LiteMessage xz = (LiteMessage) message;
        // A message still on the shared EMPTY store is given a fresh store of its own before the
        // parse failure is thrown.
        if (xz.unknownFields == UnknownFieldStore.EMPTY) {
            xz.unknownFields = UnknownFieldStore.create();
        }
        throw ParseFailures.forMessage(message);
    }

    @Override
    public final void writeTo(Object message, BikeProfileSyncHelper writer) {
        extensions.getClass();
        ExtensionCasts.failCast(message);
        throw null;
    }

    @Override
    public final boolean equalsUnknownFields(LiteMessage message, LiteMessage other) {
        unknownFieldSetLite.getClass();
        UnknownFieldStore uf=  message.unknownFields;
        UnknownFieldStore uf2 = other.unknownFields;

        // Equality rests entirely on the stores' equals; a null message or null store raises
        // NullPointerException.
        return uf.equals(uf2);
    }
}
