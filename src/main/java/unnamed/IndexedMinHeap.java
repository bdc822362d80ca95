/*
 * Binary min-heap of long keys in which each inserted key gets a slot number that stays valid
 * while the key moves through the heap. keys and slotAtHeap run in parallel by heap position, and
 * heapIndexOfSlot maps each slot back to its position. swap keeps all three arrays consistent.
 */
package unnamed;

public final class IndexedMinHeap {

    public long[] keys;
    public int[] slotAtHeap;
    // Heap position of each slot; entries of free slots link to the next free slot.
    public int[] heapIndexOfSlot;
    public int freeSlot;
    public int size;

    public final int insert(long val) {
        int sz = this.size + 1;
        // When the heap is full, the key and slot arrays double in capacity before the new key is
        // placed at the end.
        if (sz > keys.length) {
            int newCap = 2 * keys.length;
            long[] ks = new long[newCap];
            int[] ss = new int[newCap];
            ArrayLists.copyLongs(keys, ks, 0, 0, keys.length);
            ArrayLists.copyInts(0, 0, 14, slotAtHeap, ss);

        keys = ks;
        slotAtHeap = ss;
    }

    int pos = size;
    size++;

    int s = heapIndexOfSlot.length;
    if (freeSlot >= s) {
        int ns = 2 * s;
        int [] ii = new int[ns];
        // New slot entries are filled with i + 1, so any slot that was never used links to the
        // next one in the free list.
        for (int i = 0; i < ns; i++) { ii[i] = i + 1; }

        ArrayLists.copyInts(0, 0, 14, heapIndexOfSlot, ii);
        heapIndexOfSlot = ii;
    }

    // Takes the head of the free list and advances freeSlot to the next free slot stored in that
    // entry.
    int slot = freeSlot;
    freeSlot = heapIndexOfSlot[slot];

    long[] ks = keys;
    ks[pos] = val;
    slotAtHeap[pos] = slot;
    heapIndexOfSlot[slot] = pos;

    while (pos > 0) {
        // For 0-based positions this equals (pos - 1) / 2; for example, pos 5 gives ((6 >> 1) - 1)
        // = 2. Sifting up stops once the parent key is less than or equal to the new key.
        int parent = ((pos + 1) >> 1) - 1;

        if (MiscOps.compareLongs(ks[parent], val) <= 0) {
            break;
        } 
        swap(parent, pos);
        pos = parent;
    }

    // Returns the slot number, not the heap position, because later swaps can move the key.
    return slot;
}

/**
 * Swaps keys and slots at heap positions i and j, then rewrites both back-references so that
 * heapIndexOfSlot[slot] still gives each slot's current position.
 */
public final void swap(int i, int j) {
    long[] ks = keys;
    int[] ss = slotAtHeap;
    int[] hh = heapIndexOfSlot;

    long t1 = ks[i];
    ks[i] = ks[j];
    ks[j] = t1;

    int t2 = ss[i];
    ss[i] = ss[j];
    ss[j] = t2;

    hh[ss[i]] = i;
    hh[ss[j]] = j;
}
}
