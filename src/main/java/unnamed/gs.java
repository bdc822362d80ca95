package unnamed;

public final class gs implements fs {
    // Places the leading edge at 30% of the container, or aligns the trailing edge when that would cut the item off.
    @Override
    public final float a(float offset, float size, float containerSize) {
        float absSize = Math.abs(size + offset - offset);
        float target = 0.3F * containerSize - 0.0F * absSize;
        // With a container of 100, a size of 50 gives offset minus 30, and a size of 80 gives
        // offset minus 20, keeping its end inside.
        return offset - ((absSize <= containerSize ? 1 : 0) != 0 && containerSize - target < absSize ? containerSize - absSize : target);
    }
}
