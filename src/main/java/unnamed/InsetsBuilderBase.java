/*
 * Collects window insets by type and forwards them to setters before a subclass builds an o34. The
 * constructor copies two rect lists for each of the ten type bits 1 through 512 from the source
 * into slots picked by JsonNumbers.typeIndex. setTypeInsets fills per-type slots that
 * applyTypeInsets later merges and forwards, so if setTypeInsets never ran, applyTypeInsets does
 * nothing.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public abstract class InsetsBuilderBase {
    public Insets2[] typeInsets;
    public final Rect[][] primaryRects = new Rect[10][];
    public final Rect[][] secondaryRects = new Rect[10][];
    public final o34 source;

    public InsetsBuilderBase() {
        this(new o34((o34) null));
    }

    public abstract o34 build();

    public final void applyTypeInsets() {
        Insets2[] insets2Arr = this.typeInsets;
        if (insets2Arr != null) {
            Insets2 insets2 = insets2Arr[0];
            Insets2 insets22 = insets2Arr[1];
            o34 windowInsets = this.source;
            // A missing slot 1 or slot 0 falls back to the source's i(2) or i(1) value before the
            // two are joined with Insets2.union.
            if (insets22 == null) {
                insets22 = windowInsets.a.i(2);
            }
            if (insets2 == null) {
                insets2 = windowInsets.a.i(1);
            }
            setSystemWindowInsets(Insets2.union(insets2, insets22));
            Insets2 insets24 = this.typeInsets[JsonNumbers.typeIndex(16)];
            if (insets24 != null) {
                setSystemGesturesInsets(insets24);
            }
            Insets2 insets25 = this.typeInsets[JsonNumbers.typeIndex(32)];
            if (insets25 != null) {
                setMandatorySystemGesturesInsets(insets25);
            }
            Insets2 insets26 = this.typeInsets[JsonNumbers.typeIndex(64)];
            if (insets26 != null) {
                setTappableElementInsets(insets26);
            }
        }
    }

    public void loadRects(o34 windowInsetsCompat) {
        for (int i = 1; i <= 512; i <<= 1) {
            List rects = windowInsetsCompat.a.f(i);
            int iTypeIndex = JsonNumbers.typeIndex(i);
            this.primaryRects[iTypeIndex] = (Rect[]) rects.toArray(new Rect[rects.size()]);
            // Type 8 gets no second list, so its secondaryRects slot stays null.
            if (i != 8) {
                List secondaryRects = windowInsetsCompat.a.g(i);
                this.secondaryRects[iTypeIndex] = (Rect[]) secondaryRects.toArray(new Rect[secondaryRects.size()]);
            }
        }
    }

    public abstract void setStableInsets(Insets2 insets2);

    public abstract void setSystemWindowInsets(Insets2 insets2);

    public void setTypeInsets(int i, Insets2 insets2) {
        if (this.typeInsets == null) {
            this.typeInsets = new Insets2[10];
        }
        // Example: i = 3 has bits 1 and 2 set, so the same insets2 goes into the slots for
        // typeIndex(1) and typeIndex(2), and slots for unset bits keep their earlier value.
        for (int i2 = 1; i2 <= 512; i2 <<= 1) {
            if ((i & i2) != 0) {
                this.typeInsets[JsonNumbers.typeIndex(i2)] = insets2;
            }
        }
    }

    /**
     * The three hook setters do nothing by default, so a subclass that does not override them
     * drops those insets.
     */
    public void setMandatorySystemGesturesInsets(Insets2 insets2) {
    }

    public void setSystemGesturesInsets(Insets2 insets2) {
    }

    public void setTappableElementInsets(Insets2 insets2) {
    }

    public InsetsBuilderBase(o34 windowInsetsCompat) {
        this.source = windowInsetsCompat;
        loadRects(windowInsetsCompat);
    }
}
