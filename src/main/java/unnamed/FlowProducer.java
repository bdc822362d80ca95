/*
 * Extends SessionFactory with collect, which takes a two-argument function and a key and returns a
 * List.
 */
package unnamed;

import java.util.List;

public interface FlowProducer extends SessionFactory {
   List collect(Function2 block, Object key);
}
