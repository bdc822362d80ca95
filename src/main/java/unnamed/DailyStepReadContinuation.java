/*
 * Holds the resumable state of one DailyStepReadWorker.doWork call. invokeSuspend saves the
 * resumed result and sets the sign bit of label. It then calls doWork again with this same object.
 */
package unnamed;

import com.valmevia.bravifen.integrations.DailyStepReadWorker;

public final class DailyStepReadContinuation extends Continuation2 {
        public Object result;
        public int label;
        public final DailyStepReadWorker worker;

        public DailyStepReadContinuation(DailyStepReadWorker dailyStepReadWorker, Continuation2 continuation) {
            super(continuation);
            this.worker = dailyStepReadWorker;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            return this.worker.doWork(this);
        }
    }
