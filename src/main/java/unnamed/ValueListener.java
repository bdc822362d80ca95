/*
 * Listener that receives each Update through its publish method.
 */
package unnamed;

public interface ValueListener extends Listener {
    public abstract void publish(Update update);
}
