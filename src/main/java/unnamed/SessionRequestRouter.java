/*
 * Callback that takes a SessionRequest and forwards it, with the captured WorkoutSession, to one
 * of the WorkoutRepository's routers. caseIndex 0 sends it to fetchRouter.route, and any other
 * value sends it to syncRouter.dispatch. The field named session holds the repository, and the
 * field named repository holds the session.
 */
package unnamed;

public final class SessionRequestRouter implements ValueFunction {
    public final int caseIndex;
    public final WorkoutSession repository;
    public final WorkoutRepository session;

    public SessionRequestRouter(final WorkoutRepository session, final WorkoutSession repository, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.session = session;
        this.repository = repository;
    }

    @Override
    public final Object invoke(final Object o) {
        final WorkoutSession repository = this.repository;
        final WorkoutRepository session = this.session;
        final SessionRequest request = (SessionRequest) o;
        switch (this.caseIndex) {
            case 0: {
                // getClass() throws NullPointerException for a null request before any router is
                // reached.
                request.getClass();
                session.fetchRouter.route(request, repository);
                return Unit.INSTANCE;
            }
            default: {
                request.getClass();
                session.syncRouter.dispatch(request, repository);
                return Unit.INSTANCE;
            }
        }
    }
}
