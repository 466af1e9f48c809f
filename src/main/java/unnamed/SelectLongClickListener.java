/*
 * Adapts the grid's item long-press callback to a static fragment method, passing along the
 * fragment this listener was built with.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.selrovel.photokit.ai.album.SmartAlbumCategoryFragment;

/**
 * The category grid's long press: starts a drag selection there (SmartAlbumCategoryFragment.
 * handleSelectLongClick).
 */
public class SelectLongClickListener implements AdapterView.OnItemLongClickListener {

    public final SmartAlbumCategoryFragment fragment;

    public SelectLongClickListener(SmartAlbumCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The handler's result goes straight back to the AdapterView, which reads true as the
        // press being consumed.
        return SmartAlbumCategoryFragment.handleSelectLongClick(fragment, parent, view, position, id);
    }
}
