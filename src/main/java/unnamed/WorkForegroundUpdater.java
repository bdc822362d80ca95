/*
 * Keeps a task executor, a component host and the value returned by workDatabase.B(); the static
 * block passes a tag string to aq1.o once at class load.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkForegroundUpdater {
    public final co2 b;
    public final pk3 a;
    public final i54 c;

    static {
        aq1.o("WMFgUpdater");
    }

    public WorkForegroundUpdater(WorkDatabase workDatabase, co2 taskExecutor, pk3 componentHost) {
        this.b = taskExecutor;
        this.a = componentHost;
        this.c = workDatabase.B();
    }
}
