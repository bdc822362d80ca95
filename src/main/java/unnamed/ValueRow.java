/*
 * Holds one set of positional bind arguments in parallel arrays, each slot tagged by a type code,
 * and replays them to another ChatListener in index order. Rows are recycled through a shared pool
 * keyed by capacity. obtain takes the smallest pooled row whose capacity is at least the requested
 * size, or else creates one, and release puts the row back and trims the pool. Type codes are not
 * cleared between uses, so callers should bind every index up to size before calling bindTo.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class ValueRow implements ChatTransport, ChatListener {
    /**
     * Shared by all threads under its own lock. It keeps one entry per capacity, so releasing a
     * second row of an existing capacity replaces the first.
     */
    public static final TreeMap pool = new TreeMap();
    /**
     * Fixed at construction and used as the pool key; size can be smaller when the row is reused.
     */
    public final int capacity;
    public final int[] types;

    public final long[] longValues;

    public final double[] doubleValues;

    public final String[] stringValues;

    public final byte[][] blobValues;
    public volatile String tag;
    /**
     * The number of indices bindTo replays; obtain sets it for each use.
     */
    public int size;

    /**
     * Valid indices run from 1 to capacity; index 0 is allocated, but bindTo never reads it.
     */
    public ValueRow(int capacity) {
        this.capacity = capacity;
        int slots = capacity + 1;
        this.types = new int[slots];
        this.longValues = new long[slots];
        this.doubleValues = new double[slots];
        this.stringValues = new String[slots];
        this.blobValues = new byte[slots][];
    }

    /**
     * Example: with rows of capacity 8 and 32 in the pool, a request for 10 takes the 32 row out
     * of the pool and sets its size to 10. With only the 8 row pooled, a new row of capacity 10 is
     * built instead.
     */
    public static final ValueRow obtain(int size, String tag) {
        TreeMap treeMap = pool;
        synchronized (treeMap) {
            Map.Entry entry = treeMap.ceilingEntry(size);
            if (entry != null) {
                treeMap.remove(entry.getKey());
                ValueRow valueRow = (ValueRow) entry.getValue();
                valueRow.getClass();
                valueRow.tag = tag;
                valueRow.size = size;
                return valueRow;
            }
        }
        ValueRow created = new ValueRow(size);
        created.tag = tag;
        created.size = size;
        return created;
    }

    public final void release() {
        TreeMap treeMap = pool;
        synchronized (treeMap) {
            treeMap.put(this.capacity, this);
            // once the pool holds more than 15 rows, drop the largest ones until 10 remain
            if (treeMap.size() > 15) {
                Iterator it = treeMap.descendingKeySet().iterator();
                it.getClass();
                // Example: 16 pooled rows give an excess of 6, so the loop removes exactly the six
                // largest capacities and 10 rows remain.
                int excess = treeMap.size() - 10;
                while (true) {
                    int remaining = excess - 1;
                    if (excess <= 0) {
                        break;
                    }
                    it.next();
                    it.remove();
                    excess = remaining;
                }
            }
        }
    }

    @Override
    public final void bindNull(int index) {
        this.types[index] = 1;
    }

    /**
     * Does nothing; the row returns to the pool only through release.
     */
    @Override
    public final void close() {
    }

    @Override
    public final void bindDouble(int index, double value) {
        this.types[index] = 3;
        this.doubleValues[index] = value;
    }

    /**
     * Fails through Logger2.fail when obtain has set no tag.
     */
    @Override
    public final String getTag() {
        String str = this.tag;
        if (str != null) {
            return str;
        }
        Logger2.fail("Required value was null.");
        return null;
    }

    @Override
    public final void bindLong(int index, long value) {
        this.types[index] = 2;
        this.longValues[index] = value;
    }

    @Override
    public final void bindTo(ChatListener chatListener) {
        // Nothing is replayed when size is 0. A slot whose type is still 0 matches no case and is
        // skipped, while a slot holding a type from an earlier use is replayed with its old value.
        int last = this.size;
        if (1 <= last) {
            int index = 1;
            while (true) {
                // type codes: 1 null, 2 long, 3 double, 4 string, 5 blob
                switch (this.types[index]) {
                    case 1:
                        chatListener.bindNull(index);
                        break;
                    case 2:
                        chatListener.bindLong(index, this.longValues[index]);
                        break;
                    case 3:
                        chatListener.bindDouble(index, this.doubleValues[index]);
                        break;
                    // A string slot with no value aborts the whole replay, so later indices are
                    // not bound.
                    case 4:
                        String str = this.stringValues[index];
                        if (str != null) {
                            chatListener.bindString(index, str);
                            break;
                        } else {
                            Logger2.abort("Required value was null.");
                            return;
                        }
                    case 5:
                        byte[] bytes = this.blobValues[index];
                        if (bytes != null) {
                            chatListener.bindBlob(index, bytes);
                            break;
                        } else {
                            Logger2.abort("Required value was null.");
                            return;
                        }
                }
                if (index != last) {
                    index++;
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public final void bindString(int index, String value) {
        // A null string throws here, before the slot's type is set.
        value.getClass();
        this.types[index] = 4;
        this.stringValues[index] = value;
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        // Unlike bindString, this stores a null array, and bindTo later aborts on it.
        this.types[index] = 5;
        this.blobValues[index] = value;
    }
}
