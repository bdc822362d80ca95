/*
 * Builds a Typeface through Typeface.createFromFamiliesWithDefault, located by reflection and
 * invoked as a static method with a one-element family array, a fallback name and two int
 * arguments.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveTypefaceLoader extends FontLoaderBase {
    @Override
    public final Typeface createTypeface(Object families) {
        final Object[] objArr = new Object[4];
        final Integer less1 = -1;
        try {
            Object familyArray = objArr[0] = Array.newInstance(this.factoryClass, 1);
            objArr[1] = "sans-serif";
            objArr[2] = less1;
            objArr[3] = less1;
            Array.set(familyArray, 0, families);
            // The receiver is null because the method is static, and Method.invoke unboxes the two
            // -1 Integers into the int parameters.
            return (Typeface) this.factoryMethod.invoke(null, objArr);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method findFactoryMethod(Class familyClass) throws NoSuchMethodException {
        final Class[] arr = new Class[4];
        // Array.newInstance(...).getClass() gives the array type of familyClass, which the lookup
        // needs as its first parameter type.
        arr[0] = Array.newInstance(familyClass, 1).getClass();
        arr[1] = String.class;
        // The last two parameters are primitive int, so the lookup must use int.class rather than
        // Integer.class.
        arr[3] = arr[2] = int.class;
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", arr);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }
}
