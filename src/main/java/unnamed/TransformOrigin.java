/*
 * Value class wrapping a long that packs two floats. Equality, hashing and string form all derive
 * only from that long.
 */
package unnamed;

import androidx.compose.ui.util.InlineClassHelperKt;

public final class TransformOrigin {
	public static final int ZERO;
	public static final long Center;
	public final long packedValue;

	static {
		ZERO = 0;
		// Center packs 0.5 into both halves.
		Center = InlineClassHelperKt.packFloats(0.5F, 0.5F);
	}

	public TransformOrigin(long packedValue) {
		this.packedValue = packedValue;
	}

	/**
	 * Takes the raw long, so a packed value can be formatted without creating an instance.
	 */
	public static String toStringImpl(long packedValue) {
		return "TransformOrigin(packedValue=" + packedValue + ")";
	}

	@Override
	public final boolean equals(Object other) {
		// Null and other types return false; otherwise the packed longs are compared bit for bit.
		if (other instanceof TransformOrigin) {
			long otherValue = ((TransformOrigin) other).packedValue;
			if (this.packedValue == otherValue) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return Long.hashCode(this.packedValue);
	}

	@Override
	public final String toString() {
		return toStringImpl(this.packedValue);
	}
}
