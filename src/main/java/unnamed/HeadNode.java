/*
 * A BaseView whose string form is always "<Head>".
 */
package unnamed;

public final class HeadNode extends BaseView {
    @Override
    public final String toString() {
        return "<Head>";
    }
}
