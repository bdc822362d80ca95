/*
 * Serves several roles, chosen by f at construction: 2 forwards mk calls to another mk, adding
 * offset g only while the depth h is zero; 1 stores a byte matrix; 3 and 4 keep offset, depth and
 * a supplier or a z62 mapping. Fields g, h and i change meaning per role, so each method fits only
 * the role that set them.
 */
package unnamed;

import java.lang.reflect.Array;

public final class gq implements mk, z62 {
    // Selects the role of this instance; 1 holds a byte matrix.
    public final int f;
    public Object i;
    public int g;
    public int h;

    public gq() {
        this.f = 0;
    }

    public gq(mk target, int offset) {
        this.f = 2;
        this.i = target;
        this.g = offset;
    }

    public gq(int width, int height) {
        this.f = 1;
        // Rows come first: the array is [height][width], so cells are read as [y][x].
        byte[][] bArr = (byte[][]) Array.newInstance(byte.class, new int[]{height, width});
        this.i = bArr;
        this.g = width;
        this.h = height;
    }

    /**
     * The cast throws unless i is null or a String.
     */
    public hq a() {
        hq pair = new hq();
        pair.a = g;
        pair.b = h;
        pair.c = (String) i;
        return pair;
    }

    /**
     * The offset applies only at depth zero: with g 3 and h 0, index 2 reaches the target as 5;
     * after one c call (h 1), it stays 2.
     */
    @Override
    public void b(int index, Object obj) {
        ((mk) this.i).b((h == 0 ? g : 0) + index, obj);
    }

    @Override
    public void c(Object obj) {
        // c raises the depth and m lowers it, so between them no offset is added.
        this.h++;
        ((mk) this.i).c(obj);
    }

    @Override
    public void d() {
        ((mk) this.i).d();
    }

    @Override
    public void e(int index, Object obj) {
        ((mk) this.i).e((h == 0 ? g : 0) + index, obj);
    }

    @Override
    public void g(int from, int to, int count) {
        int shift = 0;
        if (h == 0) shift = g;
        ((mk) this.i).g(from + shift, to + shift, count);
    }

    @Override
    public Object h() {
        return ((mk) this.i).h();
    }

    @Override
    public void i(int index, int count) {
        ((mk) this.i).i((h == 0 ? g : 0) + index, count);
    }

    @Override
    public void j(ty0 block, Object obj) {
        ((mk) this.i).j(block, obj);
    }

    @Override
    public int k(int offset) {
        int x = ((z62) this.i).k(offset);
        // rx3.c runs only when offset lies in 0..h, and l applies the same test against g; with h
        // 4, offset 5 skips it.
        if (offset >= 0 && offset <= h) {
            rx3.c(x, g, offset);
        }
        return x;
    }

    @Override
    public int l(int offset) {
        int y = ((z62) this.i).l(offset);
        if (offset >= 0 && offset <= g) {
            rx3.b(y, h, offset);
        }
        return y;
    }

    @Override
    public void m() {
        // An m call without a matching c reports through p40.a before the decrement.
        if (h <= 0) {
            p40.a("OffsetApplier up called with no corresponding down");
        }
        this.h--;
        ((mk) this.i).m();
    }

    public byte n(int x, int y) {
        return ((byte[][]) this.i)[y][x];
    }

    /**
     * The int is narrowed to a byte, so 257 is stored as 1.
     */
    public void o(int x, int y, int value) {
        ((byte[][]) this.i)[y][x] = (byte) value;
    }

    @Override
    public String toString() {
        switch (this.f) {
            case 1:
                int width = this.g;
                int height = this.h;
                // Each cell takes two characters, " 0" for 0, " 1" for 1 and two spaces for any
                // other byte, and each row ends with a newline; a 2-wide, 1-high matrix {0, 1}
                // prints " 0 1" plus a newline.
                StringBuilder sb = new StringBuilder((width * 2 * height) + 2);
                for (int row = 0; row < height; row++) {
                    byte[] bArr = ((byte[][]) this.i)[row];
                    for (int column = 0; column < width; column++) {
                        byte b = bArr[column];
                        if (b == 0) {
                            sb.append(" 0");
                        } else if (b != 1) {
                            sb.append("  ");
                        } else {
                            sb.append(" 1");
                        }
                    }
                    sb.append('\n');
                }
                return sb.toString();
        }
        // Other roles use Object's default text.
        return super.toString();
    }

    public gq(z62 mapping, int offset, int depth) {
        this.f = 4;
        this.i = mapping;
        this.g = offset;
        this.h = depth;
    }

    public gq(int offset, int depth, ey0 supplier) {
        this.f = 3;
        this.g = offset;
        this.h = depth;
        this.i = supplier;
    }
}
