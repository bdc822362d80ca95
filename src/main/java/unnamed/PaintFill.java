/*
 * Abstract fill applied to a PaintWrapper, given an alpha and a long size.
 */
package unnamed;

public abstract class PaintFill {
	public abstract void applyTo(float alpha, long size, PaintWrapper paint);
}
