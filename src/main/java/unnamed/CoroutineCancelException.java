/*
 * A cancellation exception that also carries the job it refers to. The job field is transient, so
 * serialization skips it.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CoroutineCancelException extends CancellationException {

    public final transient JobHandle job;

    public CoroutineCancelException(String str, ActiveJob activeJob) {
        super(str);
        this.job = activeJob;
    }
}
