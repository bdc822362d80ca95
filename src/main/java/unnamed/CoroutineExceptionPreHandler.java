/*
 * On Android below API 28, forwards a coroutine's uncaught exception to Thread's
 * uncaught-exception pre-handler. That handler is found by reflection and the lookup is cached; on
 * API 28 and later handleException does nothing.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class CoroutineExceptionPreHandler extends ContextElementBase implements ExceptionHandlerElement {
    // holds itself until the lookup ran, then the found method or null
    private volatile Object preHandler = this;

    public CoroutineExceptionPreHandler() {
        super(ScreenshotHelper.MODE_11);
    }

    @Override
    public final void handleException(ContextHolder2 j, Throwable th) throws IllegalAccessException, InvocationTargetException {
        Method declaredMethod;
        // The lookup result is kept in preHandler, a failed lookup included as null, so reflection
        // runs once per instance unless two calls race.
        if (Build.VERSION.SDK_INT < 28) {
            Object obj = this.preHandler;
            Thread.UncaughtExceptionHandler handler = null;
            if (obj != this) {
                declaredMethod = (Method) obj;
            } else {
                try {
                    Method candidate = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    int modifiers = candidate.getModifiers();
                    // Only a public static method is kept, because it is invoked below with a null
                    // receiver and no arguments.
                    if (!Modifier.isPublic(modifiers) || !Modifier.isStatic(modifiers)) {
                        candidate = null;
                    }
                    declaredMethod = candidate;
                } catch (Throwable unused) {
                    declaredMethod = null;
                }
                this.preHandler = declaredMethod;
            }
            Object result;
            if (declaredMethod != null) {
                result = declaredMethod.invoke(null, new Object[0]);
            } else {
                result = null;
            }
            if (result instanceof Thread.UncaughtExceptionHandler) {
                handler = (Thread.UncaughtExceptionHandler) result;
            }
            if (handler != null) {
                // The exception is reported against the current thread; a missing method or a
                // result that is not a handler leaves it unreported here.
                handler.uncaughtException(Thread.currentThread(), th);
            }
        }
    }
}
