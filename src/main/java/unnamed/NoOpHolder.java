/*
 * Stateless WorkConstraintState subclass; use the shared INSTANCE.
 */
package unnamed;

public final class NoOpHolder extends WorkConstraintState {
   public static final NoOpHolder INSTANCE = new NoOpHolder();
}
