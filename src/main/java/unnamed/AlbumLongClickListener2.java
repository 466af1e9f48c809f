/*
 * Routes each long press on an adapter view's items to a static handler on the smart album
 * category fragment, passing along the stored fragment and every callback argument unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.selrovel.photokit.ai.album.SmartAlbumCategoryFragment;

public final class AlbumLongClickListener2 implements AdapterView.OnItemLongClickListener {
    public final SmartAlbumCategoryFragment fragment;

    public AlbumLongClickListener2(SmartAlbumCategoryFragment smartAlbumCategoryFragment) {
        this.fragment = smartAlbumCategoryFragment;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long j) {
        SmartAlbumCategoryFragment.handleFeedbackLongClick(this.fragment, adapterView, view, i, j);
        // Returning true marks the long press as consumed.
        return true;
    }
}
