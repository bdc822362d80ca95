/*
 * Holds one UserInputMode and one ActiveJob, each set once by the constructor in a final field.
 */
package unnamed;

public final class ConverterPair {
    public final UserInputMode source;
    public final ActiveJob target;

    public ConverterPair(UserInputMode userInputMode, ActiveJob activeJob) {
        this.source = userInputMode;
        this.target = activeJob;
    }
}
