/*
 * Marker type with no members, usable wherever a MarkerType value is needed.
 */
package unnamed;

public final class PlaceholderMarker implements MarkerType {
}
