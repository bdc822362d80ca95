/*
 * Open-addressing hash set of long keys. It keeps one control byte per slot, eight per long, in
 * metadata, beside a parallel keys array. A full slot's byte has its top bit clear and holds the
 * low 7 bits of the key's mixed hash. Empty slots hold 0x80, and the byte after the last slot is
 * the sentinel 0xFF. contains and findEmptySlot test 8 slots at a time with word-wide byte
 * arithmetic, moving by growing strides; allocate sizes both arrays, and equals, hashCode and
 * toString walk every full slot.
 */
package unnamed;

import java.util.Arrays;

public final class LongSet {

    /**
     * mask is both the index mask and the slot count: keys has mask entries, and metadata holds
     * mask + 1 control bytes plus padding.
     */
    public long[] metadata;
    public long[] keys;
    public int size;
    public int mask;
    public int growthLeft;

    public LongSet(int capacity) {
        this.metadata = GroupUtils.EMPTY_METADATA;
        this.keys = EmptyLongs.EMPTY;
        if (capacity < 0) {
            Checks.fail("Capacity must be a positive value.");
            throw null;
        }
        allocate(GroupUtils.toBucketCapacity(capacity));
    }

    public final boolean contains(long value) {
        // Mixes the key hash. The low 7 bits become the byte to match, and the bits above them,
        // masked, become the starting slot.
        int hash = Long.hashCode(value) * -862048943;
        int imul = hash ^ hash << 16;
        int h2 = imul & 127;
        int mask = this.mask;
        int index = imul >>> 7 & mask;
        int offset = 0;

        while (true) {
            // read the 8 metadata bytes starting at index, across two longs if needed
            long[] metadata = this.metadata;
            int groupIndex = index >> 3;
            int shift = (index & 7) << 3;
            long low = metadata[groupIndex] >>> shift;
            // Joins the upper bytes of one long with the lower bytes of the next, so any start
            // index reads 8 slots in a row. For example, index 13 gives shift 40, taking 3 bytes
            // from metadata[1] and 5 from metadata[2]. At shift 0 the second term is masked to
            // zero, because a Java shift by 64 would leave the next long whole.
            long group = metadata[groupIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
            long matchCandidates = h2 * 72340172838076673L ^ group;
            // Broadcasting h2 to every byte and XOR-ing turns matching bytes into zero, and the
            // subtract-and-mask flags zero bytes. It can flag false positives, so each candidate
            // is still checked against keys[slot].
            long matches = ~matchCandidates & matchCandidates - 72340172838076673L & 0x8080808080808080L;

            while (true) {
                int slot;
                if (matches != 0L) {
                    slot = (Long.numberOfTrailingZeros(matches) >> 3) + index & mask;
                    if (keys[slot] != value) {
                        // Clears the lowest flag so the next candidate in the group is tried.
                        matches &= matches - 1L;
                        continue;
                    }
                } else {
                    // stop probing once the group holds an empty slot
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        offset += 8;
                        // The stride grows by 8 each round. For example, from index 3 with mask 31
                        // the next groups start at 11, 27, then 51 & 31 = 19.
                        index = index + offset & mask;
                        break;
                    }
                    // Only a byte with the top bit set and bit 1 clear counts as empty: 0x80
                    // qualifies and the sentinel 0xFF does not. Finding one means the key is
                    // absent, and slot -1 gives false.
                    slot = -1;
                }
                return slot >= 0;
            }
        }
    }

    public final int findEmptySlot(int hash) {
        int mask = this.mask;
        // hash is the start slot directly, while contains starts at its mixed hash shifted right
        // by 7. So a key placed here is found by contains only if hash is that shifted value.
        int index = hash & mask;
        int offset = 0;

        while (true) {
            long[] metadata = this.metadata;
            int groupIndex = index >> 3;
            int shift = (index & 7) << 3;
            long low = metadata[groupIndex] >>> shift;
            long group = metadata[groupIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
            // bytes that are empty or deleted
            long freeSlots = group & ~group << 7 & 0x8080808080808080L;
            if (freeSlots != 0L) {
                return index + (Long.numberOfTrailingZeros(freeSlots) >> 3) & mask;
            }
            offset += 8;
            index = index + offset & mask;
        }
    }

    public final void allocate(int capacity) {
        int newMask;
        if (capacity > 0) {
            newMask = Math.max(7, GroupUtils.toBucketCount(capacity));
        } else {
            newMask = 0;
        }

        this.mask = newMask;
        long[] newMetadata;
        if (newMask == 0) {
            newMetadata = GroupUtils.EMPTY_METADATA;
        } else {
            // With the minimum mask of 7, groupCount is (7 + 15 & ~7) >> 3 = 2. keys gets 7
            // entries and the sentinel lands in byte 7 of metadata[0]. The second long is padding,
            // so a group read from any index stays in bounds.
            int groupCount = (newMask + 15 & ~7) >> 3;
            newMetadata = new long[groupCount];
            // every slot starts out empty
            Arrays.fill(newMetadata, 0, groupCount, -9187201950435737472L);
        }

        this.metadata = newMetadata;
        // write the sentinel byte after the last slot
        int sentinelGroup = newMask >> 3;
        long group = newMetadata[sentinelGroup];
        long sentinelBits = 255L << ((newMask & 7) << 3);
        newMetadata[sentinelGroup] = group & ~sentinelBits | sentinelBits;
        // The growth budget is the limit for this mask less the keys already counted in size.
        this.growthLeft = GroupUtils.growthLimit(this.mask) - this.size;
        this.keys = new long[newMask];
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LongSet)) {
            return false;
        }
        LongSet otherSet = (LongSet) other;
        // Equal sizes plus every key of this being in other is enough for set equality.
        if (otherSet.size != this.size) {
            return false;
        }
        long[] keys = this.keys;
        long[] metadata = this.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int groupIndex = 0;
            while (true) {
                long group = metadata[groupIndex];
                // skip groups without any full slot
                if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                    // The last group scanned has 7 slots because its eighth byte is the sentinel.
                    // For example, with mask 15 metadata has 3 longs and lastGroup is 1: group 0
                    // scans 8 slots, group 1 scans 7 (slots 8 to 14), and the final long is
                    // padding.
                    int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // A control byte below 128 marks a full slot; group >>= 8 moves the next
                        // slot's byte into the low position.
                        if ((0xffL & group) < 128L && !otherSet.contains(keys[(groupIndex << 3) + slot])) {
                            return false;
                        }
                        group >>= 8;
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
        long[] metadata = this.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int groupIndex = 0;
            int hash = 0;
            while (true) {
                long group = metadata[groupIndex];
                if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & group) < 128L) {
                            // Adds up the key hashes, so the result ignores slot order and equal
                            // sets hash alike.
                            hash = Long.hashCode(keys[(groupIndex << 3) + slot]) + hash;
                        }
                        group >>= 8;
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
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        long[] keys = this.keys;
        long[] metadata = this.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int groupIndex = 0;
            int count = 0;
            while (true) {
                long group = metadata[groupIndex];
                if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & group) < 128L) {
                            // Keys come out in slot order, not in sorted order.
                            long key = keys[(groupIndex << 3) + slot];
                            if (count == -1) {
                                builder.append("...");
                                return builder.toString();
                            }
                            if (count != 0) {
                                builder.append(", ");
                            }
                            builder.append(key);
                            count++;
                        }
                        group >>= 8;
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
        builder.append("]");
        return builder.toString();
    }
}
