/*
 * Pairs an initially empty insertion-ordered LinkedHashMap with a size and a timestamp, both fixed
 * at construction.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class TimedCache
{
    public final LinkedHashMap m;
    public final int size;
    public final long timestamp;

    public TimedCache(int size, long timestamp)
    {
        this.size = size;
        this.timestamp = timestamp;
        this.m = new LinkedHashMap();
    }
}
