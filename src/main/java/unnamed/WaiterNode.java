package unnamed;

public final class WaiterNode {
    public static final WaiterNode SENTINEL = new WaiterNode(0);
    public volatile Thread waiterThread;
    public volatile WaiterNode next;

    /**
     * Registers the calling thread, so the node must be built on the thread that will wait.
     */
    public WaiterNode() {
        FutureCore.HELPER.setWaiterThread(this, Thread.currentThread());
    }

    // builds the shared sentinel without registering a thread
    public WaiterNode(int unused) {}
}
