/*
 * Mirrors the two AbsListView scroll callbacks, adding the owning Fragment as the first argument
 * of each.
 */
package unnamed;

import android.widget.AbsListView;

import androidx.fragment.app.Fragment;

public interface FragmentScrollListener {
    void onScrollStateChanged(Fragment fragment, AbsListView absListView, int scrollState);

    void onScroll(Fragment fragment, AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
