/*
 * A one-argument function object that forwards a LapSortColumn to SegmentPanelsKt.updateSort
 * together with the two captured state holders, then returns VoidValue.instance.
 */
package unnamed;

public final class LapSortFunction extends MethodReferenceBase implements SingleArgFunction {
    public final int kind;
    public final StateHolder sortAscending;
    public final StateHolder sortColumn;

    public LapSortFunction(StateHolder mutableState, StateHolder mutableState2, int kind) {
        // The super call records arity 1 and the owner, name and signature of the referenced
        // updateSort method.
        super(1, TextNormalizer.class, "updateSort", "ActivityLapsCard_C6bUyAo$updateSort(Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Lcom/valmevia/bravifen/ui/LapSortColumn;)V", 0);
        this.kind = kind;
        this.sortColumn = mutableState;
        this.sortAscending = mutableState2;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a LapSortColumn, or the cast fails.
        LapSortColumn column = (LapSortColumn) value;
        SegmentPanelsKt.updateSort(this.sortColumn, this.sortAscending, column);
        return VoidValue.instance;
    }
}
