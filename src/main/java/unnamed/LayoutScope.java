/*
 * Read-only access to a layout's outline, size and direction.
 */
package unnamed;

public interface LayoutScope {
    Density2 getOutline();

    long getSize();

    LayoutDirection getLayoutDirection();
}
