package unnamed;

/**
 * Holds a shared LocalProvider built from an IndexedFactory created with 25, and a helper that
 * adds an options element to a modifier chain.
 */
public abstract class ModifierUtils {

    public static final LocalProvider CACHE;

    static {
        IndexedFactory factory = new IndexedFactory(25);
        CACHE = new LocalProvider(factory);
    }

    public static final UiModifier applyIfPresent(UiModifier modifier, Emitter emitter, ModifierOptions options) {
        // Without options the modifier comes back unchanged and no element is added.
        if (options == null) {
            return modifier;
        }
        return modifier.chain(new OptionsElement(emitter, options));
    }
}
