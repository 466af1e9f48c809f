/*
 * Adapts a Material SearchView to ViewBounds.InsetsListener: each inset dispatch passes the view,
 * insets and initial padding to SearchView.n, then returns the insets unchanged.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener implements ViewBounds.InsetsListener {
    public final SearchView searchView;

    public SearchViewInsetsListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets, ViewBounds.InitialPadding initialPadding) {
        SearchView.n(this.searchView, view, windowInsets, initialPadding);
        return windowInsets;
    }
}
