/*
 * Interface that mixes path building, canvas state changes and draw operations, with each draw
 * taking a PaintWrapper. Implementations decide how each call maps onto real drawing. The static
 * helper expands a LayoutRect into the four-float rectangle call.
 */
package unnamed;

public interface PathSink {
	void drawPath(BitmapPainter image, PaintWrapper paint);

	void reset();

	void moveTo(float x, float y);

	void lineTo(float x, float y);

	void rotate(float degrees);

	void addPath(Path2 path);

	/**
	 * op is an integer passed through to the implementation; addRectTo always passes 1.
	 */
	void addRect(float left, float top, float right, float bottom, int op);

	void transform(float[] matrix);

	void drawRect(float left, float top, float right, float bottom, PaintWrapper paint);

	void drawOval(float left, float top, float right, float bottom, PaintWrapper paint);

	void drawCircle(float radius, long center, PaintWrapper paint);

	void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, PaintWrapper paint);

	void drawLine(long start, long end, PaintWrapper paint);

	void drawParagraph(Path2 path, PaintWrapper paint);

	void drawImageRect(BitmapPainter image, long first, long second, long third, PaintWrapper paint);

	void cubicCurveTo(float x1, float y1, float x2, float y2, float x3, float y3, PaintWrapper paint);

	void save();

	void restore();

	void clipRect(LayoutRect rect, PaintWrapper paint);

	void closePath();

	/**
	 * Unpacks the rectangle's edges in left, top, right, bottom order and adds them with op 1.
	 */
	static void addRectTo(PathSink sink, LayoutRect rect) {
		sink.addRect(rect.left, rect.top, rect.right, rect.bottom, 1);
	}
}
