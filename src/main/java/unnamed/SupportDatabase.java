/*
 * Closeable database handle that exposes its name, its open helper and a write-ahead logging
 * switch.
 */
package unnamed;

import java.io.Closeable;

public interface SupportDatabase extends Closeable {
    SqlStatementCache getOpenHelper();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
