// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ Plugin Lib), which
// is not on Maven Central: the handle that ends an access request and releases the device.
package com.dsi.ant.plugins.antplus.pccbase;

public class PccReleaseHandle<T> {
    private final Runnable onClose;
    private boolean closed;

    PccReleaseHandle(Runnable onClose) {
        this.onClose = onClose;
    }

    public void close() {
        synchronized (this) {
            if (closed) return;
            closed = true;
        }
        onClose.run();
    }

    boolean isClosed() {
        synchronized (this) {
            return closed;
        }
    }
}
