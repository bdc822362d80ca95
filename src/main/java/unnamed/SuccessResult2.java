/*
 * A Doubles subtype whose only own behaviour is printing SUCCESS.
 */
package unnamed;

public final class SuccessResult2 extends Doubles {
    @Override
    public final String toString() {
        return "SUCCESS";
    }
}
