/*
 * Single-method callback that receives a pair of FocusOwner values in one call.
 */
package unnamed;

public interface DualCallback {
   void onValuesChanged(FocusOwner first, FocusOwner second);
}
