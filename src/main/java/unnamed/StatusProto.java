/*
 * A message with a text field and a config field, together with a registered default instance.
 * dynamicMethod dispatches on an operation number: 1 returns the cached initialized flag, and 3
 * returns the message info. Numbers 4 to 7 return, in order, a new instance, a new builder, the
 * default instance and the shared parser. Any other number stores the flag from arg. newBuilder
 * goes through operation 5, and the setters record each field's presence in bitField0.
 */
package unnamed;

public final class StatusProto extends ProtoMessage {
    /**
     * The parser is created at most once, by the double-checked lock in dynamicMethod. volatile
     * makes a parser stored by one thread visible to the others.
     */
    private static volatile ProtoParser PARSER;
    private static final StatusProto DEFAULT_INSTANCE = new StatusProto();
    private int bitField0;
    private ConfigMessage config;
    /**
     * Starts at 2. Operation 1 returns it. Any unhandled operation number sets it to 1 when arg is
     * non-null and to 0 when arg is null, then returns null.
     */
    private byte memoizedIsInitialized = 2;
    private String text = "";

    static {
        ProtoMessage.registerDefaultInstance(StatusProto.class, DEFAULT_INSTANCE);
    }

    public static StatusProtoBuilder newBuilder() {
        return (StatusProtoBuilder) (ProtoBuilder) DEFAULT_INSTANCE.dynamicMethod(5, null);
    }

    @Override
    public final Object dynamicMethod(int i, ProtoMessage arg) {
        // For example, i = 7 gives i2 = 6 and returns the parser. i = 2 gives i2 = 1, which
        // matches no branch, so it falls through to the flag update.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            if (i2 != 6) {
                                this.memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                                return null;
                            }
                            ProtoParser parser = PARSER;
                            // If the field is already set, the lock is skipped. Otherwise it is
                            // checked again under the class lock, so two threads cannot each store
                            // a different parser.
                            if (parser == null) {
                                ProtoParser created;
                                synchronized (StatusProto.class) {
                                    created = PARSER;
                                    if (created == null) {
                                        created = new DefaultProtoParser(DEFAULT_INSTANCE);
                                        PARSER = created;
                                    }
                                }
                                return created;
                            }
                            return parser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new StatusProtoBuilder(DEFAULT_INSTANCE);
                }
                return new StatusProto();
            }
            Object[] objects = {"", "", ""};
            return new MessageInfo(DEFAULT_INSTANCE, "", objects);
        }
        return this.memoizedIsInitialized;
    }

    public final String getText() {
        return this.text;
    }

    public final ConfigMessage getConfig() {
        ConfigMessage config = this.config;
        // Never returns null: an unset config yields the config type's default instance.
        return config == null ? ConfigMessage.getDefaultInstance() : config;
    }

    public final void setText(String text) {
        // getClass() rejects null with a NullPointerException before the presence bit or the field
        // is changed. Bit 1 marks text as set.
        text.getClass();
        this.bitField0 |= 1;
        this.text = text;
    }

    public final void setConfig(ConfigMessage config) {
        // A null config throws before anything changes. Bit 2 marks config as set.
        config.getClass();
        this.config = config;
        this.bitField0 |= 2;
    }
}
