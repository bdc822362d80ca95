/*
 * Insertion-ordered map that can be frozen: every mutator calls checkMutable, which reports
 * unsupported through ProtoAssert when mutable is false, and put and putAll reject null keys and
 * values. EMPTY_MAP is the shared frozen instance, and mutableCopy yields a writable copy. equals
 * and hashCode compare byte[] values by content, so two maps holding equal arrays are equal and
 * hash alike.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ImmutableLinkedMap extends LinkedHashMap {
    public static final ImmutableLinkedMap EMPTY_MAP = new ImmutableLinkedMap();
    public boolean mutable;

    static {
        EMPTY_MAP.mutable = false;
    }

    public ImmutableLinkedMap() {
        this.mutable = true;
    }

    /**
     * mutable keeps its default false, so a copy is frozen unless the caller sets it, as
     * mutableCopy does.
     */
    public ImmutableLinkedMap(Map map) {
        super(map);
    }

    /**
     * Byte arrays hash by content, seeded with their length, with a result of 0 turned into 1,
     * e.g. {1,2}: 2*31+1=63, 63*31+2=1955; ProtoEnum values go to ProtoAssert.unsupported.
     */
    public static int hashCodeOf(Object obj) {
        if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            int length = bArr.length;
            int i = length;
            for (int i2 = 0; i2 < length; i2++) {
                i = (i * 31) + bArr[i2];
            }
            if (i == 0) {
                return 1;
            }
            return i;
        } else if (!(obj instanceof ProtoEnum)) {
            return obj.hashCode();
        } else {
            ProtoAssert.unsupported();
            return 0;
        }
    }

    public final void checkMutable() {
        if (!this.mutable) {
            ProtoAssert.unsupported();
        }
    }

    public final ImmutableLinkedMap mutableCopy() {
        // An empty source gives a fresh writable map instead of a copy.
        if (isEmpty()) {
            return new ImmutableLinkedMap();
        }
        ImmutableLinkedMap immutableLinkedMap = new ImmutableLinkedMap(this);
        immutableLinkedMap.mutable = true;
        return immutableLinkedMap;
    }

    @Override // java.util.LinkedHashMap, java.util.AbstractMap, java.util.Map
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        if (isEmpty()) {
            // An empty map returns the shared immutable empty set.
            return Collections.emptySet();
        }
        return super.entrySet();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        if (this == map) {
            return true;
        }
        // Sizes must match before each entry is checked by key presence and value, with byte
        // arrays compared by Arrays.equals.
        if (size() != map.size()) {
            return false;
        }
        Iterator it = entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object obj2 = map.get(entry.getKey());
            if (value instanceof byte[]) {
                if (!(obj2 instanceof byte[])) {
                    return false;
                }
                if (!Arrays.equals((byte[]) value, (byte[]) obj2)) {
                    return false;
                }
            } else if (!value.equals(obj2)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        int i = 0;
        Iterator it = entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            int keyHash = hashCodeOf(entry.getKey());
            // A sum of key-xor-value hashes, so entry order does not affect the result.
            i += hashCodeOf(entry.getValue()) ^ keyHash;
        }
        return i;
    }

    @Override // java.util.LinkedHashMap, java.util.AbstractMap, java.util.Map
    public final Object put(Object obj, Object obj2) {
        checkMutable();
        Objects.requireNonNull(obj);
        Objects.requireNonNull(obj2);
        return super.put(obj, obj2);
    }

    @Override // java.util.LinkedHashMap, java.util.AbstractMap, java.util.Map
    public final void putAll(Map map) {
        checkMutable();
        // Every key and value is checked before super.putAll, so a null anywhere throws before any
        // entry is added.
        for (Object obj : map.keySet()) {
            Objects.requireNonNull(obj);
            Objects.requireNonNull(map.get(obj));
        }
        super.putAll(map);
    }

    @Override // java.util.LinkedHashMap, java.util.AbstractMap, java.util.Map
    public final Object remove(Object obj) {
        checkMutable();
        return super.remove(obj);
    }
}
