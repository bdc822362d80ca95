/*
 * Encodes a log request batch as a single field named logRequest that holds the batch's
 * logRequests list; INSTANCE is the shared encoder.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class LogRequestEncoder implements ObjectEncoder {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldDescriptor LOG_REQUEST_KEY = FieldDescriptor.of("logRequest");

    @Override
    public final void encode(Object value, Object obj) throws IOException {
        LogRequestBatch encoders = (LogRequestBatch) value;
        FieldEncoderContext context = (FieldEncoderContext) obj;
        // The batch must be a LogRequestBatchValue, else a ClassCastException is thrown.
        ArrayList list = ((LogRequestBatchValue) encoders).logRequests;
        context.add(LOG_REQUEST_KEY, list);
    }
}
