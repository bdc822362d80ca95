/*
 * Named constants of kinds 0 and 1, whose toString returns the stored name b. The no-argument
 * constructor gives kind 2, leaves b null and makes toString fall back to Object's. c compares a
 * text range with b and sets a flag in rasterizer.c on a match.
 */
package unnamed;

import android.text.TextUtils;

public final class y6 implements fo0 {
    public static final y6 c = new y6("TINK", 0);
    public static final y6 d = new y6("CRUNCHY", 0);
    public static final y6 e = new y6("NO_PREFIX", 0);
    public static final y6 f = new y6("TINK", 1);
    public static final y6 g = new y6("CRUNCHY", 1);
    public static final y6 h = new y6("LEGACY", 1);
    public static final y6 i = new y6("NO_PREFIX", 1);
    public final int a;
    public String b;

    public y6(String name, int kind) {
        this.a = kind;
        this.b = name;
    }

    @Override
    public Object a() {
        return this;
    }

    /**
     * A range that differs from b returns true and leaves rasterizer unchanged. A match keeps bits
     * 0 to 2 of rasterizer.c, clears the rest, sets bit 2 and returns false, so flags 11 become 7.
     */
    @Override
    public boolean c(CharSequence charSequence, int start, int end, cv3 rasterizer) {
        if (!TextUtils.equals(charSequence.subSequence(start, end), this.b)) {
            return true;
        }
        int flags = rasterizer.c;
        rasterizer.c = (flags & 3) | (flags & 4) | 4;
        return false;
    }

    public y6() {
        this.a = 2;
    }

    @Override
    public String toString() {
        switch (this.a) {
            case 0:
                return this.b;
            case 1:
                return this.b;
            default:
                return super.toString();
        }
    }
}
