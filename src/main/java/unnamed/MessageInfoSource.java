/*
 * Supplies message info for a class by asking the default instance of a GeneratedMessageBase
 * subclass. The kind field picks the behaviour, and only kind 0 does any work.
 */
package unnamed;

public final class MessageInfoSource implements MessageInfoProvider {
    public static final MessageInfoSource DEFAULT = new MessageInfoSource(0);
    public final int kind;

    public MessageInfoSource(int i) {
        kind = i;
    }

    @Override // unnamed.MessageInfoProvider
    public final MessageInfoData messageInfoFor(Class cls) {
        switch (kind) {
            case 0: {
                boolean assignableFrom = GeneratedMessageBase.class.isAssignableFrom(cls);
                MessageInfoData messageInfo = null;
                if (assignableFrom) {
                    try {
                        // Looks up the default instance of the subclass and casts the result of
                        // dynamicMethod(3) to MessageInfoData.
                        messageInfo = (MessageInfoData) GeneratedMessageBase.defaultInstanceOf(cls.asSubclass(GeneratedMessageBase.class)).dynamicMethod(3);
                    } catch (Exception e) {
                        // Any failure is wrapped with the class name and passed to
                        // ReleaseCallback.rethrow.
                        ReleaseCallback.rethrow("Unable to get message info for ".concat(cls.getName()), e);
                    }
                } else {
                    // Classes outside the GeneratedMessageBase hierarchy are rejected as
                    // unsupported.
                    ArgumentChecks.throwUnsupported("Unsupported message type: ".concat(cls.getName()));
                }
                return messageInfo;
            }
            default:
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override // unnamed.MessageInfoProvider
    public final boolean isSupported(Class cls) {
        switch (kind) {
            case 0:
                // Uses the same check as messageInfoFor, so callers can test a class before asking
                // for its info.
                return GeneratedMessageBase.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }
}
