/*
 * Supplies one of a fixed set of default values each time invoke() is called, picked by the index
 * given at construction. The chosen branch runs again on every call, so branches that draw random
 * numbers, make UUIDs or construct objects give a fresh result per call. A few branches return
 * shared constants or null, and index 23 throws instead of returning.
 */
package unnamed;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.UUID;

public final class DefaultValueProvider implements ActionSupplier {
    // Selects which default value this instance provides.
    public final int caseIndex;

    /**
     * No range check: any int is accepted, and indices outside 0–28 reach the default branch when
     * invoked.
     */
    public DefaultValueProvider(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                // nextInt(2147418112) yields 0..2147418111; adding 65536 shifts that to
                // 65536..2147483647, so the result is at least 65536 and tops out exactly at
                // Integer.MAX_VALUE without overflowing.
                return RandomHolder.instance.getRandom().nextInt(2147418112) + 65536;
            }
            case 1: {
                // A new random UUID in its 36-character string form on every call, so two calls
                // never share a value.
                return UUID.randomUUID().toString();
            }
            case 2: {
                return ComposeRunner.systemController;
            }
            case 3: {
                return new SolidColor(ColorConversions.getColorValue(1308617531));
            }
            case 4: {
                // Cases 4 and 22 both return null, so callers asking for those indices must accept
                // a null default.
                return null;
            }
            case 5: {
                // Camera state centred on latitude 0, longitude 0 with zoom, tilt and bearing all
                // 0.
                return new CameraState(new CameraPosition(new LatLng(0.0d, 0.0d), 0.0f, 0.0f, 0.0f));
            }
            case 6: {
                return androidx.compose.runtime.d.j(Boolean.FALSE);
            }
            case 7: {
                return androidx.compose.runtime.d.j(Boolean.FALSE);
            }
            case 8: {
                return androidx.compose.runtime.d.j(null);
            }
            case 9: {
                return androidx.compose.runtime.d.j("");
            }
            case 10: {
                return androidx.compose.runtime.d.j(Boolean.FALSE);
            }
            case 11: {
                return androidx.compose.runtime.d.j(Boolean.FALSE);
            }
            case 12: {
                return androidx.compose.runtime.d.j(ReportField.DISTANCE);
            }
            case 13: {
                return androidx.compose.runtime.d.j(Boolean.FALSE);
            }
            case 14: {
                return androidx.compose.runtime.d.g(0);
            }
            case 15: {
                return ColorSchemes.create(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1);
            }
            case 16: {
                return Boolean.TRUE;
            }
            case 17: {
                return androidx.compose.runtime.d.j(Boolean.FALSE);
            }
            case 18: {
                return androidx.compose.runtime.d.j("abuse");
            }
            case 19: {
                return androidx.compose.runtime.d.j("");
            }
            case 20: {
                return androidx.compose.runtime.d.j(Boolean.FALSE);
            }
            case 21: {
                return Unit.INSTANCE;
            }
            case 22: {
                return null;
            }
            case 23: {
                // Index 23 is not meant to be asked for a value: it logs the message and then
                // throws UnexpectedCallException, so nothing is returned.
                ErrorLog.log("Unexpected call to default provider");
                throw new UnexpectedCallException();
            }
            case 24: {
                return androidx.compose.runtime.d.j("500");
            }
            case 25: {
                return androidx.compose.runtime.d.j("m");
            }
            case 26: {
                return androidx.compose.runtime.d.j("time");
            }
            case 27: {
                return androidx.compose.runtime.d.j(Boolean.FALSE);
            }
            case 28: {
                return androidx.compose.runtime.d.j(PaceMode.DEFAULT);
            }
            // Any index outside 0–28, negative ones included, lands here and yields the same
            // result as case 28.
            default: {
                return androidx.compose.runtime.d.j(PaceMode.DEFAULT);
            }
        }
    }
}
