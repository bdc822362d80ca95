/*
 * Handler bound to a SuspendResumer: when r runs, it gets a throwable from the scope for the
 * current job and hands it back to the scope.
 */
package unnamed;

public final class ResumeOnCancel extends qe1 {
    public final SuspendResumer scope;

    public ResumeOnCancel(SuspendResumer scope) {
        this.scope = scope;
    }

    @Override
    public final boolean q() {
        return true;
    }

    @Override
    public final void r(Throwable th) {
        // The th argument is ignored; the throwable comes from scope.r applied to p().
        ue1 job = p();
        SuspendResumer holdExclusively = this.scope;
        Throwable rethrowIfNecessary = holdExclusively.r(job);
        // o runs unless A() is true and yi0.q accepts the throwable; after o, p runs only when A()
        // is false.
        if (!holdExclusively.A() || !((yi0) holdExclusively.i).q(rethrowIfNecessary)) {
            holdExclusively.o(rethrowIfNecessary);
            if (!holdExclusively.A()) {
                holdExclusively.p();
            }
        }
    }
}
