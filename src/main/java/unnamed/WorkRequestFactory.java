/*
 * A factory contract that turns a PortalTokenStore into a WorkRequestResult.
 */
package unnamed;

public interface WorkRequestFactory {
    int DEFAULT_FLAG = 0;

    WorkRequestResult create(PortalTokenStore tokenStore);
}
