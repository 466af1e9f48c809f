package com.obtaren.qwnote.ui.image;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.qwnote.ui.R;
import com.obtaren.qwnote.ui.widget.QNZoomImageView;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.Unit;
/**
 * One page per URL. The list is stored as given, so changes to it need RecyclerView notify calls.
 */
final class FullScreenImageAdapter extends RecyclerView.Adapter<FullScreenImageAdapter.ImageViewHolder> {
    @NonNull
    private final List<String> imageUrls;

    @NonNull
    private final Function0<Unit> onImageClick;

    /**
     * Creates a full-screen image pager adapter.
     *
     * @param imageUrls Stored image URLs shown by this pager.
     * @param onImageClick Callback invoked when an image is clicked.
     */
    public FullScreenImageAdapter(
            @NonNull List<String> imageUrls,
            @NonNull Function0<Unit> onImageClick) {
        this.imageUrls = imageUrls;
        this.onImageClick = onImageClick;
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        holder.bind(imageUrls.get(position));
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        // Each page gets a new zoom view; the shared click handler is set once here, not per bind.
        QNZoomImageView imageView = new QNZoomImageView(
                Objects.requireNonNull(parent.getContext())
        );
        // Each page fills the pager in both directions.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        imageView.setContentDescription(parent.getContext().getString(R.string.qwennote_full_screen_image));
        // The callback takes no position, so a recycled view never has to update its listener.
        imageView.setOnClickListener(view -> {
            onImageClick.invoke();
        });
        return new ImageViewHolder(imageView);
    }

    /** Holds one remote image inside the pager. */
    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final QNZoomImageView imageView;

        /**
         * Creates a holder around one reusable zoom image view.
         *
         * @param imageView View rendering the current full-screen image.
         */
        public ImageViewHolder(@NonNull QNZoomImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }

        /**
         * Loads the stored image URL for this pager position.
         *
         * @param imageUrl Stored remote image URL.
         */
        public final void bind(@NonNull String imageUrl) {
            // Views are reused across positions, so every bind must set the URL again or an old
            // image stays.
            imageView.setRemoteImageUrl(imageUrl);
        }
    }
}
