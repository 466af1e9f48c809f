/*
 * RecyclerView adapter that shows one thumbnail per track of a TimelineModel, with ids from
 * getTrackId. Selection runs in a loop: a click calls select on the model with the item id, the
 * model reports property 13 to propertyCallback, and refreshSelection notifies the old and new
 * rows. onBindViewHolder then sets each row's activated state. Each holder loads its image through
 * ThumbnailSource2 and cancels its previous load when rebound.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.tixel.api.android.ThumbnailRequest;
import com.taobao.tixel.dom.v1.VideoTrack;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

public class VideoThumbnailAdapter extends RecyclerView.Adapter<VideoThumbnailAdapter.ThumbnailViewHolder> {
    /**
     * Last known selected row; -1 until one has been seen.
     */
    public int selectedPosition = -1;
    public final ThumbnailSource2 thumbnailLoader;
    public final TimelineModel trackSource;
    public final Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override // androidx.databinding.Observable.OnPropertyChangedCallback
        public void onPropertyChanged(Observable observable, int i) {
            // Other property ids are ignored.
            if (i != 13) {
                return;
            }
            refreshSelection();
        }
    };

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder implements BiConsumer<Bitmap, Throwable>, View.OnClickListener {
        public Disposable disposable;
        public ThumbnailRequest request;

        public ThumbnailViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override // io.reactivex.functions.BiConsumer
        public void accept(Bitmap bitmap, Throwable th) {
            ((ImageView) this.itemView).setImageBitmap(bitmap);
        }

        /**
         * Disposing the earlier subscription first stops a slow earlier load from overwriting the
         * image of a recycled row.
         */
        public void bind(ThumbnailSource2 thumbnailSource2, VideoTrack videoTrack) {
            Disposable disposable = this.disposable;
            if (disposable != null) {
                disposable.dispose();
                this.disposable = null;
            }
            ThumbnailRequest thumbnailRequest = new ThumbnailRequest();
            this.request = thumbnailRequest;
            thumbnailRequest.path = videoTrack.getPath();
            // Requests the frame at position 0 with height 80.
            this.request.height = 80;
            this.request.positionUs = 0L;
            this.disposable = thumbnailSource2.createThumbnail(this.request).subscribe(this);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // Uses the stable item id rather than the adapter position.
            long itemId = getItemId();
            trackSource.select(itemId);
        }
    }

    public VideoThumbnailAdapter(TimelineModel timelineModel, ThumbnailSource2 thumbnailSource2) {
        setHasStableIds(true);
        trackSource = timelineModel;
        thumbnailLoader = thumbnailSource2;
        // Registers with the model so that selection changes reach refreshSelection.
        timelineModel.addOnPropertyChangedCallback(propertyCallback);
    }

    /**
     * Example: with row 2 selected and the model now at 5, rows 5 and 2 are redrawn; on the first
     * change the old value -1 is skipped.
     */
    private void refreshSelection() {
        int i = selectedPosition;
        int selectedIndex = trackSource.getSelectedIndex();
        selectedPosition = selectedIndex;
        notifyItemChanged(selectedIndex);
        if (i >= 0) {
            notifyItemChanged(i);
        }
    }


    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ThumbnailViewHolder thumbnailViewHolder, int i) {
        VideoTrack track = trackSource.getTrack(i);
        thumbnailViewHolder.bind(thumbnailLoader, track);
        boolean isSelected = trackSource.isSelected(i);
        thumbnailViewHolder.itemView.setActivated(isSelected);
        // Binding also records the selection, so selectedPosition is correct even before any
        // property change.
        if (isSelected) {
            this.selectedPosition = i;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new ThumbnailViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.taopai_item_preview_thumb, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.trackSource.getTrackCount();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int i) {
        return this.trackSource.getTrackId(i);
    }
}
