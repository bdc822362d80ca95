/*
 * Holds a string and a one-argument function, and invoking the task passes the string to the
 * function and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringConsumerTask implements Function0 {
    public final int kind;
    public final Function1 consumer;
    public final String value;

    public StringConsumerTask(Function1 consumer, String value, int kind) {
        this.kind = kind;
        this.consumer = consumer;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // All three branches run the same call, so kind does not change what happens.
        switch (this.kind) {
            case 0:
                this.consumer.invoke(this.value);
                return Unit.INSTANCE;
            case 1:
                this.consumer.invoke(this.value);
                return Unit.INSTANCE;
            default:
                this.consumer.invoke(this.value);
                return Unit.INSTANCE;
        }
    }
}
