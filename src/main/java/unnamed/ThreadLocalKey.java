/*
 * Wraps a ThreadLocal so it can serve as a value-based key. Two keys are equal exactly when their
 * wrapped ThreadLocal objects are equal, and the hash code comes from that same object, which
 * keeps equals and hashCode consistent.
 */
package unnamed;

public final class ThreadLocalKey implements Resettable {
    public final ThreadLocal threadLocal;

    public ThreadLocalKey(ThreadLocal threadLocal) {
        this.threadLocal = threadLocal;
    }

    @Override
    public final int hashCode() {
        return this.threadLocal.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThreadLocalKey)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.threadLocal, ((ThreadLocalKey) obj).threadLocal)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "ThreadLocalKey(threadLocal=" + this.threadLocal + ")";
    }
}
