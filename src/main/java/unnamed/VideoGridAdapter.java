/*
 * Shows videos in a RecyclerView, each cell a frame holding a cropped thumbnail and a duration
 * label in its bottom end corner. A cell is outlined in white when its position equals
 * selectedPosition or its video is checked. A tap stores the new position, rebinds every cell and
 * tells the Context if it implements VideoSelectListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.embed.ImageSupport;

import java.util.List;
import java.util.Locale;

/**
 * The video picker's grid: each local video's thumbnail with its duration; the selected one is
 * outlined. A tap goes to the page (a VideoSelectListener) as onItemSelected.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView duration;

        public Holder(FrameLayout view, ImageView thumbnail, TextView duration) {
            super(view);
            this.thumbnail = thumbnail;
            this.duration = duration;
        }
    }

    public final Context context;
    public final List<VideoInfo> videos;
    /** Pixels between the cells. */
    public final int spacing;
    /**
     * -1 means no position is selected; checked videos are still outlined.
     */
    public int selectedPosition = -1;

    public VideoGridAdapter(Context context, List<VideoInfo> videos, int spacing) {
        this.context = context;
        this.videos = videos;
        this.spacing = spacing;
    }

    public VideoInfo getItem(int index) {
        return videos.get(index);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(parent.getContext());
        // Square cells a third of the parent's width once the parent is laid out; before that they
        // wrap their content.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        // Half the spacing on every side, so two neighbouring cells end up spacing pixels apart.
        lp.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        cell.setLayoutParams(lp);
        ImageView thumbnail = new ImageView(parent.getContext());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(thumbnail, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView duration = new TextView(parent.getContext());
        duration.setTextColor(Color.WHITE);
        duration.setShadowLayer(2, 0, 0, Color.BLACK);
        cell.addView(duration, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        return new Holder(cell, thumbnail, duration);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VideoInfo video = videos.get(position);
        // The thumbnail is found by the video's id through ImageSupport.
        Uri uri = ImageSupport.getThumbnailUri(holder.itemView.getContext(), video.videoId);
        ImageSupport.setImageUri(holder.thumbnail, uri);
        // Minutes and seconds from milliseconds, truncated: 125300 ms is 125 s, shown as 2:05.
        // Minutes are not wrapped into hours, so 3725 s shows as 62:05.
        long seconds = video.getDuration() / 1000;
        holder.duration.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        // Either test outlines the cell, so a checked video stays outlined when another position
        // is selected.
        boolean selected = position == selectedPosition || video.checked;
        holder.itemView.setPadding(selected ? 4 : 0, selected ? 4 : 0, selected ? 4 : 0, selected ? 4 : 0);
        holder.itemView.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because the position bound earlier can be stale;
            // clicks with NO_POSITION are ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = pos;
            // Every cell is rebound so the old selection loses its outline.
            notifyDataSetChanged();
            // Only a Context that implements VideoSelectListener hears the tap; with any other,
            // the selection just changes.
            if (context instanceof VideoSelectListener) {
                ((VideoSelectListener) context).onItemSelected(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
