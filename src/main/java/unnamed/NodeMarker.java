package unnamed;

/**
 * Adds no members to Flow2; it serves only as a tag.
 */
public interface NodeMarker extends Flow2 {
}
