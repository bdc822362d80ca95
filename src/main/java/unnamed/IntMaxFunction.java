/*
 * Boxed two-argument function that returns the larger of two ints; INSTANCE is the shared
 * reference used as an ObjectPairOperation.
 */
package unnamed;

/**
 * Function reference to max(Int, Int).
 */
public final class IntMaxFunction extends LambdaReference implements ObjectPairOperation {

    public static final IntMaxFunction INSTANCE = new IntMaxFunction(2, Rounding.class, "max", "max(II)I", 1);

    public IntMaxFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public Object invoke(Object a, Object b) {
        // Any Number is accepted and truncated by intValue, so 2.9 counts as 2; a non-Number
        // argument throws ClassCastException.
        int ia = ((Number) a).intValue();
        int ib = ((Number) b).intValue();
        return Math.max(ia, ib);
    }
}
