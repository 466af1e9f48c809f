/*
 * Sends each long click to SmartAlbumAdapter.AlbumViewHolder.onItemLongClick with the bound holder
 * and the clicked view, and returns true so the event counts as consumed.
 */
package unnamed;

import android.view.View;

import com.alibaba.selrovel.photokit.ai.album.honor.adapter.SmartAlbumAdapter;

public final class AlbumLongClickListener implements View.OnLongClickListener {

    public final SmartAlbumAdapter.AlbumViewHolder holder;

    public AlbumLongClickListener(SmartAlbumAdapter.AlbumViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        SmartAlbumAdapter.AlbumViewHolder.onItemLongClick(holder, v);
        return true;
    }
}
