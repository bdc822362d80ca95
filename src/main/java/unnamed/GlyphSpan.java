/*
 * Draws one glyph in place of a text range, taking its characters from a Rasterizer's char array
 * and its typeface from the rasterizer's host, and sizes it to the surrounding font. Android
 * measures with getSize before drawing: getSize reads the paint's font height, scales the
 * rasterizer's table values by it, and stores the advance that draw then uses as the background
 * width. draw chooses a paint that also carries the draw-state of any other character styles on
 * the range, fills the background color if one is set, draws two chars with the glyph typeface,
 * and puts the paint's color, style and typeface back afterwards.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class GlyphSpan extends ReplacementSpan {
    /**
     * Pixel width set by getSize and truncated to a short; stays -1 until the first measurement,
     * so a background drawn before one would have negative width.
     */
    public short advance;
    public final Paint.FontMetricsInt fontMetrics;
    /**
     * Font height divided by the table's slot 14 value; 1 until getSize runs.
     */
    public float scale;
    /**
     * Reused scratch paint for ranges covered by other styles, created on the first such draw and
     * then kept.
     */
    public TextPaint textPaint;
    public final Rasterizer rasterizer;

    public GlyphSpan(Rasterizer rasterizer) {
        CoroutineUtils.requireNonNull(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
        this.fontMetrics = new Paint.FontMetricsInt();
        this.advance = (short) -1;
        this.scale = 1.0f;
    }

    @Override // android.text.style.ReplacementSpan
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint numberPaint;
        TextPaint workingPaint = null;
        if (text instanceof Spanned) {
            CharacterStyle[] spans = ((Spanned) text).getSpans(start, end, CharacterStyle.class);
            // When this span is the only style on the range, the caller's paint is used as is;
            // otherwise a copy receives the other spans' draw-state changes so the caller's paint
            // stays untouched.
            boolean onlySelf = spans.length == 0 || (spans.length == 1 && spans[0] == this);
            if (onlySelf) {
                if (paint instanceof TextPaint) {
                    workingPaint = (TextPaint) paint;
                }
            } else {
                TextPaint tempPaint = this.textPaint;
                if (tempPaint == null) {
                    TextPaint newPaint = new TextPaint();
                    this.textPaint = newPaint;
                    tempPaint = newPaint;
                }
                tempPaint.set(paint);
                // Apply only the draw-state styles; metric-affecting ones are left out
                for (CharacterStyle span : spans) {
                    if (!(span instanceof MetricAffectingSpan)) {
                        span.updateDrawState(tempPaint);
                    }
                }
                workingPaint = tempPaint;
            }
        } else if (paint instanceof TextPaint) {
            workingPaint = (TextPaint) paint;
        }
        TextPaint tempPaint2 = workingPaint;
        // A bgColor of 0 means no background, so nothing is filled.
        if (tempPaint2 != null && tempPaint2.bgColor != 0) {
            // The background spans the advance stored by the latest getSize call.
            float backgroundRight = x + ((float) this.advance);
            int oldColor = workingPaint.getColor();
            Paint.Style oldStyle = workingPaint.getStyle();
            workingPaint.setColor(tempPaint2.bgColor);
            workingPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, (float) top, backgroundRight, (float) bottom, workingPaint);
            // Color and style are restored because the same paint goes on to draw the glyph and
            // possibly other text.
            workingPaint.setStyle(oldStyle);
            workingPaint.setColor(oldColor);
        }
        Environment.current().getClass();
        if (workingPaint != null) {
            numberPaint = workingPaint;
        } else {
            numberPaint = paint;
        }
        Rasterizer rasterizer2 = this.rasterizer;
        Typeface glyphTypeface = (Typeface) rasterizer2.host.cache;
        Typeface oldPaintTypeface = numberPaint.getTypeface();
        numberPaint.setTypeface(glyphTypeface);
        char[] text2 = (char[]) rasterizer2.host.target;
        // Two chars starting at offset * 2 are drawn, so offset 3 draws chars 6 and 7 of the host
        // array.
        canvas.drawText(text2, rasterizer2.offset * 2, 2, x, (float) y, numberPaint);
        // The typeface is put back so text drawn after this span keeps its own font.
        numberPaint.setTypeface(oldPaintTypeface);
    }

    @Override // android.text.style.ReplacementSpan
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt metrics) {
        paint.getFontMetricsInt(this.fontMetrics);
        // Height is the absolute distance from ascent to descent, for example ascent -40 and
        // descent 10 give 50.
        float fontHeight = Math.abs(this.fontMetrics.descent - this.fontMetrics.ascent) * 1.0f;
        FlatTable table = this.rasterizer.table();
        int offset = table.offset(14);
        int advanceValue = 0;
        // Slot 14 is read as a short, or 0 when absent; float division by 0 gives infinity rather
        // than throwing. Example: height 50 and slot 14 value 100 give scale 0.5.
        this.scale = fontHeight / (offset != 0 ? ((ByteBuffer) table.buffer).getShort(offset + table.position) : (short) 0);
        FlatTable table2 = this.rasterizer.table();
        int offset2 = table2.offset(14);
        if (offset2 != 0) {
            ((ByteBuffer) table2.buffer).getShort(offset2 + table2.position);
        }
        FlatTable table3 = this.rasterizer.table();
        int offset3 = table3.offset(12);
        if (offset3 != 0) {
            advanceValue = ((ByteBuffer) table3.buffer).getShort(offset3 + table3.position);
        }
        // Slot 12 times the scale, truncated: slot 12 value 120 at scale 0.5 gives an advance of
        // 60 pixels.
        this.advance = (short) (int) (((short) advanceValue) * this.scale);
        // Copying the paint's metrics keeps the line height the same as plain text in that paint.
        if (metrics != null) {
            metrics.ascent = this.fontMetrics.ascent;
            metrics.descent = this.fontMetrics.descent;
            metrics.top = this.fontMetrics.top;
            metrics.bottom = this.fontMetrics.bottom;
        }
        return this.advance;
    }
}
