/*
 * Describes a fade by the timing spec that drives it, with value-based equality, hashing and a
 * text form. Alpha is always reported as 0.0, so two instances differ only through animationSpec.
 */
package unnamed;

public final class FadeSpec {

    public final TimingSpec animationSpec;

    public FadeSpec(TimingSpec animationSpec) {
        this.animationSpec = animationSpec;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FadeSpec)) {
            return false;
        }
        FadeSpec fade = (FadeSpec) other;
        return Float.compare(0.0f, 0.0f) == 0 && ObjectUtils.areEqual(this.animationSpec, fade.animationSpec);
    }

    @Override
    public final int hashCode() {
        return this.animationSpec.hashCode() + Float.hashCode(0.0f) * 31;
    }

    @Override
    public final String toString() {
        return "Fade(alpha=" + 0.0f + ", animationSpec=" + this.animationSpec + ')';
    }
}
