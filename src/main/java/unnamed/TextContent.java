/*
 * Holds the arguments of one StatusText.StrokeChart call, so g can replay that call later with the
 * composer it receives.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class TextContent implements ty0 {
    /**
     * minLines, maxLines and overflowLines are nullable boxed Integers, handed to StrokeChart as
     * they are.
     */
    public final Integer minLines;
    public final Integer maxLines;
    public final List annotations;
    public final String text;
    public final long color;
    public final Integer overflowLines;
    /**
     * The list and map are stored as references, so changes the caller makes to them later show up
     * on replay.
     */
    public final Map inlineContents;
    public final long fontSize;
    public final ActivityType style;
    public final RadarState textAlign;
    public final ey0 modifier;
    public final ey0 placeholderModifier;
    public final int flags;

    public TextContent(
            Integer minLines,
            Integer maxLines,
            List annotations,
            String text,
            long color,
            Integer overflowLines,
            Map inlineContents,
            long fontSize,
            ActivityType style,
            RadarState textAlign,
            ey0 modifier,
            ey0 placeholderModifier,
            int changed,
            int flags) {
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.annotations = annotations;
        this.text = text;
        this.color = color;
        this.overflowLines = overflowLines;
        this.inlineContents = inlineContents;
        this.fontSize = fontSize;
        this.style = style;
        this.textAlign = textAlign;
        this.modifier = modifier;
        this.placeholderModifier = placeholderModifier;
        this.flags = flags;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        kz0 composer = (kz0) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only cast and otherwise ignored. Every replay passes ad4.W(1)
        // rather than stored change bits, and flags goes through as given.
        StatusText.StrokeChart(
                minLines,
                maxLines,
                annotations,
                text,
                color,
                overflowLines,
                inlineContents,
                fontSize,
                style,
                textAlign,
                modifier,
                placeholderModifier,
                composer,
                ad4.W(1), flags);
        return vv3.a;
    }
}
