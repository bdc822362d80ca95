/*
 * Static pass-throughs to Android graphics, font and tracing APIs, so that callers can reach
 * RenderNode, Typeface.CustomFallbackBuilder, FontFamily.Builder, MotionEvent raw coordinates and
 * Trace counters through one-line methods.
 */
package unnamed;

import android.graphics.RenderNode;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.os.Trace;
import android.view.MotionEvent;

public abstract class GraphicsApiHelper {
    /**
     * Reads pointer index 0, so on a multi-touch event only the first pointer's screen coordinate
     * is returned.
     */
    public static float getRawX(MotionEvent motionEvent) {
        return motionEvent.getRawX(0);
    }

    public static float getRawY(MotionEvent motionEvent) {
        return motionEvent.getRawY(0);
    }

    public static RenderNode createOverscrollRenderNode() {
        // Each call creates a new node under the fixed debug name shown.
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static Typeface.CustomFallbackBuilder createFallbackBuilder(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }

    public static FontFamily.Builder createFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    /**
     * Does the same as createFontFamilyBuilder, and each call returns a new builder.
     */
    public static FontFamily.Builder newFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    /**
     * noOp and emptyHook have empty bodies and do nothing when called.
     */
    public static void noOp() {
    }

    public static void emptyHook() {
    }

    public static void setRenderWindowCounter(long value) {
        // Publishes the value to the system trace as the counter named RenderWindow.
        Trace.setCounter("RenderWindow", value);
    }

    public static void setSpotShadowColor(RenderNode renderNode, int color) {
        renderNode.setSpotShadowColor(color);
    }

    public static void setSize(RenderNode renderNode, int width, int height) {
        // Places the node at the origin, so width and height become its right and bottom edges.
        renderNode.setPosition(0, 0, width, height);
    }

    public static void setPosition(RenderNode renderNode, int left, int top, int right, int bottom) {
        renderNode.setPosition(left, top, right, bottom);
    }

    public static void setSystemFallback(Typeface.CustomFallbackBuilder customFallbackBuilder, String str) {
        customFallbackBuilder.setSystemFallback(str);
    }
}
