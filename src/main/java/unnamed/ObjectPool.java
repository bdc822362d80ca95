/*
 * Pool of reusable slots kept in a growable array and guarded by the pool's own monitor. acquire
 * claims a free slot by scanning circularly from nextIndex, release frees a slot and resumes the
 * continuations that freeing returns, and getSemaphore lazily creates a counter that both methods
 * keep in step with size through adjust calls made after leaving the monitor.
 */
package unnamed;

import java.util.Arrays;

public abstract class ObjectPool {
    public PoolSlot[] slots;
    public int size;
    public int nextIndex;
    public CountState semaphore;

    public abstract PoolSlot[] createSlots();

    public abstract PoolSlot createSlot();

    public final PoolSlot acquire() {
        CountState sem;
        PoolSlot slot;
        synchronized (this) {
            PoolSlot[] slots2 = slots;
            if (slots2 == null) {
                slots2 = createSlots();
                slots = slots2;
            } else if (size >= slots2.length) {
                // Doubling once size reaches the length leaves null entries at the end, which the
                // scan fills through createSlot; 4 held slots in a 4-entry array grow it to 8.
                Object copyOf = Arrays.copyOf(slots2, slots2.length * 2);
                slots2 = (PoolSlot[]) copyOf;
                slots = (PoolSlot[]) copyOf;
            }
            int i = nextIndex;
            while (true) {
                slot = slots2[i];
                if (slot == null) {
                    slot = createSlot();
                    slots2[i] = slot;
                }
                // Advancing and wrapping before the tryAcquire test leaves nextIndex just past the
                // slot taken.
                i++;
                if (i >= slots2.length) {
                    i = 0;
                }
                if (slot.tryAcquire(this)) {
                    break;
                }
            }
            nextIndex = i;
            size++;
            sem = semaphore;
        }
        if (sem != null) {
            sem.adjust(1);
        }
        return slot;
    }

    public final void release(PoolSlot slot) {
        CountState sem;
        Resumable[] toResume;
        synchronized (this) {
            size--;
            sem = semaphore;
            // Once nothing is held, the next scan restarts at index 0.
            if (size == 0) {
                nextIndex = 0;
            }
            slot.getClass();
            toResume = slot.free(this);
        }
        // Continuations are resumed after leaving the monitor, so their code never runs while the
        // pool lock is held.
        int count = toResume.length;
        for (int index = 0; index < count; index++) {
            Resumable continuation = toResume[index];
            if (continuation != null) {
                continuation.resume(EmptyResult.INSTANCE);
            }
        }
        if (sem != null) {
            sem.adjust(-1);
        }
    }

    public final CountState getSemaphore() {
        CountState sem;
        synchronized (this) {
            sem = semaphore;
            if (sem == null) {
                // Starting the counter at the current size makes it match acquires made before it
                // existed.
                sem = new CountState(1, Integer.MAX_VALUE, Overflow.DROP_OLDEST);
                sem.set(size);
                semaphore = sem;
            }
        }
        return sem;
    }
}
