/*
 * Delayed task ordered by its time f, holding its heap index g (-1 until placed) and, in _heap,
 * either its queue or the qa.i marker that means disposed. a inserts it into a queue, c records
 * the queue, and dispose removes it and leaves the marker, so later a calls return 2.
 */
package unnamed;

public abstract class gr0 implements Runnable, Comparable, lj0 {
    private volatile Object _heap;
    public long f;
    public int g;

    public gr0(long nanoTime) {
        this.f = nanoTime;
        this.g = -1;
    }

    public final int a(long now, hr0 queue, ir0 eventLoop) {
        synchronized (this) {
            if (_heap != qa.i) {
                synchronized (queue) {
                    gr0[] tasks = queue.a;
                    gr0 first = tasks != null ? tasks[0] : null;
                    // Return codes: 0 means added, 1 means the event loop's n flag is 1, 2 means
                    // already disposed.
                    if ((ir0.n.get(eventLoop) == 1 ? 1 : 0) == 0) {
                        // queue.c only moves forward. With c 100, head time 150 and now 200: now
                        // drops to 150, c rises to 150, and a task timed 120 is raised to 150.
                        if (first == null) {
                            queue.c = now;
                        } else {
                            long firstTime = first.f;
                            if (firstTime - now < 0L) {
                                now = firstTime;
                            }
                            if (now - queue.c > 0L) {
                                queue.c = now;
                            }
                        }
                        long time = this.f;
                        long minTime = queue.c;
                        if (time - minTime < 0L) {
                            this.f = minTime;
                        }
                        queue.a(this);
                        return 0;
                    }
                    return 1;
                }
            }
        }
        return 2;
    }

    public final void c(hr0 queue) {
        if (this._heap != qa.i) {
            this._heap = queue;
            return;
        }
        x5.m("Failed requirement.");
    }

    @Override
    public final int compareTo(Object other) {
        gr0 task = (gr0) other;
        // Differences are compared rather than raw values, so the ordering holds across nanoTime
        // wrap-around.
        long j = this.f - task.f;
        if (j > 0L) {
            return 1;
        }
        if (j < 0L) {
            return -1;
        }
        return 0;
    }

    @Override
    public final void dispose() {
        synchronized (this) {
            Object obj = this._heap;
            j7 removed = qa.i;
            if (obj != removed) {
                hr0 queue = obj instanceof hr0 ? (hr0) obj : null;
                if (queue != null) {
                    synchronized (queue) {
                        Object current = this._heap;
                        if ((current instanceof rr3 ? (rr3) current : null) != null) {
                            queue.b(this.g);
                        }
                    }
                }
                this._heap = removed;
            }
        }
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + this.f + "]";
    }
}
