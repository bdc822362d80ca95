/*
 * Single-method mapping that turns one object into another through apply.
 */
package unnamed;

public interface Transformer {
    Object apply(Object value);
}
