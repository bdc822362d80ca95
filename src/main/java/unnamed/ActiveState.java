/*
 * Prints as the label Active.
 */
package unnamed;

public final class ActiveState implements NodeState {

    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}
