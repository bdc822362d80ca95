/*
 * Open-addressing map from int keys to objects, keeping one control byte per slot, packed eight to
 * a long in control, beside parallel keys and values arrays. A byte below 128 is a full slot
 * holding 7 hash bits, 128 is empty, 254 is deleted and 255 is the sentinel after the last slot.
 * The words after the sentinel mirror the first slots, so an 8-byte group can be read at any
 * index. capacity doubles as the wrap-around bit mask.
 */
package unnamed;

import java.util.Arrays;

public final class IntKeyHashTable extends IntObjectTableBase {
    /**
     * Counts how many more insertions into empty slots are allowed before findSlot must rehash in
     * place or grow; filling a deleted slot does not use it up.
     */
    public int growthLeft;

    public IntKeyHashTable(int expected) {
        control = GroupUtils.EMPTY_METADATA;
        keys = IntArrays.EMPTY;
        values = ComposeUiHelpers.emptyObjectArray;
        if ((expected >= 0) == false) {
            Preconditions.throwIllegalArgument("Capacity must be a positive value.");
            throw null;
        }
        allocate(GroupUtils.capacityFor(expected));
    }

    public final void clear() {
        size = 0;
        long[] metadata = this.control;
        if (metadata != GroupUtils.EMPTY_METADATA) {
            // The constant equals 0x8080808080808080, so every control byte becomes 128 (empty);
            // the sentinel byte at index capacity is then set back to 255.
            ArrayLists.fill(metadata, -9187201950435737472L);
            long[] current = this.control;
            int capacity = this.capacity;
            int word = capacity >> 3;
            long bits = current[word];
            long sentinelMask = 255L << ((capacity & 7) << 3);
            current[word] = bits & ~sentinelMask | sentinelMask;
        }
        Object[] values = this.values;
        // Only values are cleared; stale keys remain but cannot be reached, because every control
        // byte now reads empty.
        ArrayLists.fillRange(0, this.capacity, null, values);
        growthLeft = GroupUtils.maxSizeFor(this.capacity) - size;
    }

    // Returns the slot holding the key, or claims a free one (rehashing or growing first if needed).
    public final int findSlot(int key) {
        // The key is scrambled by a multiply and an xor-shift; the bits above the low 7 pick the
        // first probe position, and the low 7 become the tag stored in the control byte.
        int scrambled = Integer.hashCode(key) * -862048943;
        int hash = scrambled ^ scrambled << 16;
        int probeHash = hash >>> 7;
        int tag = hash & 0x7f;
        int capacity = this.capacity;
        int probeIndex = probeHash & capacity;
        int probeOffset = 0;
        while (true) {
            long[] metadata = this.control;
            int word = probeIndex >> 3;
            int shift = (probeIndex & 7) << 3;
            // When shift is 0, Java reduces the shift count 64 to 0, so the mask -(long) shift >>
            // 63 is 0 and the next word is dropped; otherwise the mask is all ones.
            long low = metadata[word] >>> shift;
            // Eight control bytes starting at probeIndex, spanning two words.
            long group = metadata[word + 1] << 64 - shift & -(long) shift >> 63 | low;
            long tagBits = tag;
            // Xoring with the tag copied into all eight bytes turns each matching byte into zero;
            // the next line flags zero bytes, possibly with false hits, which the key comparison
            // filters out.
            long matches = group ^ tagBits * 72340172838076673L;
            for (long candidates = ~matches & matches - 72340172838076673L & 0x8080808080808080L; candidates != 0L; candidates &= candidates - 1L) {
                int slot = probeIndex + (Long.numberOfTrailingZeros(candidates) >> 3) & capacity;
                if (this.keys[slot] == key) {
                    return slot;
                }
            }
            // A byte with bit 7 set and bit 1 clear is empty (128), since deleted and sentinel
            // bytes have bit 1 set. An empty slot ends the probe chain, so the key is absent and a
            // slot is claimed.
            if ((~group << 6 & group & 0x8080808080808080L) != 0L) {
                int index = findEmptySlot(probeHash);
                int emptyCost;
                // Resizing is only needed when growth is used up and the chosen slot is empty;
                // reusing a deleted slot (254) never needs more room.
                if (this.growthLeft == 0 && (this.control[index >> 3] >> ((index & 7) << 3) & 0xffL) != 254L) {
                    int currentCapacity = this.capacity;
                    // Example: capacity 127 with 99 entries gives 3168 <= 3175, so the table is
                    // rehashed in place; with 100 entries it grows.
                    if (currentCapacity > 8 && Long.compareUnsigned(this.size * 32L, currentCapacity * 25L) <= 0) {
                        // Enough deleted slots: rehash in place instead of growing.
                        long[] table = this.control;
                        int tableCapacity = this.capacity;
                        int[] tableKeys = this.keys;
                        Object[] tableValues = this.values;
                        int groupCount = tableCapacity + 7 >> 3;
                        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                            long full = table[groupIndex] & 0x8080808080808080L;
                            // Per byte, a special byte (bit 7 set) becomes 0x7F + 1 = 128 (empty),
                            // and a full byte becomes 0xFF & 0xFE = 254, marking it for
                            // reinsertion; no carry crosses bytes.
                            table[groupIndex] = 0xfefefefefefefefeL & ~full + (full >>> 7);
                        }
                        int lastIndex = ArrayLists.lastIndex(table);
                        int beforeLast = lastIndex - 1;
                        // The conversion also emptied the sentinel, the top byte of the
                        // second-to-last word, so it is restored to 255 and the mirror word is
                        // copied again from word 0.
                        table[beforeLast] = table[beforeLast] & 0xffffffffffffffL | 0xff00000000000000L;
                        table[lastIndex] = table[0];
                        int slotIndex = 0;
                        while (slotIndex != tableCapacity) {
                            int slotWord = slotIndex >> 3;
                            long slotBits = table[slotWord];
                            int slotShift = (slotIndex & 7) << 3;
                            long marker = slotBits >> slotShift & 0xffL;
                            // Only bytes marked 254 in this pass still hold an entry waiting to be
                            // placed.
                            if (marker == 128L || marker != 254L) {
                                slotIndex++;
                                continue;
                            }
                            int movedScrambled = Integer.hashCode(tableKeys[slotIndex]) * -862048943;
                            int movedHash = movedScrambled ^ movedScrambled << 16;
                            int movedProbeHash = movedHash >>> 7;
                            int target = findEmptySlot(movedProbeHash);
                            int start = movedProbeHash & tableCapacity;
                            // If the new slot falls in the same 8-slot probe group as the current
                            // one, counted from the key's start, the entry stays put and just gets
                            // its tag back.
                            if ((target - start & tableCapacity) / 8 == (slotIndex - start & tableCapacity) / 8) {
                                table[slotWord] = (long) (movedHash & 0x7f) << slotShift | ~(255L << slotShift) & table[slotWord];
                                // After each tag write, word 0 is copied into the last word with
                                // its top byte set to 128, so the mirrored bytes match.
                                table[table.length - 1] = table[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                slotIndex++;
                                continue;
                            }
                            int targetWord = target >> 3;
                            long targetBits = table[targetWord];
                            int targetShift = (target & 7) << 3;
                            // When the target is empty, the entry moves there and the old slot is
                            // freed.
                            if ((targetBits >> targetShift & 0xffL) == 128L) {
                                table[targetWord] = ~(255L << targetShift) & targetBits | (long) (movedHash & 0x7f) << targetShift;
                                table[slotWord] = table[slotWord] & ~(255L << slotShift) | 128L << slotShift;
                                tableKeys[target] = tableKeys[slotIndex];
                                tableKeys[slotIndex] = 0;
                                tableValues[target] = tableValues[slotIndex];
                                tableValues[slotIndex] = null;
                            } else {
                                table[targetWord] = (long) (movedHash & 0x7f) << targetShift | ~(255L << targetShift) & targetBits;
                                int swappedKey = tableKeys[target];
                                tableKeys[target] = tableKeys[slotIndex];
                                tableKeys[slotIndex] = swappedKey;
                                Object swappedValue = tableValues[target];
                                tableValues[target] = tableValues[slotIndex];
                                tableValues[slotIndex] = swappedValue;
                                // When the target is still waiting to be placed, the entries are
                                // swapped and the loop steps back, so the entry swapped into this
                                // slot is handled next.
                                slotIndex--;
                            }
                            table[table.length - 1] = table[0] & 0xffffffffffffffL | 0x8000000000000000L;
                            slotIndex++;
                        }
                        emptyCost = 1;
                        this.growthLeft = GroupUtils.maxSizeFor(this.capacity) - this.size;
                    } else {
                        emptyCost = 1;
                        // Growing calls allocate, which resets growthLeft from the current size,
                        // then reinserts each full slot (byte below 128) by hash into the empty
                        // table.
                        int newCapacity = GroupUtils.grownCapacity(this.capacity);
                        long[] oldMetadata = this.control;
                        int[] oldKeys = this.keys;
                        Object[] oldValues = this.values;
                        int oldCapacity = this.capacity;
                        allocate(newCapacity);
                        long[] newMetadata = this.control;
                        int[] newKeys = this.keys;
                        Object[] newValues = this.values;
                        int newMask = this.capacity;
                        for (int oldIndex = 0; oldIndex < oldCapacity; oldIndex++) {
                            if ((oldMetadata[oldIndex >> 3] >> ((oldIndex & 7) << 3) & 0xffL) < 128L) {
                                int oldKey = oldKeys[oldIndex];
                                int rehashScrambled = Integer.hashCode(oldKey) * -862048943;
                                int rehash = rehashScrambled ^ rehashScrambled << 16;
                                int newIndex = findEmptySlot(rehash >>> 7);
                                int newWord = newIndex >> 3;
                                int newShift = (newIndex & 7) << 3;
                                // The first index names the mirror word for slots 0 to 6 and the
                                // slot's own word otherwise: with capacity 15, index 3 gives (-4 &
                                // 15) + 7 = 19, word 2; index 10 gives word 1.
                                newMetadata[(newIndex - 7 & newMask) + (newMask & 7) >> 3] = newMetadata[newWord] = newMetadata[newWord] & ~(255L << newShift)
                                        | (long) (rehash & 0x7f) << newShift;
                                newKeys[newIndex] = oldKey;
                                newValues[newIndex] = oldValues[oldIndex];
                            }
                        }
                    }
                    index = findEmptySlot(probeHash);
                } else {
                    emptyCost = 1;
                }
                this.size++;
                int growthLeft = this.growthLeft;
                long[] metadataAfter = this.control;
                int indexWord = index >> 3;
                long indexBits = metadataAfter[indexWord];
                int indexShift = (index & 7) << 3;
                // Only filling an empty slot (128) uses up growth.
                this.growthLeft = growthLeft - ((indexBits >> indexShift & 0xffL) != 128L ? 0 : emptyCost);
                int finalCapacity = this.capacity;
                // Write the tag and mirror it into the cloned trailing group.
                metadataAfter[(index - 7 & finalCapacity) + (finalCapacity & 7) >> 3] = metadataAfter[indexWord] = indexBits & ~(255L << indexShift) | tagBits << indexShift;
                // Only the control byte is written here; put stores the key and value at the
                // returned index.
                return index;
            }
            // The probe step grows by 8 each round, so from index 0 the groups start at 8, 24, 48
            // and so on, wrapped by the mask.
            probeOffset += 8;
            probeIndex = probeIndex + probeOffset & capacity;
        }
    }

    /**
     * Returns the first empty or deleted slot along the probe sequence, reading groups and
     * stepping as findSlot does; it loops until it finds one.
     */
    public final int findEmptySlot(int probeHash) {
        int capacity = this.capacity;
        int probeIndex = probeHash & capacity;
        int probeOffset = 0;
        while (true) {
            long[] metadata = this.control;
            int word = probeIndex >> 3;
            int shift = (probeIndex & 7) << 3;
            long low = metadata[word] >>> shift;
            long group = metadata[word + 1] << 64 - shift & -(long) shift >> 63 | low;
            // A byte with bit 7 set and bit 0 clear is free, so empty (128) and deleted (254)
            // match, while the sentinel (255) and full bytes do not.
            long free = group & ~group << 7 & 0x8080808080808080L;
            if (free != 0L) {
                return probeIndex + (Long.numberOfTrailingZeros(free) >> 3) & capacity;
            }
            probeOffset += 8;
            probeIndex = probeIndex + probeOffset & capacity;
        }
    }

    /**
     * Sizes the table to at least 7 slots for any positive request, or to 0, and replaces control,
     * keys and values with fresh arrays without carrying entries over.
     */
    public final void allocate(int requested) {
        int normalized;
        if (requested > 0) {
            normalized = Math.max(7, GroupUtils.normalizeCapacity(requested));
        } else {
            normalized = 0;
        }
        capacity = normalized;
        long[] metadata;
        if (normalized == 0) {
            metadata = GroupUtils.EMPTY_METADATA;
        } else {
            // Allows one byte per slot plus the sentinel and 7 mirrored bytes, rounded up to whole
            // words: capacity 7 gives 2 words and capacity 15 gives 3.
            int length = (normalized + 15 & ~7) >> 3;
            metadata = new long[length];
            Arrays.fill(metadata, 0, length, -9187201950435737472L);
        }
        this.control = metadata;
        int word = normalized >> 3;
        long bits = metadata[word];
        long sentinelMask = 255L << ((normalized & 7) << 3);
        metadata[word] = bits & ~sentinelMask | sentinelMask;
        // Uses the current size, so during growth the entries about to be reinserted are already
        // counted.
        growthLeft = GroupUtils.maxSizeFor(capacity) - size;
        keys = new int[normalized];
        values = new Object[normalized];
    }

    // Removes the key's entry and returns its value, or null when the key is absent.
    public final Object get(int key) {
        int scrambled = Integer.hashCode(key) * -862048943;
        int hash = scrambled ^ scrambled << 16;
        int tag = hash & 0x7f;
        int capacity = this.capacity;
        int probeIndex = hash >>> 7 & capacity;
        int probeOffset = 0;
        while (true) {
            long[] metadata = this.control;
            int word = probeIndex >> 3;
            int shift = (probeIndex & 7) << 3;
            long low = metadata[word] >>> shift;
            long group = metadata[word + 1] << 64 - shift & -(long) shift >> 63 | low;
            long matches = tag * 72340172838076673L ^ group;
            long candidates = ~matches & matches - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int slot;
                if (candidates != 0L) {
                    slot = (Long.numberOfTrailingZeros(candidates) >> 3) + probeIndex & capacity;
                    // A tag match can be a false hit, so the stored key is compared before
                    // removing.
                    if (keys[slot] != key) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    // A group with no empty byte means the chain may continue into the next group;
                    // a group with one means the key is absent.
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        probeOffset += 8;
                        probeIndex = probeIndex + probeOffset & capacity;
                        break;
                    }
                    slot = -1;
                }
                if (slot >= 0) {
                    return removeAt(slot);
                }
                return null;
            }
        }
    }

    /**
     * Marks the slot deleted (254) instead of empty, so probe chains passing through it stay
     * intact; growthLeft is not given back. The key stays in place, and the value is nulled and
     * returned.
     */
    public final Object removeAt(int index) {
        size--;
        long[] metadata = this.control;
        int capacity = this.capacity;
        int word = index >> 3;
        int shift = (index & 7) << 3;
        // Mark the slot deleted, also in the cloned trailing group.
        metadata[(index - 7 & capacity) + (capacity & 7) >> 3] = metadata[word] = metadata[word] & ~(255L << shift) | 254L << shift;
        Object[] values = this.values;
        Object value = values[index];
        values[index] = null;
        return value;
    }

    /**
     * A key already present keeps its slot and has its value overwritten; a new key claims a slot
     * through findSlot.
     */
    public final void put(int key, Object value) {
        int slot = findSlot(key);
        keys[slot] = key;
        values[slot] = value;
    }

    public IntKeyHashTable() {
        this(6);
    }
}
