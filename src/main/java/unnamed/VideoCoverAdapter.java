/*
 * Shows video frames in a RecyclerView, one cropped image per frame, and marks the chosen frame
 * through each frame's selected flag. Pictures arrive after the frames, through setFrameBitmap.
 * dispatchSelected passes a selected frame's picture to the bitmap listener when a frame is
 * selected, when the listener is set, or when a selected frame gets its picture, but only once
 * that picture exists. A tap selects the frame, then tells the item listener.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cover page's strip of video frames, one thumbnail each as the thumbnailer delivers them; one
 * frame is chosen (outlined). Choosing a frame tells the item listener, and the bitmap listener
 * gets the chosen frame's picture once it is there.
 */
public class VideoCoverAdapter extends RecyclerView.Adapter<VideoCoverAdapter.FrameHolder> {

    /** One frame: its time (ms) and whether it is the chosen one. */
    public static class CoverFrame {
        public final int time;
        public boolean selected;
        /**
         * Null until setFrameBitmap supplies it; until then the bound image is empty.
         */
        public Bitmap bitmap;

        public CoverFrame(int time, boolean selected) {
            this.time = time;
            this.selected = selected;
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface BitmapListener {
        void onBitmapReady(Bitmap bitmap, int position);
    }

    public static class FrameHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public FrameHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public final RecyclerView recyclerView;
    public List<CoverFrame> frames;
    public ItemClickListener itemClickListener;
    public BitmapListener bitmapListener;

    public VideoCoverAdapter(RecyclerView recyclerView, List<CoverFrame> frames) {
        this.recyclerView = recyclerView;
        this.frames = frames != null ? frames : new ArrayList<>();
    }

    public void setFrames(List<CoverFrame> frames) {
        this.frames = frames != null ? frames : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setBitmapListener(BitmapListener listener) {
        this.bitmapListener = listener;
        // A listener set after a frame was chosen still hears of that frame's picture at once, if
        // it has one.
        int selected = getSelectedIndex();
        if (selected >= 0) {
            dispatchSelected(selected);
        }
    }

    public void setFrameBitmap(int index, Bitmap bitmap) {
        CoverFrame frame = frames.get(index);
        // The cell shows the new picture on its next bind; only a selected frame's picture reaches
        // the bitmap listener now.
        frame.bitmap = bitmap;
        if (frame.selected) {
            dispatchSelected(index);
        }
    }

    /** Chooses the frame at position; -1 chooses none. */
    public void selectFrame(int position) {
        // Every other frame is unselected, so after this loop at most one frame is selected.
        // position must be -1 or a valid index, because dispatchSelected reads
        // frames.get(position).
        for (int i = 0; i < frames.size(); i++) {
            frames.get(i).selected = i == position;
        }
        notifyDataSetChanged();
        if (position >= 0) {
            dispatchSelected(position);
        }
    }

    public int getSelectedIndex() {
        for (int i = 0; i < frames.size(); i++) {
            if (frames.get(i).selected) {
                return i;
            }
        }
        return -1;
    }

    public void dispatchSelected(int position) {
        Bitmap bitmap = frames.get(position).bitmap;
        // A chosen frame with no picture yet is skipped here; setFrameBitmap dispatches it once
        // its picture is set.
        if (bitmapListener != null && bitmap != null) {
            bitmapListener.onBitmapReady(bitmap, position);
        }
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // Uses the parent's height as the width, giving square cells once the parent is laid out;
        // before that the cell matches the parent.
        int size = parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new FrameHolder(view);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        CoverFrame frame = frames.get(position);
        holder.imageView.setImageBitmap(frame.bitmap);
        // Six pixels of padding over a white background leave a white outline around the chosen
        // frame.
        int pad = frame.selected ? 6 : 0;
        holder.imageView.setPadding(pad, pad, pad, pad);
        holder.imageView.setBackgroundColor(frame.selected ? Color.WHITE : Color.TRANSPARENT);
        holder.imageView.setOnClickListener(v -> {
            // The position is read at click time because the position bound earlier can be stale;
            // a tap on an item with no current position is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // Selection comes first, so the item listener sees the new choice already in place.
            selectFrame(pos);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }
}
