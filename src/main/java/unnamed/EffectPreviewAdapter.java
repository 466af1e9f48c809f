/*
 * Shows a timeline strip in which each item covers itemSpan units of totalWidth and is drawn
 * previewImageWidth pixels wide, with frames bound from frameSource. The attached RecyclerView is
 * captured on attach and cleared on detach. scrollToOffset uses it to move to a time, and
 * getCurrentScrollX and getCurrentTime use it to read the position back. setTotalWidth resets the
 * item count and rebinds every item.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.ut.SystemModuleTracker;

public class EffectPreviewAdapter extends RecyclerView.Adapter<TimelineThumbnailHolder> {

    /**
     * Timeline units per item; it is set to 1 in the constructor and never changed in this class.
     */
    public float itemSpan;

    public float totalWidth;

    public final float previewImageWidth;

    public ThumbnailSource2 frameSource;

    public RecyclerView recyclerView;

    public EffectPreviewAdapter(Context context, ThumbnailSource2 frameSource) {
        itemSpan = 1.0F;
        setHasStableIds(true);
        this.frameSource = frameSource;
        previewImageWidth = context.getResources().getDimension(R.dimen.taopai_editor_effect_preview_image_width);
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * Example: width 60, totalWidth 3.4 and itemSpan 1 give 204 pixels.
     */
    public int getTotalPixelWidth() {
        return (int)(previewImageWidth * totalWidth / itemSpan);
    }

    @Override
    public void onBindViewHolder(TimelineThumbnailHolder timelineThumbnailHolder, int position) {
        float thumbnailTime = position * itemSpan;
        // Only the last item can be shorter: with totalWidth 3.4 and width 60, position 3 gets
        // span 0.4 and a 24-pixel thumbnail.
        float spanFromLast = Math.min(itemSpan, totalWidth - thumbnailTime);
        timelineThumbnailHolder.bind(frameSource, thumbnailTime, Math.round(previewImageWidth * spanFromLast));
    }

    @Override
    public TimelineThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TimelineThumbnailHolder.create(parent);
    }

    public void scrollToOffset(float time) {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Only repositions while scrolling is idle and a first visible item exists. Example: time 2.25,
            // itemSpan 1, width 60 gives item 2 shifted left by 15 pixels.
            if (recyclerView.getScrollState() == 0) {
                LinearLayoutManager linearLayoutManager = ((LinearLayoutManager)this.recyclerView.getLayoutManager());
                if (-1 != linearLayoutManager.findFirstVisibleItemPosition()) {
                    int offsetItem = (int)Math.floor(time / itemSpan);
                    float offsetTime = time - offsetItem * itemSpan;
                    linearLayoutManager.scrollToPositionWithOffset(offsetItem, -Math.round(previewImageWidth * offsetTime));
                }
            }
        }
    }

    public void setTotalWidth(float totalWidth) {
        this.totalWidth = totalWidth;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Rounds up so that a partial last span still gets an item: 3.4 gives 4.
        return (int)Math.ceil(totalWidth / itemSpan);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the stable id promised in the constructor.
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    /**
     * Returns half the view width when no item is visible, and 0 when detached or when the holder is not
     * found.
     */
    public int getCurrentScrollX() {
        if (this.recyclerView == null) {
            return 0;
        }
        int offset = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (-1 == offset) {
            return this.recyclerView.getWidth() / 2;
        }

        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(offset);
        if (holder == null) {
            SystemModuleTracker.TRACKER.onRecyclerViewFindViewHolderForAdapterPositionNull(offset);
            return 0;
        }

        // Converts the first visible position to its pixel start and adds the child's left edge:
        // position 2, width 60 and left -15 give -135.
        offset = -Math.round(offset * previewImageWidth);
        View childView = holder.itemView;
        int left = 0;
        if (childView != null) {
            left = childView.getLeft();
        }
        return offset + left;
    }

    public float getCurrentTime() {
        if (this.recyclerView == null) {
            return 0.0F;
        } else {
            View v = this.recyclerView.findChildViewUnder(this.recyclerView.getWidth() / 2, this.recyclerView.getHeight() / 2);
            // Gives the time under the view's center. With view width 400 the center is 200, so a
            // child at position 3 with left 170 and width 60 gives (3 + 30/60) * 1 = 3.5; returns
            // 0 when no child is under the center.
            return (null == v) ? 0.0F : ((float)this.recyclerView.getChildViewHolder(v).getAdapterPosition() + (float)(this.recyclerView.getWidth() / 2 - v.getLeft()) / this.previewImageWidth) * this.itemSpan;
        }
    }
}
