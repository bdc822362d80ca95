/*
 * Property reference whose h check defers to a separate reflection object obtained from k(); when
 * k() returns this same object, h throws sb0 instead of delegating.
 */
package unnamed;

public class gp2 extends hp2 implements jf1 {
    public gp2(Class owner, String name, String signature, int flags) {
        super(du.f, owner, name, signature, flags);
    }

    @Override
    public final df1 d() {
        hu2.a.getClass();
        return this;
    }

    @Override
    public final void h() {
        // Instances with l set are rejected before any lookup.
        if (l) {
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
        }
        df1 reflected = k();
        if (reflected == this) {
            throw new sb0("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
        }
        ((jf1) ((kf1) reflected)).h();
    }

    @Override
    public Object get(Object obj) {
        h();
        // Never returns a value: after h runs, this base version throws, and i routes through here
        // too.
        throw null;
    }

    @Override
    public final Object i(Object obj) {
        return get(obj);
    }
}
