/*
 * Single-method interface whose implementers return a time in milliseconds as a long.
 */
package unnamed;

public interface TimeSource {
    long getTimeMillis();
}
