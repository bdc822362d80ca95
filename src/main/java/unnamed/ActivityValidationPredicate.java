/*
 * Adapts a fixed set of static FIT-file checks to java.util.function.Predicate, so any of them can
 * be passed wherever a Predicate is accepted. The selector stored at construction picks one check.
 * test casts its argument to the message type that check takes and returns the check's boolean
 * unchanged. Selectors 0 through 26 route to ActivityFileValidationPlugin, and 27 onward route to
 * ActivityRepairFilter.
 */
package unnamed;

import com.garmin.fit.DeviceInfoMesg;
import com.garmin.fit.LapMesg;
import com.garmin.fit.Mesg;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.SportMesg;
import com.garmin.fit.plugins.ActivityFileValidationPlugin;
import com.garmin.fit.repair.ActivityRepairFilter;

import java.util.List;
import java.util.function.Predicate;

public final class ActivityValidationPredicate implements Predicate {

    /**
     * Values 0 through 28 each name one check. Any other value, negatives included, reaches the
     * default and is treated as a LapMesg check on ActivityRepairFilter.e.
     */
    public final int $selector;

    public ActivityValidationPredicate(int $selector) {
        this.$selector = $selector;
    }

    @Override
    public final boolean test(Object obj) {
        // The cast in each branch must match what the caller passes. For example, handing a
        // SessionMesg to a LapMesg selector throws ClassCastException rather than returning false.
        switch (this.$selector) {
            case 0:
                // The only branch that tests a whole List rather than a single message.
                return ActivityFileValidationPlugin.g((List) obj);
            case 1:
                return ActivityFileValidationPlugin.q((SessionMesg) obj);
            case 2:
                return ActivityFileValidationPlugin.a((SessionMesg) obj);
            case 3:
                return ActivityFileValidationPlugin.z((SessionMesg) obj);
            case 4:
                return ActivityFileValidationPlugin.c((SessionMesg) obj);
            case 5:
                return ActivityFileValidationPlugin.h((SessionMesg) obj);
            case 6:
                return ActivityFileValidationPlugin.D((SessionMesg) obj);
            case 7:
                return ActivityFileValidationPlugin.m((SessionMesg) obj);
            case 8:
                return ActivityFileValidationPlugin.B((SessionMesg) obj);
            case 9:
                return ActivityFileValidationPlugin.y((SessionMesg) obj);
            case 10:
                return ActivityFileValidationPlugin.x((SessionMesg) obj);
            case 11:
                // Selectors 11, 12 and 20 accept any Mesg, so they take messages of every subtype.
                return ActivityFileValidationPlugin.p((Mesg) obj);
            case 12:
                return ActivityFileValidationPlugin.u((Mesg) obj);
            case 13:
                return ActivityFileValidationPlugin.n((SessionMesg) obj);
            case 14:
                return ActivityFileValidationPlugin.i((SessionMesg) obj);
            case 15:
                return ActivityFileValidationPlugin.t((SessionMesg) obj);
            case 16:
                return ActivityFileValidationPlugin.l((SessionMesg) obj);
            case 17:
                return ActivityFileValidationPlugin.d((LapMesg) obj);
            case 18:
                return ActivityFileValidationPlugin.A((LapMesg) obj);
            case 19:
                return ActivityFileValidationPlugin.r((RecordMesg) obj);
            case 20:
                return ActivityFileValidationPlugin.b((Mesg) obj);
            case 21:
                return ActivityFileValidationPlugin.o((SessionMesg) obj);
            case 22:
                return ActivityFileValidationPlugin.e((SessionMesg) obj);
            case 23:
                // Selectors 23 through 26 all take a DeviceInfoMesg.
                return ActivityFileValidationPlugin.E((DeviceInfoMesg) obj);
            case 24:
                return ActivityFileValidationPlugin.k((DeviceInfoMesg) obj);
            case 25:
                return ActivityFileValidationPlugin.j((DeviceInfoMesg) obj);
            case 26:
                return ActivityFileValidationPlugin.v((DeviceInfoMesg) obj);
            case 27:
                // Selectors 27 and 28 take a SportMesg and move from the validation plugin to the
                // repair filter.
                return ActivityRepairFilter.f((SportMesg) obj);
            case 28:
                return ActivityRepairFilter.b((SportMesg) obj);
            default:
                return ActivityRepairFilter.e((LapMesg) obj);
        }
    }
}
