/*
 * Stores fields a message does not recognise in UnknownFields. getUnknownFields replaces the
 * shared default instance with a fresh one on first use, and parseField decodes one field by wire
 * type from the reader's current tag, calling itself for nested groups.
 */
package unnamed;

public final class UnknownFieldParser {
    public static UnknownFields getUnknownFields(Object obj) {
        GeneratedMessageBase message = (GeneratedMessageBase) obj;
        UnknownFields unknownFields = message.unknownFields;
        // The shared default is swapped for a new instance stored on the message, so writes never
        // land in the default.
        if (unknownFields != UnknownFields.DEFAULT_INSTANCE) {
            return unknownFields;
        }
        UnknownFields created = UnknownFields.newInstance();
        message.unknownFields = created;
        return created;
    }

    public static boolean parseField(Object obj, CodedReader reader) {
        try {
            ByteString l;
            int i2 = reader.tag;
            // The tag splits into field number and wire type, e.g. tag 26 is field 3, type 2,
            // stored again as 3<<3|2.
            int i3 = i2 >>> 3;
            int i4 = i2 & 7;
            if (i4 == 0) {
                reader.requireWireType(0);
                ((UnknownFields) obj).storeField(i3 << 3, Long.valueOf(((CodedInput) reader.input).readInt64()));
                return true;
            } else if (i4 == 1) {
                reader.requireWireType(1);
                ((UnknownFields) obj).storeField((i3 << 3) | 1, Long.valueOf(((CodedInput) reader.input).readFixed64()));
                return true;
            } else if (i4 == 2) {
                l = reader.readBytes();
                ((UnknownFields) obj).storeField(i3 << 3 | 2, l);
                return true;
            } else if (i4 == 3) {
                // Group fields are read into a nested set until parsing stops; the tag that
                // stopped it must be this field's end-group tag, and the nested set is then
                // frozen.
                UnknownFields c = UnknownFields.newInstance();
                int i5 = (i3 << 3) | 4;
                while (reader.nextFieldNumber() != Integer.MAX_VALUE && parseField(c, reader)) {
                }
                if (i5 == reader.tag) {
                    c.isMutable = false;
                    ((UnknownFields) obj).storeField(i3 << 3 | 3, c);
                    return true;
                }
                throw new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
            } else if (i4 == 4) {
                // An end-group tag returns false, which stops the enclosing group's loop.
                return false;
            } else {
                if (i4 == 5) {
                    reader.requireWireType(5);
                    ((UnknownFields) obj).storeField((i3 << 3) | 5, Integer.valueOf(((CodedInput) reader.input).readFixed32()));
                    return true;
                }
                // Wire types 6 and 7 are rejected.
                throw InvalidProtocolBufferException.invalidWireType();
            }
        } catch (Throwable thrown) {
            // Every exception is rethrown unchanged, checked ones included.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
