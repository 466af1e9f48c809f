/*
 * A RecyclerView adapter that shows one image cell for each FrameInfo in frames. Each cell is
 * frameWidth wide, times the frame's scale. In TYPE_VIDEO mode a cell shows its frame's bitmap; in
 * any other mode every cell shows the same placeholder drawable. When the cell view is a
 * CustomRoundUrlImageView, the first cell gets rounded left corners and the last cell gets rounded
 * right corners. The holder constructor reads frameWidth, so the width must be set before any
 * holder is created.
 */
package com.taobao.taopai.business.module.seekLine;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.common.TPAdapterInstance;

import java.util.List;

public class ClipVideoFrameAdapter extends RecyclerView.Adapter {
    /**
     * Holds the data for one cell: its bitmap, and a width factor applied to frameWidth.
     */
    public static class FrameInfo {
        /**
         * 缩放比例
         */
        public float scale = 1;
        public Bitmap bitmap;
    }

    /**
     * Read on every count and bind, so it must not be null; each position indexes one entry.
     */
    public List<FrameInfo> frames;

    /**
     * 视频帧标准宽度
     */
    public float frameWidth;

    /**
     * Used only to load the placeholder drawable when the mode is not video.
     */
    public Context context;
    public int placeholderRes = R.drawable.taopai_music_wave_frame;
    /**
     * Picks between bitmap and placeholder. It is separate from the int viewType passed to
     * onCreateViewHolder, which every cell ignores because all cells use one layout.
     */
    public Type viewType = Type.TYPE_VIDEO;

    public enum Type {
        TYPE_MUSIC, TYPE_VIDEO
    }

    /**
     * The int width is widened to float, and placeholderRes keeps its default.
     */
    public ClipVideoFrameAdapter(List<FrameInfo> frames, int frameWidth, Context context, Type viewType) {
        this.frames = frames;
        this.frameWidth = frameWidth;
        this.context = context;
        this.viewType = viewType;
    }

    public ClipVideoFrameAdapter(List<FrameInfo> frames, float frameWidth, Context context, Type viewType,
                                 int placeholderRes) {
        this.frames = frames;
        this.frameWidth = frameWidth;
        this.context = context;
        this.viewType = viewType;
        this.placeholderRes = placeholderRes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tp_clip_frame, parent, false);
        return new FrameViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever returns a FrameViewHolder.
        FrameViewHolder frameViewHolder = (FrameViewHolder) holder;
        // Frames at scale 1 get frameWidth, as set at creation. Any other scale resizes the
        // view: frameWidth 120 at scale 0.5 gives 60 px, cut to an int.
        if (frames.get(position).scale != 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameViewHolder.imageView
                .getLayoutParams();
            layoutParams.width = (int) (frameWidth * frames.get(position).scale);
            Log.e("jdoe", "----->" + layoutParams.width + "--->" + frameWidth);
            frameViewHolder.imageView.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameViewHolder.imageView
                .getLayoutParams();
            layoutParams.width = (int) frameWidth;
            frameViewHolder.imageView.setLayoutParams(layoutParams);
        }

        if (frameViewHolder.imageView instanceof CustomRoundUrlImageView) {
            CustomRoundUrlImageView roundUrlImageView = (CustomRoundUrlImageView)frameViewHolder.imageView;
            // Each bind builds a fresh feature, and setRoundRectFeature swaps it in for the
            // recycled view's previous one.
            CustomRoundRectFeature customRoundRectFeature = new CustomRoundRectFeature();
            float radius = 15f;
            // The radii go as x/y pairs for top-left, top-right, bottom-right and bottom-left.
            // Position 0 rounds the left pair at 15, and the last position rounds the right pair.
            // In a one-item list only the first branch runs, so only the left corners are rounded.
            if (position == 0) {
                customRoundRectFeature.setCornerRadii(new float[] {radius, radius, 0, 0, 0, 0, radius, radius});
                roundUrlImageView.setRoundRectFeature(customRoundRectFeature);
            }else if (position == getItemCount() - 1){
                customRoundRectFeature.setCornerRadii(new float[] {0, 0, radius, radius, radius, radius, 0, 0});
                roundUrlImageView.setRoundRectFeature(customRoundRectFeature);
            }else {
                // Middle cells leave cornerRadii null, so the zero x/y radii give square corners.
                customRoundRectFeature.setRadiusX(0);
                customRoundRectFeature.setRadiusY(0);
                roundUrlImageView.setRoundRectFeature(customRoundRectFeature);
            }
        }
        if (viewType == Type.TYPE_VIDEO) {
            frameViewHolder.imageView.setImageBitmap(frames.get(position).bitmap);
        } else {
            // The frame's bitmap is never read in this mode.
            frameViewHolder.imageView.setImageDrawable(context.getDrawable(placeholderRes));
        }
    }

    /**
     * An inner, non-static class, so it can read the adapter's frameWidth when it is constructed.
     */
    public final class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public FrameViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.id_image);
            // The cast assumes the image's parent in the layout is a LinearLayout, since layout
            // params take the parent's type.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = (int) frameWidth;
            imageView.setLayoutParams(layoutParams);
        }
    }
}
