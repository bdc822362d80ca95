/*
 * Holds four packed color values, one for each interaction state (focused, hovered, pressed and
 * dragged), and can produce a copy in which only some of the states are replaced. Equality
 * compares each pair of states through Color2.equalValues, and the hash folds all four longs
 * together.
 */
package unnamed;

public final class ColorSet {

    public final long focused;
    public final long hovered;
    public final long pressed;
    public final long dragged;

    public ColorSet(long focused, long hovered, long pressed, long dragged) {
        this.focused = focused;
        this.hovered = hovered;
        this.pressed = pressed;
        this.dragged = dragged;
    }

    // A value of 16 means "unspecified" and keeps the current color.
    public final ColorSet copy(long focused, long hovered, long pressed, long dragged) {
        // Each parameter is checked on its own. For example, copy(16, x, 16, 16) yields a new set
        // that differs only in hovered. The receiver is left unchanged because every field is
        // final.
        if (focused == 16) {
            focused = this.focused;
        }
        if (hovered == 16) {
            hovered = this.hovered;
        }
        if (pressed == 16) {
            pressed = this.pressed;
        }
        if (dragged == 16) {
            dragged = this.dragged;
        }
        return new ColorSet(focused, hovered, pressed, dragged);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof ColorSet)) {
            return false;
        }
        ColorSet that = (ColorSet) other;
        // Two sets are equal only when all four states match, each compared through
        // Color2.equalValues rather than with ==.
        return Color2.equalValues(this.focused, that.focused) && Color2.equalValues(this.hovered, that.hovered) && Color2.equalValues(this.pressed, that.pressed) && Color2.equalValues(this.dragged, that.dragged);
    }

    @Override
    public final int hashCode() {
        int i = Color2.baseHash;
        // Mixes focused, hovered and pressed in declaration order with multiplier 31 through
        // Appender.mixHash, then adds the hash of dragged last.
        return Long.hashCode(this.dragged) + Appender.mixHash(Appender.mixHash(Long.hashCode(this.focused) * 31, 31, this.hovered), 31, this.pressed);
    }
}
