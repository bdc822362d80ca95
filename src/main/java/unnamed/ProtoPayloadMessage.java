/*
 * A lite message with a level, a reason code and one payload slot that holds one of several
 * payload types at a time. The static setters write a field and record its presence in bitField0
 * or payloadCase. DEFAULT_INSTANCE is created and registered when the class loads.
 */
package unnamed;

public final class ProtoPayloadMessage extends LiteMessage {
    private static final ProtoPayloadMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int levelIndex;
    /**
     * This is 0 until a payload setter runs; 3 marks an AltPayload in payload and 4 marks an
     * OptionsPayload. Both setters share payload, so setting one replaces the other.
     */
    private int payloadCase;
    private Object payload;
    private int reasonCode;

    public ProtoPayloadMessage() {
        this.payloadCase = 0;
    }

    public static void setLevel(ProtoPayloadMessage message, int levelInt) {
        // Stores one less than the given number, so a levelInt of 3 is kept as 2; bit 1 of
        // bitField0 records that a level was set.
        int level = levelInt - 1;
        message.levelIndex = level;
        message.bitField0 |= 1;
    }

    @Override
    public final Object handleMethod(int method) {
        Object obj;
        // Dispatches on method: 1 returns the byte 1, 3 a MessageDescriptorInfo for the default
        // instance, 4 a new empty message, 5 a new builder and 6 DEFAULT_INSTANCE. Any other code,
        // including 2, reaches throw null and so throws a NullPointerException.
        int m = method - 1;
        if (m != 0) {
            if (m != 2) {
                if (m != 3) {
                    if (m != 4) {
                        if (m == 5) {
                            obj = DEFAULT_INSTANCE;
                        } else {
                            throw null;
                        }
                    } else {
                        obj = new PayloadMessageBuilder(DEFAULT_INSTANCE);
                    }
                } else {
                    obj = new ProtoPayloadMessage();
                }
            } else {
                ProtoPayloadMessage defaultInstance = DEFAULT_INSTANCE;
                Object[] objects = {"", "", "", "", EnumVerifiers.levelVerifier, SidePayload.class, AltPayload.class, OptionsPayload.class, "", EnumVerifiers.reasonVerifier};
                obj = new MessageDescriptorInfo(defaultInstance, "", objects);
            }
        } else {
            obj = (byte) 1;
        }
        return obj;
    }

    static {
        ProtoPayloadMessage protoPayloadMessage = new ProtoPayloadMessage();
        DEFAULT_INSTANCE = protoPayloadMessage;
        LiteMessage.registerDefault(ProtoPayloadMessage.class, protoPayloadMessage);
    }

    public static PayloadMessageBuilder newBuilder() {
        return (PayloadMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setReason(ProtoPayloadMessage message, Reason reason) {
        int r0 = reason.number;
        message.reasonCode = r0;
        message.bitField0 |= 2;
    }

    public static void setOptionsPayload(ProtoPayloadMessage message, OptionsPayload messagePayload) {
        message.payload = messagePayload;
        message.payloadCase = 4;
    }

    public static void setAltPayload(ProtoPayloadMessage message, AltPayload messagePayload) {
        message.payload = messagePayload;
        message.payloadCase = 3;
    }

    public final OptionsPayload getOptionalPayload() {
        // Any case other than 4, including an AltPayload or no payload at all, yields
        // OptionsPayload's default instance rather than null.
        if (this.payloadCase == 4) {
            return (OptionsPayload) this.payload;
        }
        return OptionsPayload.getDefaultInstance();
    }
}
