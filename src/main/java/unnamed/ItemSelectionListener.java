/*
 * Callback that receives a selected Node together with its position.
 */
package unnamed;

public interface ItemSelectionListener {
    void onItemSelected(Node item, int position);
}
