/*
 * Names the two axes, width and height.
 */
package unnamed;

public enum Dimension2 { Width, Height }
