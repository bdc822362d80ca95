/*
 * Takes shallow copies of four host maps at construction, so later puts or removes on either side
 * leave the other unchanged; each host field must hold a HashMap.
 */
package unnamed;

import java.util.HashMap;

public final class CopiedMaps {
    public final HashMap first;
    public final HashMap second;
    public final HashMap third;
    public final HashMap fourth;

    public CopiedMaps(ComponentHost host) {
        this.first = new HashMap((HashMap) host.source);
        this.second = new HashMap((HashMap) host.target);
        this.third = new HashMap((HashMap) host.buffer);
        this.fourth = new HashMap((HashMap) host.cache);
    }
}
