/*
 * MUTABLE_FLAG is PendingIntent.FLAG_MUTABLE from Android S onward and 0 before it, so OR-ing it
 * into flags changes nothing on older releases.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Build;

public abstract class FlagsCompat {
    public static final int MUTABLE_FLAG = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
}
