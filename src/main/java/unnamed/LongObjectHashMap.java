/*
 * Maps primitive long keys to object values in one flat table: a long[] of metadata bytes, eight
 * per word, sits beside parallel keys and values arrays. Each key's scrambled hash splits into a
 * 7-bit tag, stored in the slot's byte, and a probe start. Lookups scan eight bytes at a time for
 * tag matches and stop at a group holding an empty byte. Removal leaves a deleted marker, and put
 * reuses such a slot, rehashes in place to drop markers, or grows. The metadata ends with one 0xFF
 * sentinel and a trailing copy of the first slots.
 */
package unnamed;

import java.util.Arrays;

// Open-addressing map with one metadata byte per slot: 0x80 marks an empty slot, 0xFE a deleted one.
public final class LongObjectHashMap {
    /**
     * This is the number of slots, and it also serves as the probe mask (offset & capacity), so
     * wraparound needs all of its low bits set, as with the minimum of 7.
     */
    public int capacity;
    /**
     * Slot i's byte is in word i >> 3 at bit offset (i & 7) * 8; a full slot holds its key's 7-bit
     * tag, so the byte is below 0x80.
     */
    public long[] control;
    /**
     * Counts how many more inserts may take never-used slots before the table is rebuilt; reusing
     * a deleted slot does not consume it.
     */
    public int growthLeft;
    /**
     * Holds the key for slot i; it only matters where the byte marks the slot full, and stale keys
     * left by clear or remove are never compared, because empty and deleted bytes can't match a
     * tag.
     */
    public long[] keys;
    public int size;
    /**
     * Holds the value for slot i; remove and clear set it to null so dropped objects are not kept
     * reachable.
     */
    public Object[] values;

    /**
     * A negative capacity is rejected through Preconditions.check before any table is allocated.
     */
    public LongObjectHashMap(int initialCapacity) {
        control = GroupUtils.emptyGroup;
        keys = EmptyLongs.EMPTY;
        values = ComposeUiHelpers.emptyObjectArray;
        if (initialCapacity < 0) {
            Preconditions.check("Capacity must be a positive value.");
            throw null;
        }
        initialize(GroupUtils.capacityFor(initialCapacity));
    }

    public final void initialize(int initialCapacity) {
        int capacity;
        if (initialCapacity > 0) {
            // Any non-zero request gets at least 7 slots, so the slots plus the sentinel fill at
            // least one 8-byte word.
            capacity = Math.max(7, GroupUtils.roundUpCapacity(initialCapacity));
        } else {
            capacity = 0;
        }
        this.capacity = capacity;
        long[] control;
        if (capacity == 0) {
            control = GroupUtils.emptyGroup;
        } else {
            // Covers the slots, the sentinel and seven copy bytes, rounded up to whole words:
            // capacity 7 gives (22 & ~7) >> 3 = 2 words, and capacity 15 gives (30 & ~7) >> 3 = 3
            // words.
            int length = (capacity + 15 & ~7) >> 3;
            control = new long[length];
            // The fill value equals 0x8080808080808080, which is eight empty bytes.
            Arrays.fill(control, 0, length, -9187201950435737472L);
        }
        this.control = control;
        // sentinel byte after the last slot
        int sentinelGroup = capacity >> 3;
        // For capacity 15, the sentinel goes in word 15 >> 3 = 1 under the mask 0xFF << 56, which
        // is byte 15.
        long word = control[sentinelGroup];
        long mask = 255L << ((capacity & 7) << 3);
        control[sentinelGroup] = word & ~mask | mask;
        // The size is kept when initialize runs during a resize, so growthLeft counts only the
        // room the new table still has.
        this.growthLeft = GroupUtils.growthLimit(this.capacity) - this.size;
        this.keys = new long[capacity];
        this.values = new Object[capacity];
    }

    /**
     * Returns the first empty or deleted slot on the probe sequence that starts at hash &
     * capacity; callers pass the hash already shifted right by 7, and no key is compared.
     */
    public final int findEmptySlot(int hash) {
        int capacity = this.capacity;
        int probeOffset = hash & capacity;
        int probeIndex = 0;
        while (true) {
            long[] control = this.control;
            int groupIndex = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            long low = control[groupIndex] >>> shift;
            // Joins two words to read eight bytes from an unaligned slot; when shift is 0, the <<
            // 64 is a no-op in Java, so the mask -(long)shift >> 63 (0 here, -1 otherwise) drops
            // the second word, and the copy bytes at the end let reads near the last slot avoid
            // wrapping.
            long group = control[groupIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
            // Flags bytes that have the high bit set and bit 0 clear: empty 0x80 and deleted 0xFE
            // qualify, while the 0xFF sentinel and full tags do not.
            long empties = group & ~group << 7 & 0x8080808080808080L;
            if (empties != 0L) {
                // The trailing-zero count divided by 8 gives the flagged byte's position; adding
                // probeOffset and masking wraps the result into range.
                return probeOffset + (Long.numberOfTrailingZeros(empties) >> 3) & capacity;
            }
            probeIndex += 8;
            // Probe steps grow by 8 each time, so from start s the groups begin at s, s+8, s+24,
            // s+48 and so on, each masked by capacity.
            probeOffset = probeOffset + probeIndex & capacity;
        }
    }

    public final void clear() {
        this.size = 0;
        long[] control = this.control;
        // The shared emptyGroup array is left untouched.
        if (control != GroupUtils.emptyGroup) {
            // Every byte, including the copy word, becomes empty; the sentinel is then written
            // back, and keys stay where they are because an empty byte never yields a tag match.
            ArraysJVM.fill(control, -9187201950435737472L);
            long[] metadata = this.control;
            int capacity = this.capacity;
            int sentinelGroup = capacity >> 3;
            long word = metadata[sentinelGroup];
            long mask = 255L << ((capacity & 7) << 3);
            metadata[sentinelGroup] = word & ~mask | mask;
        }
        Object[] values = this.values;
        ArraysJVM.fillRange(0, this.capacity, null, values);
        // The size is now 0, so growthLeft returns to the full growth limit.
        this.growthLeft = GroupUtils.growthLimit(this.capacity) - this.size;
    }

    public final boolean containsKey(long key) {
        // Scrambles the key's hash by multiplying it by a fixed constant and XOR-ing in its low
        // half shifted up 16 bits, which spreads keys over both the tag bits and the offset bits.
        int hashed = Long.hashCode(key) * -862048943;
        int hash = hashed ^ hashed << 16;
        int hashByte = hash & 0x7f;
        int capacity = this.capacity;
        int probeOffset = hash >>> 7 & capacity;
        int probeIndex = 0;
        while (true) {
            long[] control = this.control;
            int groupIndex = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            long low = control[groupIndex] >>> shift;
            long group = control[groupIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
            // Multiplying the tag by 0x0101010101010101 copies it to all eight bytes, and XOR
            // turns matching bytes into 0x00; the next line flags zero bytes with ~x & (x - 0x01…)
            // & 0x80…, which may give false positives that the key compare below discards.
            long matches = hashByte * 72340172838076673L ^ group;
            long candidates = ~matches & matches - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int index;
                if (candidates != 0L) {
                    index = (Long.numberOfTrailingZeros(candidates) >> 3) + probeOffset & capacity;
                    // On a key mismatch, the lowest flag is cleared (candidates & candidates - 1)
                    // and the next candidate is tried.
                    if (keys[index] != key) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    // Flags only true empty bytes (high bit set, bit 1 clear; 0xFE and 0xFF have
                    // bit 1 set), so deleted slots don't end the search; a group with an empty
                    // byte proves the key absent, and otherwise probing moves on.
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        probeIndex += 8;
                        probeOffset = probeOffset + probeIndex & capacity;
                        break;
                    }
                    index = -1;
                }
                return index >= 0;
            }
        }
    }

    /**
     * Probes exactly like containsKey and returns null both for an absent key and for a key mapped
     * to null.
     */
    public final Object get(long key) {
        int hashed = Long.hashCode(key) * -862048943;
        int hash = hashed ^ hashed << 16;
        int hashByte = hash & 0x7f;
        int capacity = this.capacity;
        int probeOffset = hash >>> 7 & capacity;
        int probeIndex = 0;
        while (true) {
            long[] control = this.control;
            int groupIndex = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            long low = control[groupIndex] >>> shift;
            long group = control[groupIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
            long matches = hashByte * 72340172838076673L ^ group;
            long candidates = ~matches & matches - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int index;
                if (candidates != 0L) {
                    index = (Long.numberOfTrailingZeros(candidates) >> 3) + probeOffset & capacity;
                    if (keys[index] != key) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        probeIndex += 8;
                        probeOffset = probeOffset + probeIndex & capacity;
                        break;
                    }
                    index = -1;
                }
                if (index >= 0) {
                    return values[index];
                }
                return null;
            }
        }
    }

    /**
     * An existing key has its value replaced in place, with size and metadata unchanged. A new key
     * goes into the first empty or deleted slot of its probe sequence, after the table is
     * compacted or grown if growthLeft is 0 and that slot was never used.
     */
    public final void put(long key, Object value) {
        int hashed = Long.hashCode(key) * -862048943;
        int hash = hashed ^ hashed << 16;
        int hash1 = hash >>> 7;
        int hash2 = hash & 0x7f;
        int capacity = this.capacity;
        int probeOffset = hash1 & capacity;
        int probeIndex = 0;
        while (true) {
            long[] control = this.control;
            int groupIndex = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            long low = control[groupIndex] >>> shift;
            long group = control[groupIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
            long hashByte = hash2;
            long matches = group ^ hashByte * 72340172838076673L;
            long candidates = ~matches & matches - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int index;
                if (candidates != 0L) {
                    index = probeOffset + (Long.numberOfTrailingZeros(candidates) >> 3) & capacity;
                    if (this.keys[index] != key) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    if ((~group << 6 & group & 0x8080808080808080L) == 0L) {
                        probeIndex += 8;
                        probeOffset = probeOffset + probeIndex & capacity;
                        break;
                    }
                    // The lookup reached a group with an empty byte, so the key is new, and this
                    // finds its insertion slot.
                    index = findEmptySlot(hash1);
                    int growthStep;
                    // Reusing a deleted (0xFE) slot adds no load, so only taking an empty slot
                    // with no growth left forces a rebuild.
                    if (this.growthLeft == 0 && (this.control[index >> 3] >> ((index & 7) << 3) & 0xffL) != 254L) {
                        int currentCapacity = this.capacity;
                        // Compacts in place when size is at most 25/32 of capacity and grows
                        // otherwise; for example, capacity 63 with 40 entries gives 1280 <= 1575
                        // and compacts, while capacity 7 always grows.
                        if (currentCapacity > 8 && Long.compareUnsigned(this.size * 32L, currentCapacity * 25L) <= 0) {
                            // many deleted slots: drop them and rehash in place
                            long[] metadata = this.control;
                            int oldCapacity = this.capacity;
                            long[] keys = this.keys;
                            Object[] values = this.values;
                            int groupCount = oldCapacity + 7 >> 3;
                            // Rewrites each word at once: full tags become 0xFE, meaning "to be
                            // re-placed", and empty, deleted and sentinel bytes become 0x80. With
                            // specials as the high bits, ~specials + (specials >>> 7) gives 0x80
                            // or 0xFF per byte with no carries, and & 0xFE finishes the step.
                            for (int g = 0; g < groupCount; g++) {
                                long specials = metadata[g] & 0x8080808080808080L;
                                metadata[g] = 0xfefefefefefefefeL & ~specials + (specials >>> 7);
                            }
                            int lastIndex = ArraysJVM.lastIndex(metadata);
                            int end = lastIndex - 1;
                            // Puts the sentinel back as the top byte of the next-to-last word and
                            // refreshes the last word from word 0.
                            metadata[end] = metadata[end] & 0xffffffffffffffL | 0xff00000000000000L;
                            metadata[lastIndex] = metadata[0];
                            int slot = 0;
                            while (slot != oldCapacity) {
                                int slotGroup = slot >> 3;
                                long word = metadata[slotGroup];
                                int slotShift = (slot & 7) << 3;
                                long slotByte = word >> slotShift & 0xffL;
                                // Only bytes still marked 0xFE hold an entry that has not been
                                // re-placed yet.
                                if (slotByte == 128L || slotByte != 254L) {
                                    slot++;
                                    continue;
                                }
                                int slotHashed = Long.hashCode(keys[slot]) * -862048943;
                                int slotHash = slotHashed ^ slotHashed << 16;
                                int slotHash1 = slotHash >>> 7;
                                int target = findEmptySlot(slotHash1);
                                int start = slotHash1 & oldCapacity;
                                // If the free slot lies in the same 8-slot probe window as the
                                // current slot, measured from the key's start, the entry stays
                                // where it is and only its tag is written back.
                                if ((target - start & oldCapacity) / 8 == (slot - start & oldCapacity) / 8) {
                                    metadata[slotGroup] = (long) (slotHash & 0x7f) << slotShift | metadata[slotGroup] & ~(255L << slotShift);
                                    metadata[metadata.length - 1] = metadata[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                    slot++;
                                    continue;
                                }
                                int targetGroup = target >> 3;
                                long targetWord = metadata[targetGroup];
                                int targetShift = (target & 7) << 3;
                                // An empty target takes the entry, and the old slot becomes empty.
                                if ((targetWord >> targetShift & 0xffL) == 128L) {
                                    metadata[targetGroup] = targetWord & ~(255L << targetShift) | (long) (slotHash & 0x7f) << targetShift;
                                    metadata[slotGroup] = metadata[slotGroup] & ~(255L << slotShift) | 128L << slotShift;
                                    keys[target] = keys[slot];
                                    keys[slot] = 0L;
                                    values[target] = values[slot];
                                    values[slot] = null;
                                } else {
                                    // A 0xFE target holds another entry that is still waiting to
                                    // move, so the two swap, and slot-- makes the loop revisit
                                    // this slot for the displaced entry.
                                    metadata[targetGroup] = (long) (slotHash & 0x7f) << targetShift | targetWord & ~(255L << targetShift);
                                    long swappedKey = keys[target];
                                    keys[target] = keys[slot];
                                    keys[slot] = swappedKey;
                                    Object swappedValue = values[target];
                                    values[target] = values[slot];
                                    values[slot] = swappedValue;
                                    slot--;
                                }
                                // After each metadata change, the last word is reset to a copy of
                                // word 0 with an empty top byte.
                                metadata[metadata.length - 1] = metadata[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                slot++;
                            }
                            growthStep = 1;
                            // Compaction leaves size unchanged, so growthLeft is once again the
                            // limit minus size.
                            this.growthLeft = GroupUtils.growthLimit(this.capacity) - this.size;
                        } else {
                            // grow and reinsert every entry
                            growthStep = 1;
                            // initialize swaps in fresh arrays for GroupUtils.nextCapacity; each
                            // full old slot (byte below 0x80) is then re-inserted through
                            // findEmptySlot without key compares, since the keys are already
                            // distinct.
                            int newCapacity = GroupUtils.nextCapacity(this.capacity);
                            long[] oldControl = this.control;
                            long[] oldKeys = this.keys;
                            Object[] oldValues = this.values;
                            int oldCapacity = this.capacity;
                            initialize(newCapacity);
                            long[] newControl = this.control;
                            long[] newKeys = this.keys;
                            Object[] newValues = this.values;
                            int resizedCapacity = this.capacity;
                            for (int slot = 0; slot < oldCapacity; slot++) {
                                if ((oldControl[slot >> 3] >> ((slot & 7) << 3) & 0xffL) < 128L) {
                                    long oldKey = oldKeys[slot];
                                    int slotHashed = Long.hashCode(oldKey) * -862048943;
                                    int slotHash = slotHashed ^ slotHashed << 16;
                                    int target = findEmptySlot(slotHash >>> 7);
                                    int targetGroup = target >> 3;
                                    int targetShift = (target & 7) << 3;
                                    // Writes the tag and also stores the updated word at the copy
                                    // position, using the same index formula as the final write in
                                    // put.
                                    newControl[(target - 7 & resizedCapacity) + (resizedCapacity & 7) >> 3] = newControl[targetGroup] = newControl[targetGroup] & ~(255L << targetShift)
                                            | (long) (slotHash & 0x7f) << targetShift;
                                    newKeys[target] = oldKey;
                                    newValues[target] = oldValues[slot];
                                }
                            }
                        }
                        // The table has changed, so the insertion slot is searched for again.
                        index = findEmptySlot(hash1);
                    } else {
                        growthStep = 1;
                    }
                    this.size++;
                    int growthLeft = this.growthLeft;
                    long[] metadata = this.control;
                    int indexGroup = index >> 3;
                    long word = metadata[indexGroup];
                    int indexShift = (index & 7) << 3;
                    // Only an empty (0x80) slot reduces growthLeft; a reused deleted slot leaves
                    // it unchanged.
                    this.growthLeft = growthLeft - ((word >> indexShift & 0xffL) != 128L ? 0 : growthStep);
                    int currentCapacity = this.capacity;
                    // Stores the tag and writes the same word at the copy index as well: for
                    // capacity 15, index 3 gives ((3 - 7) & 15) + 7 = 19, which is word 2 at the
                    // end, while index 10 gives 3 + 7 = 10, its own word 1.
                    metadata[(index - 7 & currentCapacity) + (currentCapacity & 7) >> 3] = metadata[indexGroup] = word & ~(255L << indexShift) | hashByte << indexShift;
                }
                // This point is reached both for an existing key, whose value is replaced, and for
                // a newly claimed slot.
                this.keys[index] = key;
                this.values[index] = value;
                return;
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LongObjectHashMap)) {
            return false;
        }
        LongObjectHashMap otherMap = (LongObjectHashMap) other;
        if (otherMap.size != this.size) {
            return false;
        }
        long[] keys = this.keys;
        Object[] values = this.values;
        long[] control = this.control;
        // The last word is the copy word, so iteration covers words 0 to length - 2; a metadata
        // array shorter than 2 words skips the loop.
        int lastGroup = control.length - 2;
        if (lastGroup >= 0) {
            int groupIndex = 0;
            while (true) {
                long word = control[groupIndex];
                // Skips words in which all eight bytes are empty or deleted.
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    // The last slot word holds 7 slots because its top byte is the sentinel; ~(g -
                    // lastGroup) >>> 31 is 1 only when g equals lastGroup.
                    int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & word) < 128L) {
                            int index = (groupIndex << 3) + slot;
                            long key = keys[index];
                            Object value = values[index];
                            if (value == null) {
                                // A null value matches only if the other map holds the key mapped
                                // to null, which needs get to return null and containsKey to
                                // return true.
                                if (otherMap.get(key) != null || !otherMap.containsKey(key)) {
                                    return false;
                                }
                            } else if (!value.equals(otherMap.get(key))) {
                                return false;
                            }
                        }
                        word >>= 8;
                    }
                    if (slotCount != 8) {
                        return true;
                    }
                }
                if (groupIndex == lastGroup) {
                    return true;
                }
                groupIndex++;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long[] keys = this.keys;
        Object[] values = this.values;
        long[] control = this.control;
        int lastGroup = control.length - 2;
        if (lastGroup >= 0) {
            int groupIndex = 0;
            int hash = 0;
            while (true) {
                long word = control[groupIndex];
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & word) < 128L) {
                            int index = (groupIndex << 3) + slot;
                            long key = keys[index];
                            Object value = values[index];
                            int keyHash = Long.hashCode(key);
                            hash += (value != null ? value.hashCode() : 0) ^ keyHash;
                        }
                        word >>= 8;
                    }
                    if (slotCount != 8) {
                        return hash;
                    }
                }
                if (groupIndex == lastGroup) {
                    return hash;
                }
                groupIndex++;
            }
        }
        return 0;
    }

    @Override
    public final String toString() {
        if (this.size == 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        long[] keys = this.keys;
        Object[] values = this.values;
        long[] control = this.control;
        int lastGroup = control.length - 2;
        if (lastGroup >= 0) {
            int groupIndex = 0;
            int written = 0;
            while (true) {
                long word = control[groupIndex];
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & word) < 128L) {
                            int index = (groupIndex << 3) + slot;
                            long key = keys[index];
                            Object value = values[index];
                            sb.append(key);
                            sb.append("=");
                            // A map stored as its own value prints as (this) rather than recursing
                            // into itself.
                            if (value == this) {
                                value = "(this)";
                            }
                            sb.append(value);
                            written++;
                            if (written < this.size) {
                                sb.append(", ");
                            }
                        }
                        word >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (groupIndex == lastGroup) {
                    break;
                }
                groupIndex++;
            }
        }
        return sb.append('}').toString();
    }

    /**
     * Finds the key the same way get does and returns its previous value, or null when the key is
     * absent.
     */
    public final Object remove(long key) {
        int hashed = Long.hashCode(key) * -862048943;
        int hash = hashed ^ hashed << 16;
        int hashByte = hash & 0x7f;
        int capacity = this.capacity;
        int probeOffset = hash >>> 7 & capacity;
        int probeIndex = 0;
        while (true) {
            long[] control = this.control;
            int groupIndex = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            long low = control[groupIndex] >>> shift;
            long group = control[groupIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
            long matches = hashByte * 72340172838076673L ^ group;
            long candidates = ~matches & matches - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int index;
                if (candidates != 0L) {
                    index = (Long.numberOfTrailingZeros(candidates) >> 3) + probeOffset & capacity;
                    if (keys[index] != key) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        probeIndex += 8;
                        probeOffset = probeOffset + probeIndex & capacity;
                        break;
                    }
                    index = -1;
                }
                if (index >= 0) {
                    // The slot is marked deleted (0xFE) rather than empty, so probes for keys
                    // stored further along still pass it, and growthLeft is not given back.
                    this.size--;
                    long[] metadata = this.control;
                    int currentCapacity = this.capacity;
                    int indexGroup = index >> 3;
                    int indexShift = (index & 7) << 3;
                    // mark the slot as deleted
                    metadata[(index - 7 & currentCapacity) + (currentCapacity & 7) >> 3] = metadata[indexGroup] = metadata[indexGroup] & ~(255L << indexShift) | 254L << indexShift;
                    Object[] values = this.values;
                    Object removed = values[index];
                    // The value is released; the stale key remains, but a deleted byte never
                    // matches a tag.
                    values[index] = null;
                    return removed;
                }
                return null;
            }
        }
    }
}
