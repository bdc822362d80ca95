package unnamed;

/**
 * Returns a new DefaultDelegate on every call and ignores environment and config.
 */
public final class DelegateFactory implements Factory {

    @Override
    public final Delegate create(Environment environment, Config config) {
        return new DefaultDelegate();
    }
}
