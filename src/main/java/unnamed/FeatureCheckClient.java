/*
 * Abstract base for clients that report, for each FeatureQuery, the available Feature array and
 * whether the query is supported.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public abstract class FeatureCheckClient extends FeatureClientBase {
    public abstract Feature[] getAvailableFeatures(FeatureQuery request);

    public abstract boolean isSupported(FeatureQuery request);

    public FeatureCheckClient(int i) {
        super(i);
    }
}
