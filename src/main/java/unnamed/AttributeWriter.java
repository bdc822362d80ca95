/*
 * Holds attribute values in an insertion-ordered map keyed by AttributeKey. byte arrays are copied
 * with Arrays.copyOf on the way in and out, so callers never share the stored array, and sets are
 * stored behind an unmodifiable view. equals and hashCode compare byte arrays by content rather
 * than by identity. An AtomicBoolean inside helper, seeded by the frozen constructor flag, makes
 * every mutation log a warning while it is true.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AttributeWriter {
    public final LinkedHashMap values;
    /**
     * helper.delegate holds the AtomicBoolean frozen flag read by warnIfPending.
     */
    public final BikeProfileSyncHelper helper;

    public AttributeWriter(boolean frozen) {
        this(new LinkedHashMap(), frozen);
    }

    public AttributeWriter(LinkedHashMap values, boolean frozen) {
        this.values = values;
        BikeProfileSyncHelper syncHelper = new BikeProfileSyncHelper();
        syncHelper.delegate = new AtomicBoolean(frozen);
        this.helper = syncHelper;
    }

    /**
     * Only logs; the mutation that follows still goes ahead.
     */
    public final void warnIfPending() {
        if (((AtomicBoolean) this.helper.delegate).get()) {
            Preconditions.logWarning("Do mutate preferences once returned to DataStore.");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof AttributeWriter)) {
            return false;
        }
        AttributeWriter attributeWriter = (AttributeWriter) other;
        LinkedHashMap otherValues = attributeWriter.values;
        LinkedHashMap ownValues = this.values;
        if (otherValues == ownValues) {
            return true;
        }
        // Maps of different sizes are unequal at once. Otherwise each of the other map's keys must
        // map to an equal non-null value here.
        if (otherValues.size() == ownValues.size()) {
            Set entrySet = otherValues.entrySet();
            if (entrySet.isEmpty()) {
                return true;
            }
            Iterator it = entrySet.iterator();
            do {
                Object next = it.next();
                Map.Entry entry = (Map.Entry) next;
                Object ownValue = ownValues.get(entry.getKey());
                // put never stores null, so a null here means the key is absent and the maps
                // differ.
                if (ownValue != null) {
                    Object value = entry.getValue();
                    // Both sides must be byte arrays with equal contents; a byte array never
                    // equals a value of another type.
                    if (value instanceof byte[]) {
                        if (!(ownValue instanceof byte[])
                                || !Arrays.equals((byte[]) value, (byte[]) ownValue)) {
                            return false;
                        }
                    } else if (!ObjectUtils.areEqual(value, ownValue)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } while (it.hasNext());
            return true;
        }
        return false;
    }

    public final Object get(AttributeKey attributeKey) {
        attributeKey.getClass();
        // Returns null for an absent key; byte arrays come back as fresh copies, so changing them
        // does not alter the stored value.
        Object value = this.values.get(attributeKey);
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            return Arrays.copyOf(bytes, bytes.length);
        }
        return value;
    }

    @Override
    public final int hashCode() {
        // Sums only the value hashes and leaves keys out, so maps holding the same values under
        // different keys hash alike; the sum still agrees with equals. byte arrays use their
        // content hash to match the content comparison in equals.
        Iterable entrySet = this.values.entrySet();
        Iterator it = entrySet.iterator();
        int hash = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                hash += Arrays.hashCode((byte[]) value);
            } else {
                hash += entry.getValue().hashCode();
            }
        }
        return hash;
    }

    public final void put(AttributeKey attributeKey, Object value) {
        attributeKey.getClass();
        warnIfPending();
        LinkedHashMap values = this.values;
        // A null value removes the key instead of storing null, which equals and hashCode rely on.
        if (value == null) {
            warnIfPending();
            values.remove(attributeKey);
            return;
        }
        if (value instanceof Set) {
            Set frozenSet = Collections.unmodifiableSet(ListUtils.toLinkedSet((Set) value));
            frozenSet.getClass();
            values.put(attributeKey, frozenSet);
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            values.put(attributeKey, Arrays.copyOf(bytes, bytes.length));
        } else {
            values.put(attributeKey, value);
        }
    }

    public final void set(AttributeKey key, Object value) {
        key.getClass();
        put(key, value);
    }

    public final Map asMap() {
        Iterable entrySet = this.values.entrySet();
        // Presizes the copy from the entry count and never uses a capacity below 16.
        int capacity = IconHelpers.growCapacity(CollectionSizesKt.collectionSizeOrDefault(entrySet, 10));
        LinkedHashMap copy = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        Iterator it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // byte arrays are copied again, so the returned map shares no arrays with this writer.
            Pair2 pair2 = (entry.getValue() instanceof byte[])
                    ? new Pair2(
                            entry.getKey(),
                            Arrays.copyOf(
                                    (byte[]) entry.getValue(),
                                    ((byte[]) entry.getValue()).length))
                    : new Pair2(entry.getKey(), entry.getValue());
            copy.put(pair2.first, pair2.second);
        }
        // The result is a read-only snapshot; later puts do not show up in it.
        Map unmodifiableMap = Collections.unmodifiableMap(copy);
        unmodifiableMap.getClass();
        return unmodifiableMap;
    }

    @Override
    public final String toString() {
        Iterable entrySet = this.values.entrySet();
        // Entries are joined with ",\n" between braces, each formatted by
        // AdService.ENTRY_FORMATTER.
        return ListUtils.joinToString$default(
                entrySet,
                ",\n",
                "{\n",
                "\n}",
                AdService.ENTRY_FORMATTER,
                24);
    }
}
