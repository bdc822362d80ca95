/*
 * Holds one shared default value, the constant LayoutNodeKeys.a, for implementers.
 */
package unnamed;

public interface Defaults3 {
    LayoutNodeKeys DEFAULT = LayoutNodeKeys.a;
}
