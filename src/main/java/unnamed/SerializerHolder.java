/*
 * Subclass of OpenHelperDelegate that passes its config straight to the parent. It also exposes a
 * shared ProviderFactory created once at class load.
 */
package unnamed;

public final class SerializerHolder extends OpenHelperDelegate {
    public static final ProviderFactory DEFAULT_FACTORY = new ProviderFactory(17);

    public SerializerHolder(SerializerConfig serializerConfig) {
        super(serializerConfig);
    }
}
