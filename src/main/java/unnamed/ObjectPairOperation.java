/*
 * Two-argument function type over plain Objects; implementations cast both arguments and the
 * result themselves.
 */
package unnamed;

import kotlin.Function;

public interface ObjectPairOperation extends Function {
    Object invoke(Object p0, Object p1);
}
