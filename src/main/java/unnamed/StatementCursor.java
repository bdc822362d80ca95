/*
 * Defines a prepared statement handle: parameters are bound by index, rows are advanced with step,
 * columns are read by index, and the statement is reset or closed afterwards.
 */
package unnamed;

public interface StatementCursor extends AutoCloseable {
    void bindDouble(int i, double d);

    void bindLong(int i, long i2);

    void bindNull(int i);

    void bindText(int i, String str);

    void clearBindings();

    // Reads the first column as a boolean.
    default boolean getBoolean() {
        // Any nonzero value counts as true, so 2 and -1 both give true.
        return getLong(0) != 0L;
    }

    int getColumnCount();

    String getColumnName(int i);

    double getDouble(int i);

    long getLong(int i);

    String getText(int i);

    boolean isNull(int i);

    void reset();

    boolean step();
}
