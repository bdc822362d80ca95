/*
 * Holds a large set of row settings and, when composed, passes all of them unchanged to a new
 * TrackStatsContent. That content is shown inside a full-size SelectableBox. Beyond the skip
 * check, the class adds no logic of its own.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListRow implements ObjectPairOperation {
    public final List items;
    public final UserProfileSettings animationSpec;
    public final ActionSupplier leadingIcon;
    public final ActionSupplier trailingIcon;
    public final ActionSupplier title;
    public final ActionSupplier subtitle;
    public final int width;
    public final int height;
    public final float alpha;
    public final long startOffset;
    public final long endOffset;
    public final long offset;
    public final ArrayList children;
    public final long duration;
    public final String label;
    public final String hint;
    public final String tag;
    public final long delayMillis;
    public final int padding;
    public final Integer maxLines;
    public final boolean enabled;
    public final ActiveRecording shape;
    public final Integer color;
    public final ActionSupplier action;
    public final double scale;
    public final ActionSupplier header;
    public final ActionSupplier footer;
    public final ActionSupplier prefix;
    public final ActionSupplier suffix;

    /**
     * The field declarations use a different order from these parameters. invoke passes the values
     * to TrackStatsContent in exactly this constructor order, so a new setting must be added at
     * the matching position in both places.
     */
    public ListRow(ActiveRecording shape, Integer maxLines, boolean enabled, long duration, UserProfileSettings animationSpec, ActionSupplier leadingIcon, ActionSupplier trailingIcon, ActionSupplier title, ActionSupplier subtitle, ActionSupplier action, int width, int height, int padding, float alpha, List items, Integer color, long startOffset, long endOffset, long offset, ArrayList children, String label, String hint, String tag, long delayMillis, double scale, ActionSupplier header, ActionSupplier footer, ActionSupplier prefix, ActionSupplier suffix) {
        this.shape = shape;
        this.maxLines = maxLines;
        this.enabled = enabled;
        this.duration = duration;
        this.animationSpec = animationSpec;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.title = title;
        this.subtitle = subtitle;
        this.action = action;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.alpha = alpha;
        this.items = items;
        this.color = color;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.offset = offset;
        this.children = children;
        this.label = label;
        this.hint = hint;
        this.tag = tag;
        this.delayMillis = delayMillis;
        this.scale = scale;
        this.header = header;
        this.footer = footer;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags are cast to Integer rather than Number, so the caller must pass a boxed
        // Integer.
        int iIntValue = ((Integer) obj2).intValue();
        // As an example, flags 2 give 2 & 1 = 0 and 2 & 3 = 2, which makes the second argument
        // false.
        if (composer.shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
            // A new TrackStatsContent is allocated on every executed pass and carries the current
            // field values.
            ActivityUiHelpers.SelectableBox(SizeKt.fillMaxSize, null, FocusUtils2.composableLambda(953303478, new TrackStatsContent(this.shape, this.maxLines, this.enabled, this.duration, this.animationSpec, this.leadingIcon, this.trailingIcon, this.title, this.subtitle, this.action, this.width, this.height, this.padding, this.alpha, this.items, this.color, this.startOffset, this.endOffset, this.offset, this.children, this.label, this.hint, this.tag, this.delayMillis, this.scale, this.header, this.footer, this.prefix, this.suffix), composer), composer, 3078, 6);
        } else {
            // On a skipped pass, the box emitted earlier stays as it was.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
