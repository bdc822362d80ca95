/*
 * Single-method factory that produces a WindowMetrics from a ContextWrapper and a Context2,
 * declaring the reflection-related checked exceptions an implementation may throw.
 */
package unnamed;

import android.content.ContextWrapper;

import java.lang.reflect.InvocationTargetException;

public interface ComponentFactory {
    WindowMetrics create(ContextWrapper contextWrapper, Context2 context2) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException;
}
