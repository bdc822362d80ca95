/*
 * Output contract: an enabled check, a plain text write, and appending WorkEntry values.
 */
package unnamed;

public interface MessageSink {
    boolean isEnabled();

    void write(String text);

    void append(WorkEntry...args);
}
