package unnamed;

public interface Defaults {
    /**
     * Shared default constant, the single AutofillHintKeys instance.
     */
    AutofillHintKeys DEFAULT = AutofillHintKeys.INSTANCE;
}
