package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.List;

/**
 * Joins List and KMappedMarker; declares no members of its own.
 */
public interface ExtendedList extends List, KMappedMarker {
}
