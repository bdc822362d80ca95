/*
 * Marker extending the Firebase ValueEncoder interface; it adds no members of its own.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;

public interface MarkerInterface extends ValueEncoder {
}
