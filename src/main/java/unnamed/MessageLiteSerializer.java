/*
 * A singleton serializer that reports m5 as both its value and target class, and wraps each given
 * MultiRoleHolder in a PrefixedAead.
 */
package unnamed;

import java.util.logging.Logger;

public final class MessageLiteSerializer implements ValueSerializer {

    public static final Logger LOG = Logger.getLogger(MessageLiteSerializer.class.getName());

    public static final MessageLiteSerializer INSTANCE = new MessageLiteSerializer();

    @Override
    public final Class getValueClass() {
        return m5.class;
    }

    @Override
    public final Class getTargetClass() {
        return m5.class;
    }

    @Override
    public final Object create(MultiRoleHolder protoPrimitive) {
        // A new PrefixedAead is built on every call.
        return new PrefixedAead(protoPrimitive);
    }
}
