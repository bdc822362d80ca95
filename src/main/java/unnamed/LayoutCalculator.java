/*
 * Callback with three behaviours chosen by which constructor built it; each constructor sets kind
 * and fills the shared slots first, second and third with different types. Kind 0 places rows of
 * measured items: every item but the last gets an 8-unit gap, left-to-right rows are right-aligned
 * against width, right-to-left rows are laid out from x 0 in reverse order, and each row uses its
 * own vertical offset. Kind 1 records reads made during a derived-state calculation, keeping for
 * each TrackedState the smallest relative nesting level seen. Kind 2 updates a field's horizontal
 * scroll from the cursor rectangle and places the content shifted by that scroll.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LayoutCalculator implements ValueFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int width;

    /**
     * For kind 1, width holds a depth baseline that is subtracted from counter.depth, not a pixel
     * width.
     */
    public LayoutCalculator(DerivedStateCalc calc, NestingCounter counter, ObjectIndexMap readMap, int width) {
        this.kind = 1;
        this.first = calc;
        this.second = counter;
        this.third = readMap;
        this.width = width;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        TextLayoutData layoutData = null;
        UnitValue unit = UnitValue.INSTANCE;
        int width = this.width;
        Object second = this.second;
        Object third = this.third;
        Object first = this.first;
        switch (kind) {
            case 0:
                ArrayList rows = (ArrayList) first;
                SessionFactory density = (SessionFactory) third;
                ArrayList rowOffsets = (ArrayList) second;
                Measurer scope = (Measurer) obj;
                for (int row = 0; row < rows.size(); row++) {
                    List list = (List) rows.get(row);
                    int[] widths = new int[list.size()];
                    int size = list.size();
                    for (int col = 0; col < size; col++) {
                        // Every item except the last is widened by the 8-unit gap; items of 50 and
                        // 30 with an 8-pixel gap become 58 and 30.
                        widths[col] = ((Constraints) list.get(col)).width + (col < list.size() + (-1) ? density.roundToPx(8.0f) : 0);
                    }
                    int count = list.size();
                    int[] positions = new int[count];
                    if (density.getLayoutDirection() == SampleContext.Ltr) {
                        int total = 0;
                        for (int k = 0; k < count; k++) {
                            total += widths[k];
                        }
                        // Right-aligned: start where the remaining width ends
                        int x = width - total;
                        for (int k = 0; k < count; k++) {
                            int itemWidth = widths[k];
                            positions[k] = x;
                            x += itemWidth;
                        }
                    } else {
                        int x = 0;
                        // Walking from the end puts the last item at x 0; widths 58 and 30 give
                        // positions 30 for the first item and 0 for the second.
                        for (int k = list.size() - 1; -1 < k; k--) {
                            int itemWidth = widths[k];
                            positions[k] = x;
                            x += itemWidth;
                        }
                    }
                    int placeCount = list.size();
                    for (int k = 0; k < placeCount; k++) {
                        // Every item in a row uses that row's entry from rowOffsets as its y,
                        // which is indexed in step with rows.
                        Measurer.place(scope, (Constraints) list.get(k), positions[k], ((Number) rowOffsets.get(row)).intValue());
                    }
                }
                return unit;
            case 1:
                DerivedStateCalc calc = (DerivedStateCalc) first;
                NestingCounter counter = (NestingCounter) second;
                ObjectIndexMap readMap = (ObjectIndexMap) third;
                // A calculation that reads itself is rejected with an illegal-state error.
                if (obj == calc) {
                    SharedHelpers.throwIllegalState("A derived state calculation cannot read itself");
                    return null;
                }
                if (obj instanceof TrackedState) {
                    // Level is relative to the baseline; with depth 5 and baseline 3 the level is
                    // 2, a stored 4 drops to 2, and an object not yet in the map starts from
                    // Integer.MAX_VALUE, so it stores 2.
                    int level = counter.depth - width;
                    int index = readMap.indexOf(obj);
                    readMap.set(Math.min(level, index >= 0 ? readMap.values[index] : Integer.MAX_VALUE), obj);
                }
                return unit;
            default:
                ScrollFieldState fieldState = (ScrollFieldState) first;
                LayoutDirectionSource directionSource = (SessionFactory) third;
                Constraints constraints = (Constraints) second;
                Measurer placementScope = (Measurer) obj;
                int cursorIndex = fieldState.cursorIndex;
                ScrollState scrollState = fieldState.scrollState;
                VisualTransform transform = fieldState.transformation;
                LayoutResultHolder holder = (LayoutResultHolder) fieldState.layoutProvider.current();
                // With no layout result yet, layoutData stays null and cursorRect receives null.
                if (holder != null) {
                    layoutData = holder.layout;
                }
                CursorRect cursorRect = ScrollGeometry.cursorRect(placementScope, cursorIndex, transform, layoutData, directionSource.getLayoutDirection() == SampleContext.Rtl, constraints.width);
                // The horizontal scroll is brought up to date from the cursor rectangle,
                // this.width and the constraint width before placement reads the offset.
                scrollState.update(ScrollAxis.Horizontal, cursorRect, width, constraints.width);
                // The content moves left by the rounded scroll offset; an offset of 12.6 places it
                // at x -13.
                Measurer.placeWithOffset(placementScope, constraints, Math.round(-scrollState.offset.floatValue()), 0);
                return unit;
        }
    }

    public LayoutCalculator(ScrollFieldState fieldState, SessionFactory c, Constraints constraints, int width) {
        this.kind = 2;
        this.first = fieldState;
        this.third = c;
        this.second = constraints;
        this.width = width;
    }

    public LayoutCalculator(ArrayList rows, SessionFactory c, int width, ArrayList rowOffsets) {
        this.kind = 0;
        this.first = rows;
        this.third = c;
        this.width = width;
        this.second = rowOffsets;
    }
}
