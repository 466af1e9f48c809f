/*
 * Long-click listener that captures an image UI state, a pager adapter and a load source, and
 * forwards them with the pressed view to BrowserViewHolder.onImageLongPressConsumed.
 */
package unnamed;

import android.view.View;

import com.alibaba.selrovel.photokit.browser2.base.MediaState;
import com.alibaba.selrovel.photokit.browser2.viewholder.BrowserPagerAdapter;

public final class BrowserLongClickListener implements View.OnLongClickListener {
    public final BrowserPagerAdapter adapter;
    public final LoadSource item;
    public final MediaState.ImageUiState state;

    public BrowserLongClickListener(MediaState.ImageUiState state, BrowserPagerAdapter adapter, LoadSource item) {
        this.state = state;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        BrowserPagerAdapter.BrowserViewHolder.onImageLongPressConsumed(state, adapter, item, v);
        // Returning true reports the long click as consumed, so the view does not also perform a
        // normal click.
        return true;
    }
}
