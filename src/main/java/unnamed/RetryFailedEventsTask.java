/*
 * Counts one more delivery attempt for a batch of event ids, drops events that have reached the
 * attempt limit, and schedules a follow-up. For a non-empty batch, a single transaction increments
 * num_attempts, records a failure count per transport for rows at 16 or more attempts, and then
 * deletes those rows. The count must run before the delete, or nothing would be reported. Whether
 * or not ids were given, a DelayedEvent for sink is enqueued at the clock's current time plus
 * delayMs.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class RetryFailedEventsTask implements WorkTask {
    public final DbContext dbHelper;
    public final Iterable ids;
    public final EventSink sink;
    public final long delayMs;

    public RetryFailedEventsTask(DbContext dbHelper, Iterable ids, EventSink sink, long delayMs) {
        this.dbHelper = dbHelper;
        this.ids = ids;
        this.sink = sink;
        this.delayMs = delayMs;
    }

    @Override
    public final Object execute2() {
        DbContext dbHelper = this.dbHelper;
        EventStore store = (EventStore) dbHelper.store;
        Iterable ids = this.ids;
        // A fresh iterator is used only to test for emptiness; an empty batch skips the database
        // work but still schedules the follow-up.
        if(ids.iterator().hasNext()) {
            String query = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ".concat(EventStore.idList(ids));
            SQLiteDatabase database = store.getDatabase();
            database.beginTransaction();
            try {
                SQLiteStatement statement = database.compileStatement(query);
                statement.execute();

                Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                try {
                    while(cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        String transportName = cursor.getString(1);
                        // One failure record per transport, carrying the number of its events that
                        // hit the limit.
                        store.recordFailure(count, IntValued.MAX_RETRIES_REACHED, transportName);
                    }
                }
                finally {
                    cursor.close();
                }

                statement = database.compileStatement("DELETE FROM events WHERE num_attempts >= 16");
                statement.execute();

                // Without this mark, endTransaction would roll back the increment and the delete
                // together.
                database.setTransactionSuccessful();
            }
            finally {
                // Runs even when a statement throws, so the transaction is always ended, and it is
                // rolled back unless it was marked successful.
                database.endTransaction();
            }
        }

        long now = ((Clock) dbHelper.clock).now();
        // Scheduled after the transaction, so the delay counts from the moment the database work
        // finished.
        store.enqueue(new DelayedEvent(now + delayMs, sink));
        return null;
    }
}
