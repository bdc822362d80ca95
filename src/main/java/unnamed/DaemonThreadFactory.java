/*
 * Thread factory that returns a new hv2 built around each Runnable it receives.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        return new hv2(r);
    }
}
