/*
 * Supplies an initial value chosen by type. Most cases return a call on d with a fixed string,
 * number, boolean or null, and other cases build objects. Cases 25 and 26 use reflection to find
 * SQLiteDatabase's getThreadSession method and then the beginTransaction method on the class it
 * returns, yielding null whenever either lookup fails. Case 27 returns a fresh GoogleMapOptions
 * with several of its fields reset, and case 24 returns Boolean.TRUE.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import androidx.compose.runtime.d;

import com.google.android.gms.maps.GoogleMapOptions;

import java.lang.reflect.Method;

public final class ParamDefaults implements ActionSupplier {
    public final int type;

    @Override
    public final Object invoke() {
        Method method;
        switch (this.type) {
            case 0:
                return d.j("1:00");
            case 1:
                return d.j("4");
            case 2:
                return d.g(0);
            case 3:
                return d.j(0.0);
            case 4:
                return d.g(0);
            case 5:
                return d.j(Boolean.FALSE);
            case 6:
                return d.h(0L);
            case 7:
                return d.h(0L);
            case 8:
                return d.h(0L);
            case 9:
                return d.j(null);
            case 10:
                return d.j(Boolean.FALSE);
            case 11:
                return d.g(0);
            case 12:
                return d.j(null);
            case 13:
                return d.j(null);
            case 14:
                return d.j(null);
            case 15:
                return d.j(null);
            case 16:
                return d.j(null);
            case 17:
                return d.j(null);
            case 18:
                return d.g(1);
            case 19:
                return d.j("work");
            case 20:
                return d.j(Boolean.FALSE);
            case 21:
                return d.j(null);
            case 22:
                return d.j("2000");
            case 23:
                return d.j("6:00");
            case 24:
                float baseValue = DimensionDefaults.baseValue;
                return Boolean.TRUE;
            case 25:
                try {
                    // Made accessible so it can be called despite its declared access; any
                    // failure, including the method not existing on the running platform, leaves
                    // null.
                    method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    method.setAccessible(true);
                } catch (Throwable unused) {
                    method = null;
                }
                return method;
            case 26:
                try {
                    String[] conflictValues = SqlStatementCache.conflictValues;
                    // Builds on case 25 through SqlStatementCache's held method; when that method
                    // is null there is no session class to search.
                    Method sessionMethod = (Method) SqlStatementCache.threadSessionMethod.getValue();
                    if (sessionMethod == null) {
                        return null;
                    }
                    Class<?> returnType = sessionMethod.getReturnType();
                    if (returnType == null) {
                        return null;
                    }
                    // Looks up the four-argument overload taking int, SQLiteTransactionListener,
                    // int and CancellationSignal; if that overload is missing, the lookup throws
                    // and the catch below returns null.
                    return returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                } catch (Throwable unused) {
                    return null;
                }
            case 27:
                // A new options object is built on every call, so no two callers receive the same
                // instance.
                GoogleMapOptions googleMapOptions = new GoogleMapOptions();
                googleMapOptions.h = -1;
                googleMapOptions.s = null;
                googleMapOptions.t = null;
                googleMapOptions.u = null;
                googleMapOptions.w = null;
                googleMapOptions.x = null;
                return googleMapOptions;
            case 28:
                // Case 28 and any unknown type, including negative ones, both yield the empty
                // string.
                return d.j("");
            default:
                return d.j("");
        }
    }

    public ParamDefaults(int type) {
        this.type = type;
    }
}
