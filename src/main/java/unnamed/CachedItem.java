/*
 * Mutable pair of a key and a main-axis size, which toString renders as CachedItem(key=...,
 * mainAxisSize=...).
 */
package unnamed;

public final class CachedItem {
    public static final OAuthConfig POOL = new OAuthConfig(15);
    public Object key;
    public int mainAxisSize;

    @Override
    public final String toString() {
        return StringHelper.appendWithSuffix(new StringBuilder("CachedItem(key=").append(this.key).append(", mainAxisSize="), this.mainAxisSize, ')');
    }
}
