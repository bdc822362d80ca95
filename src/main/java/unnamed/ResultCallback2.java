/*
 * Single-method callback that takes a WorkConfig and a boolean flag.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(WorkConfig workConfig, boolean flag);
}
