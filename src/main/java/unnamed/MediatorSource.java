/*
 * Enum pairing each constant with an int code, 1 to 3, or -1 for UNRECOGNIZED.
 */
package unnamed;

public enum MediatorSource
{
    LIVE_DATA(1),
    INITIAL_VALUE(2),
    ZERO_DETECTED(3),
    UNRECOGNIZED(-1);

    public int code;

    private MediatorSource(int rawProto)
    {
        code = rawProto;
    }
}
