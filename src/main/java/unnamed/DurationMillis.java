/*
 * Serializable holder of a mutable long whose string form is the bare number.
 */
package unnamed;

import java.io.Serializable;

public final class DurationMillis implements Serializable {
	public long value;

	@Override
	public final String toString() {
		return String.valueOf(value);
	}
}
