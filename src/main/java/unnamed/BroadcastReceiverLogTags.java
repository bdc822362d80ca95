package unnamed;

public abstract class BroadcastReceiverLogTags {
 /**
  * Log tag, passed through WorkLogger.createTag instead of being used as a raw string.
  */
 public static final String TAG = WorkLogger.createTag("BrdcstRcvrCnstrntTrckr");
}
