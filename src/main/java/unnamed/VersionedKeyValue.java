/*
 * Defines a protobuf-lite message holding an int version (field 1), a byte-string key value (field
 * 2) and a nested ParamsMessage (field 3). Static helpers change a given instance's fields and
 * getters read them. The dispatch method i supplies the GeneratedMessageLite runtime with schema
 * info, fresh instances, builders, the shared default instance and a lazily created parser.
 */
package unnamed;

public final class VersionedKeyValue extends GeneratedMessageLite<VersionedKeyValue, CloneableWrapper> {
    private static final VersionedKeyValue DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 3;
    private static volatile Parser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private ParamsMessage params_;
    private int version_;
    private ByteString keyValue_ = ByteString.EMPTY;

    static {
        // The default instance is registered once at class load; newBuilder, parseFrom and the
        // dispatch method all start from it.
        VersionedKeyValue versionedKeyValue = new VersionedKeyValue();
        DEFAULT_INSTANCE = versionedKeyValue;
        GeneratedMessageLite.registerDefaultInstance(VersionedKeyValue.class, versionedKeyValue);
    }

    public static CloneableWrapper newBuilder() {
        return (CloneableWrapper) DEFAULT_INSTANCE.h();
    }

    public static VersionedKeyValue parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (VersionedKeyValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static void clearVersion(VersionedKeyValue versionedKeyValue) {
        versionedKeyValue.version_ = 0;
    }

    public static void setKeyValue(VersionedKeyValue versionedKeyValue, pt keyValue) {
        // The null check is on the target message; keyValue itself is stored as given.
        versionedKeyValue.getClass();
        versionedKeyValue.keyValue_ = keyValue;
    }

    public static void setParams(VersionedKeyValue versionedKeyValue, ParamsMessage paramsMessage) {
        // Throws NullPointerException for a null params message before the field is changed.
        paramsMessage.getClass();
        versionedKeyValue.params_ = paramsMessage;
    }

    public final ParamsMessage getParams() {
        ParamsMessage paramsMessage = this.params_;
        // An unset params field reads as the ParamsMessage default instance, so this getter does
        // not return null.
        return paramsMessage == null ? ParamsMessage.getDefaultInstance() : paramsMessage;
    }

    public final int getVersion() {
        return this.version_;
    }

    @Override
    public final Object i(int i) {
        // The code is first mapped through Appender.z; results 0 to 6 cover the memoized flag, its
        // setter, schema info, a new instance, a builder, the default instance and the parser, and
        // any other result ends in ProtoAssert.f.
        switch (Appender.z(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The field-name array lists version_, keyValue_ and params_ in field-number
                // order, so renaming a field means changing its string here too.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_", "params_"});
            case 3:
                return new VersionedKeyValue();
            case 4:
                return new CloneableWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The volatile PARSER is read once outside and again inside the class lock, so at
                // most one vz0 parser is created and published.
                Parser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (VersionedKeyValue.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new vz0();
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                ProtoAssert.f();
                return null;
        }
    }

    public final ByteString getKeyValue() {
        return this.keyValue_;
    }
}
