package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Owns an "erg_recovery" directory under the app's files directory and maps ids to "<id>.jsonl"
 * files inside it. The constructor also builds a coroutine scope on the default dispatcher and an
 * event channel, then launches a background task in that scope.
 */
public final class RecoveryStore {
   public final File recoveryDir;
   public final AppScope scope;
   public final Channel3 eventChannel;
   public long lastWriteTime;
   public int retryCount;

   public RecoveryStore(Context context) {
      context.getClass();
      File file = new File(context.getApplicationContext().getFilesDir(), "erg_recovery");
      // The result of mkdirs is ignored, so an already existing directory is reused without error.
      file.mkdirs();
      this.recoveryDir = file;
      CoroutineScope parent = SearchIcons.newScope();
      CoroutineContextHolder defaultDispatcher = Dispatchers.DEFAULT;
      this.scope = UiHelpers.createScope(Rounding.combine(parent, DefaultDispatcher.INSTANCE));
      this.eventChannel = SessionUtils.createChannel(Integer.MAX_VALUE, 6, null);
      CoroutineUtils.launch(this.scope, null, null, new SuspendActionTask(this, null, 14), 3);
   }

   public final File recoveryFile(String id) {
      // For example, id "abc" maps to "abc.jsonl" inside the recovery directory; the id is not
      // checked or escaped.
      String fileName = id + ".jsonl";
      File dir = this.recoveryDir;
      return new File(dir, fileName);
   }
}
