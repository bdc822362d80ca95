/*
 * Answers an event-store query for one context, chosen by mode. Mode 0 reports whether any event
 * row refers to the context by finding the context id and then probing the events table, both
 * inside one transaction. Any other mode hands a StoreFunction built with 1 to the store's
 * inTransaction and returns its result.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventContextLookup implements ValueProducer {
    public final int mode;
    public final StoreProvider source;
    public final EventContext contextKey;

    public EventContextLookup(StoreProvider helper, EventContext key, int mode) {
        this.mode = mode;
        this.source = helper;
        this.contextKey = key;
    }

    @Override
    public final Object produce() {
        int i = mode;
        EventContext key = contextKey;
        StoreProvider helper = source;
        switch (i) {
            case 0: {
                EventStore dbManager = (EventStore) helper.store;
                SQLiteDatabase transactionDb = dbManager.getDatabase();
                transactionDb.beginTransaction();
                Boolean bool;
                try {
                    Long contextId = EventStore.findContextId(transactionDb, key);
                    // A context with no id yields FALSE without querying events.
                    if (contextId == null) {
                        bool = Boolean.FALSE;
                    } else {
                        Cursor cursor = dbManager.getDatabase()
                                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                                new String[]{contextId.toString()});
                        try {
                            // True only when at least one row matches; LIMIT 1 keeps the probe to
                            // a single row.
                            bool = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }
                    // Reached only when nothing above threw, so endTransaction commits in that
                    // case and rolls back otherwise.
                    transactionDb.setTransactionSuccessful();
                } finally {
                    transactionDb.endTransaction();
                }
                return bool;
            }
            default: {
                EventStore store = (EventStore) helper.store;
                return store.inTransaction(new StoreFunction(1, store, key));
            }
        }
    }
}
