/*
 * Protocol buffer lite message holding one int field, version, at field number 1. A static block
 * creates the default instance and registers it through GeneratedMessageBase.t, and parseFrom
 * decodes a ByteString against that default with the given extension registry. dispatchMethod
 * answers requests by an index mapped through Appender.z, returning the byte 1, null, a
 * RawMessageInfo naming the version_ field, a fresh instance, a uv wrapper around the default, the
 * default itself, or the shared parser.
 */
package unnamed;

public final class VersionMessage extends GeneratedMessageBase {
    private static final VersionMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Backing storage for the version field; RawMessageInfo finds it by the name "version_".
     */
    private int version_;

    static {
        VersionMessage versionMessage = new VersionMessage();
        DEFAULT_INSTANCE = versionMessage;
        GeneratedMessageBase.t(VersionMessage.class, versionMessage);
    }

    public static VersionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (VersionMessage) GeneratedMessageBase.r(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    @Override
    public final Object dispatchMethod(int i) {
        int method = Appender.z(i);
        if (method != 0) {
            if (method != 1) {
                if (method != 2) {
                    if (method != 3) {
                        if (method != 4) {
                            if (method != 5) {
                                if (method != 6) {
                                    // Any mapped index other than 0 to 6 calls hp0.f() and returns
                                    // null.
                                    hp0.f();
                                    return null;
                                }
                                // PARSER is volatile and re-read inside the class lock, so threads
                                // racing here create at most one ParserImpl and all return that
                                // one.
                                MessageParser messageParser = PARSER;
                                if (messageParser == null) {
                                    synchronized (VersionMessage.class) {
                                        messageParser = PARSER;
                                        if (messageParser == null) {
                                            messageParser = new ParserImpl();
                                            PARSER = messageParser;
                                        }
                                    }
                                }
                                return messageParser;
                            }
                            return DEFAULT_INSTANCE;
                        }
                        return new uv(DEFAULT_INSTANCE, 5);
                    }
                    return new VersionMessage();
                }
                Object[] objArr = {"version_"};
                VersionMessage versionMessage = DEFAULT_INSTANCE;
                return new RawMessageInfo(versionMessage, "", objArr);
            }
            return null;
        }
        return (byte) 1;
    }
}
