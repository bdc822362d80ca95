package unnamed;

/**
 * The static block below assigns ZERO before reading LocalConstants, so ZERO is already set by the
 * time LocalConstants initializes.
 */
public abstract class ConstantsInit {
    public static final int ZERO;

    static {
        ZERO = 0;
        // Reading the field makes LocalConstants load together with this class.
        int ignored = LocalConstants.VALUE;
    }
}
