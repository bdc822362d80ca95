/*
 * A List type that can also hand back a List view of itself through asList.
 */
package unnamed;

import java.util.List;

public interface ReadOnlyList extends List {
    public List asList();
}
