/*
 * Callback that takes a SessionRequest and hands it, with the captured SyncQueueEntity, to the
 * MessagingService: kind 0 calls transferFlow.start and any other kind calls summaryRouter.route.
 * A null request throws NullPointerException at getClass, and both paths return vv3.a.
 */
package unnamed;

public final class DispatchAction implements ValueFunction {
    public final int kind;
    public final MessagingService owner;
    public final SyncQueueEntity target;

    public DispatchAction(MessagingService owner, SyncQueueEntity target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        vv3 e = vv3.a;
        SyncQueueEntity entity = this.target;
        MessagingService owner = this.owner;
        SessionRequest sessionRequest = (SessionRequest) arg;
        switch (kind) {
            case 0:
                sessionRequest.getClass();
                owner.transferFlow.start(sessionRequest, entity);
                return e;
            default:
                sessionRequest.getClass();
                owner.summaryRouter.route(sessionRequest, entity);
                return e;
        }
    }
}
