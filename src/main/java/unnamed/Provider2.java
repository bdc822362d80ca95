/*
 * Builds a ChartCore from a long value, a layout direction and a density.
 */
package unnamed;

public interface Provider2 {
	ChartCore load(long value, LayoutDirection layoutDirection, Density2 density);
}
