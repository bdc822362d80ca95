/*
 * Settable completion object over f0 with three setters: a plain value, a throwable wrapped in z,
 * or another mo1 future. j and k return true only when f0.k.j(this, null, ...) returns true, and
 * they then call f0.d.
 */
package unnamed;

public final class f73 extends f0 {
    public final boolean j(Object obj) {
        // A null value is replaced by f0.l before it is passed on.
        if (f0.k.j(this, null, obj == null ? f0.l : obj)) {
            f0.d(this);
            return true;
        }
        return false;
    }

    public final boolean k(Throwable th) {
        z failure = new z(th);
        if (f0.k.j(this, null, failure)) {
            f0.d(this);
            return true;
        }
        return false;
    }

    public final boolean l(mo1 future) {
        z failure;
        // getClass() rejects a null future with NullPointerException before this.f is read.
        future.getClass();
        Object obj = this.f;
        if (obj == null) {
            if (future.isDone()) {
                Object obj2 = f0.g(future);
                if (f0.k.j(this, null, obj2)) {
                    f0.d(this);
                    return true;
                }
                return false;
            }
            // For a future not yet done, a CacheReleaseTask is passed in place of a result and
            // then registered on the future with ti0.INSTANCE.
            CacheReleaseTask cacheReleaseTask = new CacheReleaseTask(this, future);
            if (f0.k.j(this, null, cacheReleaseTask)) {
                try {
                    future.a(cacheReleaseTask, ti0.INSTANCE);
                    return true;
                } catch (Throwable th) {
                    try {
                        // If registration throws, a z built from the throwable, or z.b if building
                        // that also throws, is passed with the task as the expected value, and l
                        // still returns true.
                        failure = new z(th);
                    } catch (Throwable unused) {
                        failure = z.b;
                    }
                    f0.k.j(this, cacheReleaseTask, failure);
                    return true;
                }
            }
            obj = this.f;
        }
        // When this.f already holds an x, the given future is cancelled with that x's a field and
        // l returns false.
        if (obj instanceof x) {
            future.cancel(((x) obj).a);
            return false;
        } else {
            return false;
        }
    }
}
