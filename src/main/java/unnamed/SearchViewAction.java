/*
 * Runs one of two SearchView actions chosen by kind: 0 calls m() on the view, and any other value
 * clears the cursor of the suggestions adapter T.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

public final class SearchViewAction implements Runnable {
  public final int kind;
  public final SearchView searchView;
  public SearchViewAction(SearchView searchView, int kind) {
    this.kind = kind;
    this.searchView = searchView;
  }

  @Override
  public final void run() {
    switch(this.kind) {
      case 0: {
        this.searchView.m();
        return;
      }
      default: {
        CursorListAdapter adapter = this.searchView.T;
        // Adapters of other types are left untouched.
        if(adapter instanceof QuerySuggestionsAdapter) {
          adapter.changeCursor(null);
        }
      }
    }
  }
}
