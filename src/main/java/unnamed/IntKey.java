/*
 * Int key; keys are equal exactly when their values match, and hash to value times 31, e.g. 2
 * gives 62.
 */
package unnamed;

public final class IntKey extends SearchIcons {
    public final int value;

    public IntKey(int value) {
        super(0);
        this.value = value;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof IntKey) && ((IntKey) obj).value == this.value;
    }

    public final int hashCode() {
        return this.value * 31;
    }
}
