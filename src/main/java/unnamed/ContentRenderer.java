/*
 * Captures every argument of CoroutineUtils.renderContent at construction and replays them when
 * invoked with a composer and a changed value. The constructor only stores values. invoke casts
 * the composer, checks that changed is an Integer, computes fresh changed flags and makes the
 * call, returning Unit.a. Since all fields are final, each invocation renders from the same
 * captured values.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ContentRenderer implements ObjectPairOperation {
    /**
     * Chooses the switch branch in invoke; both branches make the identical renderContent call, so
     * kind does not alter the output.
     */
    public final int kind;
    public final ActiveRecording state;
    public final long duration;
    public final Integer count;
    public final Map extras;
    public final Double ratio;
    public final Long startTime;
    public final Long endTime;
    public final List items;
    public final UserProfileSettings scale;
    public final boolean enabled;
    public final boolean visible;
    public final boolean active;
    /**
     * The nine callbacks go to renderContent positionally, in declaration order, so reordering
     * them in the call would swap handlers.
     */
    public final ActionSupplier onStart;
    public final ActionSupplier onStop;
    public final ActionSupplier onPause;
    public final ActionSupplier onResume;
    public final ActionSupplier onFocus;
    public final ActionSupplier onBlur;
    public final ActionSupplier onTap;
    public final ActionSupplier onHold;
    public final ActionSupplier onRelease;

    /**
     * Stores arguments as given, with no null checks; count, ratio, startTime and endTime are
     * boxed types and hold whatever the caller passes, including null.
     */
    public ContentRenderer(ActiveRecording state, long duration, Integer count, Map extras, Double ratio,
                          Long startTime, Long endTime, List items, UserProfileSettings scale, boolean enabled,
                          boolean visible, boolean active, ActionSupplier onStart, ActionSupplier onStop,
                          ActionSupplier onPause, ActionSupplier onResume, ActionSupplier onFocus,
                          ActionSupplier onBlur, ActionSupplier onTap, ActionSupplier onHold,
                          ActionSupplier onRelease, int unused, int kind) {
        this.kind = kind;
        this.state = state;
        this.duration = duration;
        this.count = count;
        this.extras = extras;
        this.ratio = ratio;
        this.startTime = startTime;
        this.endTime = endTime;
        this.items = items;
        this.scale = scale;
        this.enabled = enabled;
        this.visible = visible;
        this.active = active;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onPause = onPause;
        this.onResume = onResume;
        this.onFocus = onFocus;
        this.onBlur = onBlur;
        this.onTap = onTap;
        this.onHold = onHold;
        this.onRelease = onRelease;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        Unit unit = Unit.a;
        switch (kind) {
            case 0:
                // Throws ClassCastException if composer is not a Composer; the getClass call on
                // the cast changed value throws NullPointerException on null and
                // ClassCastException on a non-Integer.
                Composer typedComposer = (Composer) composer;
                ((Integer) changed).getClass();
                // Changed flags are derived from the constant 1, not from the incoming changed
                // value, so the caller's bits are discarded.
                int changedFlags = Geometry.updateChangedFlags(1);
                CoroutineUtils.renderContent(this.state, this.duration, this.count, this.extras, this.ratio, this.startTime,
                        this.endTime, this.items, this.scale, this.enabled, this.visible, this.active,
                        this.onStart, this.onStop, this.onPause, this.onResume, this.onFocus, this.onBlur,
                        this.onTap, this.onHold, this.onRelease, typedComposer, changedFlags);
                return unit;
            default:
                Composer typedComposer2 = (Composer) composer;
                ((Integer) changed).getClass();
                int changedFlags2 = Geometry.updateChangedFlags(1);
                CoroutineUtils.renderContent(this.state, this.duration, this.count, this.extras, this.ratio, this.startTime,
                        this.endTime, this.items, this.scale, this.enabled, this.visible, this.active,
                        this.onStart, this.onStop, this.onPause, this.onResume, this.onFocus, this.onBlur,
                        this.onTap, this.onHold, this.onRelease, typedComposer2, changedFlags2);
                return unit;
        }
    }
}
