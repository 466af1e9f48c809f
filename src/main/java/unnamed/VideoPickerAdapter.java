/*
 * Lists picked videos as thumbnails with a duration label in a RecyclerView. Taps on an item's
 * choose button and item moves are forwarded to the context only when it is a VideoPickerActivity;
 * other contexts ignore them. The constructor stores the caller's list, and every count and bind
 * reads from it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.record.videopicker.VideoPickerActivity;
import com.taobao.taopai.embed.ImageSupport;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoPickerAdapter extends RecyclerView.Adapter<VideoPickerAdapter.ThumbnailHolder> implements ItemMoveListener {

    public List<VideoInfo> videos;
    public ImageLoader3 viewState = ImageLoader3.InstanceHolder.getInstance();
    public Context context;

    public VideoPickerAdapter(Context context,List<VideoInfo> videos) {
        this.videos = videos;
        this.context = context;
    }

    public static Context getContext(VideoPickerAdapter adapter) {
        return adapter.context;
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.taopai_listitem_video_picker_video_picked_thumbnails, parent, false);
        ThumbnailHolder gh = new ThumbnailHolder(v);
        return gh;
    }


    @Override
    public int getItemCount() {
        return videos.size();
    }


    @Override
    public void onBindViewHolder(final ThumbnailHolder holder, int position) {
        final VideoInfo videoInfo = videos.get(position);
        long timestamp = videoInfo.getDuration();
        // Example: 125000 ms gives min 2 and sec 125 - 120 = 5, shown as " 2:05"; %2d pads
        // single-digit minutes with a space, and 100 minutes or more print three digits.
        long min = timestamp / 60000;
        long sec = timestamp / 1000 - TimeUnit.MINUTES.toSeconds(min);
        holder.nameView.setText(new StringBuilder(String.format("%2d", min)).append(":").append(sec < 10 ? "0" + sec : sec).toString());
        Uri uri = ImageSupport.getThumbnailUri(holder.itemView.getContext(), videoInfo.videoId);
        ImageSupport.setImageUri(holder.thumbnailView, uri);
        holder.chooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition() is read at tap time, so a holder moved since binding reports
                // its current position.
                if(context instanceof VideoPickerActivity){
                    ((VideoPickerActivity)context).onValueChanged(holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public void onItemMove(int from, int to) {
        // Only forwards the positions; the adapter's own list is not reordered here.
        if(context instanceof VideoPickerActivity){
            ((VideoPickerActivity)context).onRangeChanged(from, to);
        }
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter; the three views come from the
     * inflated item layout.
     */
    public class ThumbnailHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public ImageView chooseView;
        public TextView nameView;

        public ThumbnailHolder(View itemView) {
            super(itemView);
            thumbnailView = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            chooseView = (ImageView) itemView.findViewById(R.id.tp_video_choose_imageview);
            nameView = (TextView) itemView.findViewById(R.id.tv_video_name);
        }
    }

}
