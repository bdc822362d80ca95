/*
 * Holds a name, a fixed two-argument merge function and a mutable accessible flag. Constructors
 * given no merger use MergePolicies.DEFAULT. The name-and-int constructor sets accessible to true,
 * whatever value the int has.
 */
package unnamed;

public final class AccessibilityKey {
    public final String name;
    public final TwoArgFunction merger;
    public boolean accessible;

    public AccessibilityKey(String name) {
        this(name, MergePolicies.DEFAULT);
    }

    public AccessibilityKey(String name, int marker) {
        this(name);
        this.accessible = true;
    }

    public AccessibilityKey(String name, boolean accessible, TwoArgFunction merger) {
        this(name, merger);
        this.accessible = accessible;
    }

    public AccessibilityKey(String name, TwoArgFunction merger) {
        this.name = name;
        this.merger = merger;
    }

    @Override
    public final String toString() {
        return "AccessibilityKey: " + this.name;
    }
}
