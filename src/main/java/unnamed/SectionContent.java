/*
 * Composable callback that captures a route section's gear, samples, laps, accent color, content
 * action and profile settings, and hands them with the composer to SessionViews.showRouteSection
 * on invoke.
 */
package unnamed;

import java.util.List;

public final class SectionContent implements ObjectPairOperation {
    public final long accent;
    public final ActionSupplier content;
    public final UserProfileSettings settings;
    public final Gear gear;
    public final int flags;
    public final List laps;
    public final List samples;

    public SectionContent(final Gear gear, final List samples, final List laps, final long accent, final ActionSupplier content, final UserProfileSettings settings, final int flags) {
        this.gear = gear;
        this.samples = samples;
        this.laps = laps;
        this.accent = accent;
        this.content = content;
        this.settings = settings;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        final Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // The int argument is unboxed but unused. The key comes from the stored flags with bit 0
        // set, so flags of 4 become 5 before Geometry.normalizeKey.
        SessionViews.showRouteSection(this.gear, this.samples, this.laps, this.accent, this.content, this.settings, composer, Geometry.normalizeKey(this.flags | 0x1));
        return Unit.INSTANCE;
    }
}
