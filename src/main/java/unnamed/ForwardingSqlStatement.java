/*
 * Wraps another StatementCursor and passes each step, bind, read and reset call straight through
 * to it, so callers can use the wrapper wherever a cursor is expected. Only close and bindText add
 * behaviour: close resets the shared delegate and clears its bindings, and bindText rejects a null
 * value before binding.
 */
package unnamed;

public final class ForwardingSqlStatement implements StatementCursor {
    /**
     * The wrapped statement. It is public and final, so outside code can reach it, and every
     * forwarded call acts on this one object.
     */
    public final StatementCursor mDelegate;

    public ForwardingSqlStatement(StatementCursor statement) {
        this.mDelegate = statement;
    }

    @Override
    public final boolean step() {
        return mDelegate.step();
    }

    @Override
    public final void bindNull(int index) {
        mDelegate.bindNull(index);
    }

    // Returns the statement to a clean state instead of finalizing it
    @Override
    public final void close() {
        // Reset runs before bindings are cleared, and close is never called on the delegate, so
        // the same statement can be bound and stepped again afterwards.
        StatementCursor delegate = mDelegate;
        delegate.reset();
        delegate.clearBindings();
    }

    @Override
    public final void bindDouble(int index, double value) {
        mDelegate.bindDouble(index, value);
    }

    @Override
    public final void bindLong(int index, long value) {
        mDelegate.bindLong(index, value);
    }

    @Override
    public final void clearBindings() {
        mDelegate.clearBindings();
    }

    @Override
    public final int getColumnCount() {
        return mDelegate.getColumnCount();
    }

    @Override
    public final String getColumnName(int index) {
        return mDelegate.getColumnName(index);
    }

    @Override
    public final double getDouble(int index) {
        return mDelegate.getDouble(index);
    }

    @Override
    public final long getLong(int index) {
        return mDelegate.getLong(index);
    }

    @Override
    public final boolean isNull(int index) {
        return mDelegate.isNull(index);
    }

    @Override
    public final String getText(int index) {
        return mDelegate.getText(index);
    }

    @Override
    public final void reset() {
        mDelegate.reset();
    }

    @Override
    public final void bindText(int index, String value) {
        // Calling getClass throws NullPointerException when value is null, so a null text never
        // reaches the delegate; bindNull is the way to bind a null.
        value.getClass();
        mDelegate.bindText(index, value);
    }
}
