/*
 * A stateless marker: every instance equals every other instance, the hash code is always 0, and
 * the text form is always "Polite".
 */
package unnamed;

public final class PoliteMarker {

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PoliteMarker)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(0);
    }

    @Override
    public final String toString() {
        return "Polite";
    }
}
