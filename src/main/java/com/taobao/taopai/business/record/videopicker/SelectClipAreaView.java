/*
 * Shows a strip of seven video thumbnails under a draggable overlay whose left margin and width,
 * divided by pixelsPerMs, give the clip's start and end in milliseconds. updateClipArea derives
 * the scale and the width limits, then reports a clip starting at 0. Every change goes through
 * notifyClipStartChanged or notifyClipEndChanged, which store clipStartMs and clipEndMs, refresh
 * the duration label and call the listener. Three touch listeners move the start edge, the end
 * edge or the whole overlay within those limits. setVideoPath starts a background thread that
 * posts extracted frames to the UI thread, and a newer loader replaces an older one.
 */
package com.taobao.taopai.business.record.videopicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.util.MediaUtil;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.thread.UIPoster;
import com.taobao.taopai.utils.TPLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择剪切区域
 */
public class SelectClipAreaView extends FrameLayout {

    public static final String TAG = "ClipArea";
    /**
     * Fixed number of thumbnail views created in initViews; it is also the divisor for frame
     * spacing in KeyFrameLoader.
     */
    public static final int THUMBNAIL_COUNT = 7;

    public TextView durationText;
    public LinearLayout keyFrameContainer;
    public LinearLayout clipAreaOverlay;
    public ImageView startIndicator;
    public ImageView endIndicator;

    /**
     * 单位：像素/毫秒
     */
    public double pixelsPerMs;
    /**
     * 时长
     */
    public long duration;

    /**
     * 最小剪切的宽度
     */
    public double minClipWidth;
    /**
     * 最大剪切的宽度
     */
    public double maxClipWidth;

    /**
     * 最大、最小的允许剪切时长
     */
    public int maxClipDuration = 60 * 3 * 1000;
    /**
     * Like maxClipDuration, changing this only affects minClipWidth at the next updateClipArea.
     */
    public int minClipDuration = 1000;

    /**
     * 已经被剪切的开始和结束时间
     */
    public long clipStartMs = -1;
    /**
     * Both stay -1 until the first notify call; the duration label is updated only when both are
     * non-negative and end exceeds start.
     */
    public long clipEndMs = -1;

    /**
     * Holds the views in left-to-right order; setThumbnail indexes into it after shifting by the
     * visible-count offset.
     */
    public List<ImageView> thumbnails = new ArrayList<>();
    /**
     * 实际上界面可见的帧格数
     */
    public int visibleThumbnailCount = THUMBNAIL_COUNT;

    /**
     * 视频路径
     */
    public String videoPath;

    /**
     * 裁切时长监听
     */
    public ClipAreaChangedListener clipAreaChangedListener;

    /**
     * Volatile because the loader thread reads it on each loop pass while setVideoPath writes it
     * on the UI thread; a loader stops once this no longer refers to itself.
     */
    private volatile KeyFrameLoader currentLoader;

    /**
     * 获取帧格数
     */
    public int getThumbnailsCount() {
        // Returns the constant, not visibleThumbnailCount, so it stays 7 even after
        // setVisibleThumbnailCount.
        return THUMBNAIL_COUNT;
    }

    @SuppressLint("DefaultLocale")
    public String formatSeconds(long duration) {
        // Converts ms to seconds with one decimal in the default locale, e.g. 1240 ms gives
        // "1.2秒".
        double seconds = (duration * 1.0) / 1000;
        String secondStr = String.format("%.1f", seconds);
        return secondStr + "秒";
    }

    public SelectClipAreaView(Context context) {
        super(context);
        initViews(context);
    }

    public SelectClipAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SelectClipAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 初始化视图
     */
    public final void initViews(Context context) {
        // Inflates the layout into this view, so the findViewById calls below must come after it.
        View.inflate(context, R.layout.taopai_view_clip_select_clip_area, this);

        keyFrameContainer = findViewById(R.id.ll_taopai_clip_local_video_key_frames_container);
        clipAreaOverlay = findViewById(R.id.ll_taopai_clip_local_video_clip_area_overlay);
        startIndicator = findViewById(R.id.img_taopai_clip_local_video_indicator_start);
        endIndicator = findViewById(R.id.img_taopai_clip_local_video_indicator_end);
        durationText = findViewById(R.id.tv_taopai_clip_local_video_video_cliped_duration);

        // The overlay's margins and width are the shared state that all three listeners read on
        // touch down and rewrite on move.
        startIndicator.setOnTouchListener(new StartHandleTouchListener());
        endIndicator.setOnTouchListener(new EndHandleTouchListener());
        keyFrameContainer.setOnTouchListener(new ClipAreaDragListener());

        // Each thumbnail is a square of this dimension, cropped to fill it.
        int thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.taopai_text_timeline_image_size);
        for (int i = 0; i < THUMBNAIL_COUNT; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            keyFrameContainer.addView(imageView, new FrameLayout.LayoutParams(thumbnailSize, thumbnailSize));
            thumbnails.add(imageView);
        }
        // Deferred until after layout so getWidth is non-zero; if setDuration ran before layout it
        // skipped updateClipArea, and this call catches up. It runs only when a duration is
        // already known, which avoids dividing by zero.
        post(new Runnable() {
            @Override
            public void run() {
                if (duration > 0) {
                    updateClipArea();
                }
            }
        });
    }

    /**
     * Derives the pixel-per-ms scale from the padded content width. Example: width 700 px and
     * duration 300000 ms give pixelsPerMs ≈ 0.00233 and minClipWidth ≈ 2.3 px for the 1000 ms
     * minimum; the duration exceeds 180000, so the overlay becomes 420 px wide with a 280 px right
     * margin and the clip reports 0 to 180000.
     */
    public void updateClipArea() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pixelsPerMs = width * 1.0 / duration;
        minClipWidth = minClipDuration * pixelsPerMs;

        if (duration > maxClipDuration) {
            maxClipWidth = maxClipDuration * pixelsPerMs;

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clipAreaOverlay.getLayoutParams();
            layoutParams.width = (int) (maxClipDuration * pixelsPerMs);
            layoutParams.rightMargin = width - (int) (maxClipDuration * pixelsPerMs);

            clipAreaOverlay.setLayoutParams(layoutParams);
            notifyClipStartChanged(0);
            notifyClipEndChanged(maxClipDuration);
        } else {
            // In this branch the overlay's layout is not changed; only the width limit grows to
            // cover the whole video, and the clip reports 0 to duration.
            if (maxClipWidth != duration * pixelsPerMs) {
                maxClipWidth = duration * pixelsPerMs;
            }
            notifyClipStartChanged(0);
            notifyClipEndChanged(duration);
        }
    }

    /**
     * 指示块触摸监听器，拖动改变可裁剪区域
     */
    public class StartHandleTouchListener implements View.OnTouchListener {
        /**
         * startX is the raw X of the last accepted position, so each move's deltaX is measured
         * from there, not from the touch-down point.
         */
        public float startX;
        public float clipAreaWidth;
        public float leftMargin;
        public boolean hasShownTip = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.e(TAG, "[LeftDragTouchListener] mClipAreaWidth: " + clipAreaWidth);

            switch (event.getActionMasked()) {
                // Takes a snapshot of the overlay width and left margin at touch down; moves then
                // update these copies and write them back.
                case MotionEvent.ACTION_DOWN:
                    startX = event.getRawX();
                    clipAreaWidth = clipAreaOverlay.getWidth();

                    FrameLayout.LayoutParams startParams = (FrameLayout.LayoutParams) clipAreaOverlay.getLayoutParams();
                    leftMargin = startParams.leftMargin;

                    hasShownTip = false;
                    // Returning true on down claims the gesture so that move events reach this
                    // listener.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = event.getRawX() - startX;

                    // Dragging the start handle left (negative deltaX) widens the overlay. A move
                    // that would exceed maxClipWidth, fall below minClipWidth or push the left
                    // edge past zero is dropped whole, and startX is kept, so the next delta
                    // counts from the last accepted point.
                    if (clipAreaWidth - deltaX > maxClipWidth) {
                        if (!hasShownTip) {
                            // hasShownTip limits the toast to one per gesture for this handle; it
                            // is reset only on touch down.
                            ToastUtil.showToast(getContext(), "已达最大时长");
                            hasShownTip = true;
                        }
                        break;
                    }
                    if (clipAreaWidth - deltaX < minClipWidth) {
                        if (!hasShownTip) {
                            ToastUtil.showToast(getContext(), "已达最小时长");
                            hasShownTip = true;
                        }
                        break;
                    } else if (leftMargin + deltaX < 0) {
                        break;
                    }
                    // Only the left margin and width change, so the right edge stays fixed.
                    // Example: width 420 and deltaX 30 give left margin 30 and width 390.
                    leftMargin += deltaX;
                    clipAreaWidth -= deltaX;

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clipAreaOverlay.getLayoutParams();
                    layoutParams.leftMargin = Math.round(leftMargin);
                    layoutParams.width = Math.round(clipAreaWidth);
                    Log.e(TAG, "[LeftDragTouchListener] mClipAreaWidth after change: " + clipAreaWidth);
                    clipAreaOverlay.setLayoutParams(layoutParams);

                    startX = event.getRawX();
                    Log.e(TAG, "[LeftDragTouchListener] mStartX after change: " + startX);

                    if (clipAreaChangedListener != null) {
                        // Start time is the left margin in ms; with 700 px over 300000 ms, a 30 px
                        // margin gives 12857 ms.
                        long start = Math.round(leftMargin / pixelsPerMs);
                        notifyClipStartChanged(start);
                    }
                    break;
                default:
                    // Up, cancel and other actions clear startX; the next down sets it again.
                    startX = 0;
                    break;
            }

            return false;
        }
    }

    /**
     * Mirrors the start handle but moves the right margin, so the left edge stays fixed and
     * dragging right (positive deltaX) widens the overlay.
     */
    public class EndHandleTouchListener implements View.OnTouchListener {
        public float startX;
        public float clipAreaWidth;
        public float rightMargin;
        public boolean hasShownTip;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.e(TAG, "[LeftDragTouchListener] mClipAreaWidth: " + clipAreaWidth);

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getRawX();
                    clipAreaWidth = clipAreaOverlay.getWidth();

                    FrameLayout.LayoutParams startParams = (FrameLayout.LayoutParams) clipAreaOverlay.getLayoutParams();
                    rightMargin = startParams.rightMargin;
                    hasShownTip = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = event.getRawX() - startX;

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clipAreaOverlay.getLayoutParams();
                    // Same limits as the start handle: maximum and minimum width, and the right
                    // margin must stay non-negative.
                    if (clipAreaWidth + deltaX > maxClipWidth) {
                        if (!hasShownTip) {
                            ToastUtil.showToast(getContext(), "已达最大时长");
                            hasShownTip = true;
                        }
                        break;
                    }
                    if (clipAreaWidth + deltaX < minClipWidth) {
                        if (!hasShownTip) {
                            ToastUtil.showToast(getContext(), "已达最小时长");
                            hasShownTip = true;
                        }
                        break;
                    } else if (rightMargin - deltaX < 0) {
                        break;
                    }

                    // Unlike the start handle, a successful move re-arms the tip, so the toast can
                    // show again in the same gesture when a limit is hit once more.
                    hasShownTip = false;
                    rightMargin -= deltaX;
                    clipAreaWidth += deltaX;

                    layoutParams.rightMargin = Math.round(rightMargin);
                    layoutParams.width = Math.round(clipAreaWidth);
                    Log.e(TAG, "[LeftDragTouchListener] mClipAreaWidth after change: " + clipAreaWidth);
                    clipAreaOverlay.setLayoutParams(layoutParams);

                    startX = event.getRawX();
                    Log.e(TAG, "[LeftDragTouchListener] mStartX after change: " + startX);

                    if (clipAreaChangedListener != null) {
                        // End time is the overlay's right edge, left margin plus width, in ms;
                        // e.g. margin 30 and width 390 at 700 px over 300000 ms give 180000 ms.
                        long end = Math.round((layoutParams.leftMargin + clipAreaWidth) / pixelsPerMs);
                        notifyClipEndChanged(end);
                    }
                    break;
                default:
                    startX = 0;
                    break;
            }

            return false;
        }
    }

    /**
     * 拖动整个剪辑区域
     */
    public class ClipAreaDragListener implements View.OnTouchListener {
        /**
         * Moves the whole overlay without changing its width by shifting both margins by the same
         * delta.
         */
        public float startX;
        public float rightMargin;
        public float leftMargin;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getRawX();

                    FrameLayout.LayoutParams startParams = (FrameLayout.LayoutParams) clipAreaOverlay.getLayoutParams();
                    rightMargin = startParams.rightMargin;
                    leftMargin = startParams.leftMargin;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = event.getRawX() - startX;

                    // A move is dropped if either margin would go negative, which keeps the
                    // overlay inside the strip.
                    if (leftMargin + deltaX < 0) {
                        break;
                    } else if (rightMargin - deltaX < 0) {
                        break;
                    }
                    leftMargin += deltaX;
                    rightMargin -= deltaX;

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clipAreaOverlay.getLayoutParams();
                    layoutParams.rightMargin = Math.round(rightMargin);
                    layoutParams.leftMargin = Math.round(leftMargin);
                    clipAreaOverlay.setLayoutParams(layoutParams);

                    startX = event.getRawX();

                    if (clipAreaChangedListener != null) {
                        // Both ends are reported on each accepted move; the end uses the width
                        // stored in the layout params, which this listener leaves untouched.
                        long start = Math.round(leftMargin / pixelsPerMs);
                        notifyClipStartChanged(start);

                        long end = Math.round((layoutParams.leftMargin + layoutParams.width) / pixelsPerMs);
                        notifyClipEndChanged(end);
                    }
                    break;
                default:
                    startX = 0;
                    break;
            }

            return false;
        }
    }

    /**
     * 设置剪切时长监听
     */
    public void setClipAreaChangedListener(ClipAreaChangedListener clipAreaChangedListener) {
        this.clipAreaChangedListener = clipAreaChangedListener;
    }

    /**
     * 裁剪时长改变的监听
     */
    public interface ClipAreaChangedListener {
        /**
         * 结束时长变化
         */
        void onClipEndChanged(long endMs);

        /**
         * 开始变化
         */
        void onClipStartChanged(long startMs);
    }

    /**
     * Calls the listener first, then stores endMs and refreshes the label. The label rounds the
     * span to whole seconds, e.g. start 0 and end 4600 show "5s"; an empty or inverted span leaves
     * the old text.
     */
    public final void notifyClipEndChanged(long endMs) {
        TPLogUtils.log("notifyVideoClipEndChanged: end=" + endMs);

        if (clipAreaChangedListener != null) {
            clipAreaChangedListener.onClipEndChanged(endMs);
        }
        clipEndMs = endMs;
        if (clipEndMs >= 0 && clipStartMs >= 0 && clipEndMs > clipStartMs) {
            String durationStr = String.format("%.0f", (clipEndMs - clipStartMs) * 1.0 / 1000);
            durationText.setText(durationStr + "s");
        }
    }

    /**
     * Same order and label rule as notifyClipEndChanged, applied to the start. updateClipArea
     * calls this before the end notify, so on first use the label waits for the end value.
     */
    public final void notifyClipStartChanged(long startMs) {
        TPLogUtils.log("notifyVideoClipStartChanged: start=" + startMs);

        if (clipAreaChangedListener != null) {
            clipAreaChangedListener.onClipStartChanged(startMs);
        }
        clipStartMs = startMs;
        if (clipStartMs >= 0 && clipEndMs >= 0 && clipEndMs > clipStartMs) {
            String durationStr = String.format("%.0f", (clipEndMs - clipStartMs) * 1.0 / 1000);
            durationText.setText(durationStr + "s");
        }
    }

    /**
     * 设置视频文件路径
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;

        // Each call creates a new loader and makes it current, which stops the previous one at its
        // next frame and drops its queued thumbnails.
        KeyFrameLoader loader = new KeyFrameLoader();
        currentLoader = loader;
        loader.start();
    }

    /**
     * 关键帧加载器
     */
    public class KeyFrameLoader extends Thread {
        /**
         * Captured when the loader is constructed, so a later setVideoPath does not change the
         * file this thread reads.
         */
        private final String path = videoPath;

        public KeyFrameLoader() {
        }

        @Override
        public void run() {
            super.run();

            // Frames are evenly spaced from 0, using the duration at the time the thread runs;
            // e.g. 70000 ms gives an interval of 10000 and frames at 0 through 60000, while a
            // duration of 0 puts all seven at 0.
            long interval = (long) Math.floor((1.0 * duration) / THUMBNAIL_COUNT);

            // Each frame is extracted on this thread and then posted to the UI thread.
            for (int i = 0; i < THUMBNAIL_COUNT && currentLoader == this; i++) {
                final Bitmap frame = MediaUtil.getKeyFrame(path, i * interval, 480);
                final int position = i;
                UIPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread so that frames from a replaced loader are
                        // discarded even if they were already queued.
                        if (currentLoader == KeyFrameLoader.this) {
                            setThumbnail(frame, position);
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置缩略图
     */
    public void setThumbnail(Bitmap bitmap, int position) {

        // The offset centres fewer visible thumbnails in the strip. With visibleThumbnailCount 5
        // the offset is 1, so positions 0 to 5 fill slots 1 to 6 and position 6 is ignored;
        // negative positions are ignored too.
        if (position + (THUMBNAIL_COUNT - visibleThumbnailCount) / 2 >= thumbnails.size()) {
            return;
        } else if (position < 0) {
            return;
        }

        int offset = (THUMBNAIL_COUNT - visibleThumbnailCount) / 2;
        position = position + offset;

        final ImageView imageView = thumbnails.get(position);
        if (bitmap == null) {
            imageView.setImageBitmap(null);
        } else {
            // The view gets its own immutable copy of the bitmap; a null bitmap clears the slot.
            imageView.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
        }
    }

    /**
     * 强制设置可视范围内的缩略图数量
     */
    public SelectClipAreaView setVisibleThumbnailCount(int number) {
        // Values above THUMBNAIL_COUNT are capped; it returns this so calls can be chained.
        visibleThumbnailCount = number > THUMBNAIL_COUNT ? THUMBNAIL_COUNT : number;
        return this;
    }

    /**
     * 移除触摸监听
     */
    public void removeTouchListeners() {
        // Only the two handle listeners are removed.
        startIndicator.setOnTouchListener(null);
        endIndicator.setOnTouchListener(null);
    }

    /**
     * 设置总时长
     */
    public void setDuration(long duration) {
        this.duration = duration;

        // Before layout the width is zero, so the scale is not computed here.
        int width = getWidth() - getPaddingRight() - getPaddingLeft();
        if (width > 0) {
            updateClipArea();
        }

    }

    /**
     * 设置最大允许剪切时长
     */
    public void setMaxClipDuration(int maxClipDuration) {
        // Takes effect at the next updateClipArea; the current widths and overlay are not
        // recomputed.
        this.maxClipDuration = maxClipDuration;
    }

    /**
     * 设置最小允许剪切时长
     */
    public void setMinClipDuration(int minClipDuration) {
        this.minClipDuration = minClipDuration;
    }
}
