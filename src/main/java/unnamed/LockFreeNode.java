/*
 * Node of a concurrent doubly linked list whose next and prev links are read and written through
 * Unsafe at field offsets resolved once at class load. A node is closed by swapping the EMPTY
 * marker into a null next. addNextIfAbsent also needs a null next, so closing and linking race for
 * the same slot and exactly one succeeds. helpRemovePrev bypasses removed nodes: it walks back
 * along prev and forward along next to live nodes and links them to each other, restarting if
 * either side turns out to be removed. Subclasses decide removal through isRemoved.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

public abstract class LockFreeNode {
    public static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "_next$volatile");
    public static final long nextOffset;
    public static final AtomicReferenceFieldUpdater prevUpdater;
    public static final long prevOffset;
    /**
     * Holds null while the node is open, a successor node once linked, or the EMPTY marker once
     * closed.
     */
    private volatile Object _next$volatile;
    /**
     * Null for a node built without a predecessor, and null again after clearPrev.
     */
    private volatile Object _prev$volatile;

    static {
        // If any field lookup fails, for example after a field rename, the error is rethrown
        // unchecked and class initialisation fails.
        try {
            Unsafe unsafe = UnsafeHolder.unsafe;
            nextOffset = unsafe.objectFieldOffset(LockFreeNode.class.getDeclaredField("_next$volatile"));
            prevUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "_prev$volatile");
            prevOffset = unsafe.objectFieldOffset(LockFreeNode.class.getDeclaredField("_prev$volatile"));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public LockFreeNode(Node prev) {
        this._prev$volatile = prev;
    }

    public final void clearPrev() {
        prevUpdater.getClass();
        // A volatile write, so other threads that read prev afterwards see null.
        UnsafeHolder.unsafe.putObjectVolatile(this, prevOffset, null);
    }

    public final LockFreeNode findPrevNotRemoved() {
        LockFreeNode prev = getPrev();
        // Steps back over removed nodes and returns null if the chain ends before a live one is
        // found.
        while (prev != null && prev.isRemoved()) {
            prevUpdater.getClass();
            prev = (LockFreeNode) UnsafeHolder.unsafe.getObjectVolatile(prev, prevOffset);
        }
        return prev;
    }

    public final LockFreeNode nextOrNull() {
        Object node = loadNext();
        // The closed marker maps to null, so callers cannot tell a closed node from one with no
        // successor.
        if (node == ObjectHelpers.EMPTY) {
            return null;
        }
        return (LockFreeNode) node;
    }

    // Raw next reference, which may be the closed marker.
    public final Object loadNext() {
        nextUpdater.getClass();
        return UnsafeHolder.unsafe.getObjectVolatile(this, nextOffset);
    }

    public final LockFreeNode getPrev() {
        prevUpdater.getClass();
        return (LockFreeNode) UnsafeHolder.unsafe.getObjectVolatile(this, prevOffset);
    }

    // Sets the closed marker as next if no next node is linked yet.
    public final boolean remove() {
        Object removedRef = ObjectHelpers.EMPTY;
        Unsafe unsafe2;
        long j;
        do {
            nextUpdater.getClass();
            unsafe2 = UnsafeHolder.unsafe;
            j = nextOffset;
            if (unsafe2.compareAndSwapObject(this, j, null, removedRef)) {
                return true;
            }
        } while (unsafe2.getObjectVolatile(this, j) == null);
        return false;
    }

    // Links the nearest live neighbours of this node to each other.
    public final void helpRemovePrev() {
        // There is nothing to bypass when next is null or the closed marker.
        if (nextOrNull() == null) {
            return;
        }
        outer:
        while (true) {
            LockFreeNode prevNode = findPrevNotRemoved();
            LockFreeNode lastNode = nextOrNull();
            // Throws NullPointerException if no successor is linked.
            lastNode.getClass();
            while (true) {
                LockFreeNode node = lastNode;
                // Moves forward past removed successors and stops at a live node, or at a removed
                // one whose next is null or closed.
                if (node.isRemoved()) {
                    lastNode = node.nextOrNull();
                    if (lastNode != null) {
                        continue;
                    }
                }
                while (true) {
                    prevUpdater.getClass();
                    Unsafe unsafe2 = UnsafeHolder.unsafe;
                    long j = prevOffset;
                    Object prevObj = unsafe2.getObjectVolatile(node, j);
                    // A null prev stays null; otherwise it is pointed at the nearest live
                    // predecessor, which can itself be null.
                    LockFreeNode newPrev = (LockFreeNode) prevObj == null ? null : prevNode;
                    Unsafe unsafe3;
                    do {
                        unsafe3 = UnsafeHolder.unsafe;
                        if (unsafe3.compareAndSwapObject(node, prevOffset, prevObj, newPrev)) {
                            if (prevNode != null) {
                                nextUpdater.getClass();
                                // The forward link is written after the prev CAS, so both
                                // directions skip the removed nodes.
                                unsafe3.putObjectVolatile(prevNode, nextOffset, node);
                            }
                            // Restarts from the top when the chosen successor was removed while
                            // still having a next node, or when the predecessor was removed
                            // meanwhile. In either case the links just written may point at a dead
                            // node.
                            if (node.isRemoved() && node.nextOrNull() != null || prevNode != null && prevNode.isRemoved()) {
                                continue outer;
                            }
                            return;
                        }
                    } while (unsafe3.getObjectVolatile(node, j) == prevObj);
                }
            }
        }
    }

    public final boolean addNextIfAbsent(Node node) {
        while (true) {
            nextUpdater.getClass();
            Unsafe unsafe2 = UnsafeHolder.unsafe;
            long j = nextOffset;
            Node newNext = node;
            // Succeeds only while next is null. Once a node is linked or the node is closed, the
            // call returns false, so a closed node never takes a successor.
            if (unsafe2.compareAndSwapObject(this, j, null, newNext)) {
                return true;
            }
            if (unsafe2.getObjectVolatile(this, j) != null) {
                return false;
            }
            node = newNext;
        }
    }

    /**
     * Every traversal above uses this check to decide whether to skip a node.
     */
    public abstract boolean isRemoved();

    /**
     * Throws any Throwable without declaring it. The RuntimeException return type lets the static
     * block write throw sneakyThrow(e), which keeps the final offsets definitely assigned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
