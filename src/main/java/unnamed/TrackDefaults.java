/*
 * Holds one shared OAuthConfig created once, when the class loads.
 */
package unnamed;

public final class TrackDefaults {

    public static final OAuthConfig oauthConfig = new OAuthConfig(19);
}
