/*
 * A mutable holder for a request config and a finished flag, which start as null and false.
 */
package unnamed;

public final class PendingRequestState extends SessionUtils {
    public RequestConfig config;
    public boolean finished;
}
