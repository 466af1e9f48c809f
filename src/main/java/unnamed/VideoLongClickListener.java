/*
 * Bound to one video view holder and its adapter, it passes both, with the pressed view, to a
 * static method on the holder class.
 */
package unnamed;

import android.view.View;

import com.alibaba.selrovel.photokit.browser2.viewholder.BrowserPagerAdapter;

/**
 * 视频长按监听器
 */
public final class VideoLongClickListener implements View.OnLongClickListener {
    public final BrowserPagerAdapter.VideoViewHolder holder;
    public final BrowserPagerAdapter adapter;

    public VideoLongClickListener(BrowserPagerAdapter.VideoViewHolder holder, BrowserPagerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        BrowserPagerAdapter.VideoViewHolder.Q(holder, adapter, v);
        // Returning false reports the long click as not consumed, so the view continues with its
        // default long-click handling, such as a context menu.
        return false;
    }
}
