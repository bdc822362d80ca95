/*
 * Layer operation whose draw replays a recorded fixup list into a real node's emitter, then hands
 * the node and realNode.c(insertOp) to the encoder between d and k calls.
 */
package unnamed;

public final class LayoutNodeOp extends LayerNodeBase {
    /**
     * Shared instance built with arguments 0, 3 and 1 for the base class.
     */
    public static final LayoutNodeOp DEFAULT = new LayoutNodeOp(0, 3, 1);

    @Override
    public final void draw(a00 context, Provider2 baker, lc3 encoder, su2 options, z92 stamper) {
        // Context slots 1, 0 and 2 must hold an ic3, a gz0 and an ht0 respectively, or these casts
        // throw ClassCastException.
        ic3 realNode = (ic3) context.e(1);
        gz0 insertOp = (gz0) context.e(0);
        ht0 nodeStartFixupList = (ht0) context.e(2);
        lc3 realNodeEmitter = realNode.g();
        try {
            k54 overlay = null;
            // The k54 overlay is built only when a stamper is given; otherwise null is passed to
            // t1.
            if (stamper != null) {
                overlay = new k54(stamper, encoder);
            }
            // If M.u1() returns false, p40.a receives a message about mismatched insertNode() and
            // endNodeInsert() calls before t1 is reached.
            if (!nodeStartFixupList.M.u1()) {
                p40.a("FixupList has pending fixup operations that were not realized. Were there mismatched insertNode() and endNodeInsert() calls?");
            }
            nodeStartFixupList.L.t1(baker, realNodeEmitter, options, overlay);
        } catch (Throwable th) {
            realNodeEmitter.e(false);
            throw th;
        }
        realNodeEmitter.e(true);
        encoder.d();
        insertOp.getClass();
        encoder.A(realNode, realNode.c(insertOp));
        encoder.k();
    }

    public LayoutNodeOp(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
