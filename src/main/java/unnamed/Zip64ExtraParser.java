/*
 * Handles one ZIP extra-field entry, given its header id and data size, as a callback invoked once
 * per entry. Only id 1, the Zip64 extended information field, is acted on. A shared BooleanHolder
 * rejects a second such field, and the size must reach minLength. Then each DurationMillis holder
 * that holds 0xFFFFFFFF receives a little-endian 64-bit value read from source, in the order
 * uncompressed size, compressed size, local header offset. Results go into the shared holders; the
 * return value is always Unit.a.
 */
package unnamed;

import java.io.IOException;

public final class Zip64ExtraParser extends AbstractLambda implements ObjectPairOperation {
    public final BooleanHolder state;
    public final long minLength;
    public final DurationMillis uncompressedSize;
    public final ZipSource source;
    public final DurationMillis compressedSize;
    public final DurationMillis localHeaderOffset;

    public Zip64ExtraParser(BooleanHolder booleanHolder, long j, DurationMillis durationMillis, ZipSource source, DurationMillis durationMillis2, DurationMillis durationMillis3) {
        super(2);
        this.state = booleanHolder;
        this.minLength = j;
        this.uncompressedSize = durationMillis;
        this.source = source;
        this.compressedSize = durationMillis2;
        this.localHeaderOffset = durationMillis3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        try {
            int iIntValue = ((Number) obj).intValue();
            long jLongValue = ((Number) obj2).longValue();
            // Other ids are ignored, and nothing is read from source for them.
            if (iIntValue == 1) {
                BooleanHolder booleanHolder = this.state;
                // state is shared across calls for the same header, so the second id-1 entry
                // throws "zip64 extra repeated".
                if (booleanHolder.value) {
                    throw new IOException("bad zip: zip64 extra repeated");
                }
                booleanHolder.value = true;
                // The size is checked after the flag is set. For example, minLength 16 with a size
                // of 8 throws "zip64 extra too short".
                if (jLongValue < this.minLength) {
                    throw new IOException("bad zip: zip64 extra too short");
                }
                DurationMillis durationMillis = this.uncompressedSize;
                long j = durationMillis.value;
                ZipSource source = this.source;
                // 4294967295L is 0xFFFFFFFF (2^32 − 1), the ZIP marker meaning the real value sits
                // in this field. The three reads consume source in sequence, so their order must
                // match the field's layout.
                durationMillis.value = j == 4294967295L ? source.readLongLe() : j;
                DurationMillis durationMillis2 = this.compressedSize;
                long j2 = durationMillis2.value;
                durationMillis2.value = j2 == 4294967295L ? source.readLongLe() : 0L;
                DurationMillis durationMillis3 = this.localHeaderOffset;
                durationMillis3.value = durationMillis3.value == 4294967295L ? source.readLongLe() : 0L;
            }
            return Unit.a;
        } catch (Throwable thrown) {
            // Every throwable, including an IOException from the reads, is rethrown as it is, even
            // though invoke declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as IOException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable object propagates unwrapped.
        throw (T) thrown;
    }
}
