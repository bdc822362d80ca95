/*
 * Declares a DrawHost that adds span count, adapter and recycler access, a focus callback, a
 * parent host, layout requests and disposal.
 */
package unnamed;

public interface LayoutHost extends DrawHost {
    int getSpanCount();

    void invalidate();

    AdapterHost getAdapterHost();

    void setFocusCallback(FocusLambda callback);

    ViewRecycler getRecycler();

    LayoutHost getParentHost();

    void dispose();

    void requestLayout();
}
