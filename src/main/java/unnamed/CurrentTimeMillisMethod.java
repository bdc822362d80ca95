/*
 * A zero-argument callable reference to System.currentTimeMillis, described by its owner class,
 * name and JVM signature; CURRENT_TIME is the shared instance.
 */
package unnamed;

public final class CurrentTimeMillisMethod extends LambdaReference implements ActionSupplier {
    public static final CurrentTimeMillisMethod CURRENT_TIME = new CurrentTimeMillisMethod(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeMillisMethod(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        // Boxes the long clock reading as a Long.
        return Long.valueOf(System.currentTimeMillis());
    }
}
