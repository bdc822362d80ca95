/*
 * Immutable key that pairs an IconPainter with an int of flags and defines equality and hashing
 * over both values.
 */
package unnamed;

public final class ImageVectorCacheKey {
    public final IconPainter imageVector;

    public final int configFlags;

    public ImageVectorCacheKey(IconPainter imageVector, int configFlags) {
        this.imageVector = imageVector;
        this.configFlags = configFlags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageVectorCacheKey)) {
            return false;
        }
        ImageVectorCacheKey other = (ImageVectorCacheKey) obj;
        // imageVector must be non-null, or equals throws NullPointerException.
        return imageVector.equals(other.imageVector) && configFlags == other.configFlags;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the painter's hash plus the flags; for example, painter hash 2 and
        // flags 5 give 62 + 5 = 67.
        return Integer.hashCode(configFlags) + (imageVector.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The text labels the value ImageVectorEntry, not the class name.
        return DebugStrings.appendAndClose(new StringBuilder("ImageVectorEntry(imageVector=").append(imageVector).append(", configFlags="), configFlags, ')');
    }
}
