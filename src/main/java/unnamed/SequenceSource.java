/*
 * Declares an iterator over a source and a single-object transform.
 */
package unnamed;

import java.util.Iterator;

public interface SequenceSource {
    Iterator sourceIterator();

    Object transform(Object obj);
}
