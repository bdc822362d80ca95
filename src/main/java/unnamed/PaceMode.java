/*
 * Three pace modes, handed to TextNormalizer.formatPace when pace labels are formatted.
 */
package unnamed;

public enum PaceMode {
    DEFAULT,
    DISTANCE,
    SPEED
}
