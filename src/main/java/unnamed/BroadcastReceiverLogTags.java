package unnamed;

import androidx.work.Logger;

public abstract class BroadcastReceiverLogTags {
 /**
  * Log tag, passed through Logger.tagWithPrefix instead of being used as a raw string.
  */
 public static final String TAG = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
}
