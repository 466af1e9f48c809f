/*
 * Window insets handler tied to one SearchView: each callback passes the search view, the target
 * view and the insets to SearchView.o, then returns the same insets object it received.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener2 implements WindowInsetsHandler {
   public final SearchView searchView;

   public SearchViewInsetsListener2(SearchView searchView) {
      this.searchView = searchView;
   }

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      SearchView.o(this.searchView, view, insets);
      return insets;
   }
}
