/*
 * Predicate over FIT SDK messages that forwards to one of three ActivityRepairFilter checks chosen
 * by kind: lap messages for kind 0 and device info messages otherwise.
 */
package unnamed;

import com.garmin.fit.DeviceInfoMesg;
import com.garmin.fit.LapMesg;
import com.garmin.fit.repair.ActivityRepairFilter;

import java.util.function.Predicate;

public final class RepairFilterPredicate implements Predicate {
    public final int kind;

    public RepairFilterPredicate(final int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(final Object o) {
        switch (kind) {
            case 0: {
                return ActivityRepairFilter.a((LapMesg) o);
            }
            case 1: {
                return ActivityRepairFilter.c((DeviceInfoMesg) o);
            }
            // Any kind other than 0 or 1 uses the third, device-info check.
            default: {
                return ActivityRepairFilter.d((DeviceInfoMesg) o);
            }
        }
    }
}
