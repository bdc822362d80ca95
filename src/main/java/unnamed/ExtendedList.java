package unnamed;

import java.util.List;

/**
 * Joins List and KMarker; declares no members of its own.
 */
public interface ExtendedList extends List, KMarker {
}
