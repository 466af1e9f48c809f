/*
 * A FrameLayout that shows a row of video thumbnails with an overlay marking the selected time
 * range. The overlay's leftMargin and width set where the range sits, and pixelRatio (px per ms)
 * converts that position to milliseconds. Two edge handles resize the overlay and the overlay
 * itself can be dragged; each listener edits the overlay's layout params and then reports new
 * times through setClipStartMs/setClipEndMs. Those two methods notify the ClipAreaListener and
 * refresh the duration label. loadFrames must run before layoutClipArea, because it stores the
 * videoDuration that the pixelRatio computation divides by; showClipRange and showClipAroundCenter
 * then reuse that pixelRatio.
 */
package com.taobao.taopai.business.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.utils.TPViewUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.FrameSource2;

public class TPVideoClipAreaView extends FrameLayout {

    public static final String TAG = "VideoClipArea";

    public TPVideoClipAreaView(Context context) {
        super(context);
        initViews(context);
    }

    public TPVideoClipAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TPVideoClipAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public Context viewContext;

    public LinearLayout keyFrameContainer;

    public ImageView startIndicator;

    public ImageView endIndicator;

    public TextView durationText;

    public long videoDuration;

    /**
     * -1 means no time is set yet; the duration label is only written once both start and end are
     * non-negative.
     */
    public long clipStartMs = -1;

    public long clipEndMs = -1;

    public LinearLayout clipAreaOverlay;

    public ClipAreaListener clipListener;

    /**
     * Pixels per millisecond.
     */
    public double pixelRatio;

    /**
     * Max clip width in px.
     */
    public double maxClipWidth;

    /**
     * Min clip width in px.
     */
    public double minClipWidth;


    public List<ImageView> frameViews = new ArrayList<>();

    public FrameSource2 frameExtractor;

    /**
     * Default only; loadFrames overwrites it with the count it is given.
     */
    public int frameCount = 7;

    public int maxClipDuration = 60*1000;

    public int minClipDuration = 1 * 1000;

    /**
     * Set by loadFrames when extraction starts; the hosting scroll view reads it through
     * isExtractingFrames to decide whether to accept touches.
     */
    public volatile boolean extractingFrames;


    /**
     * 整体拖动剪取区域
     */
    public class MoveTouchListener implements OnTouchListener {

        /**
         * Moves the whole overlay: the left margin grows by the same amount the right margin
         * shrinks, so the width and the selected duration stay fixed.
         */
        public float lastTouchX = 0;
        public float rightMarginPx = 0;
        public float leftMarginPx = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_DOWN returns true so the view keeps receiving the gesture; it also takes a
            // snapshot of both margins, which the moves then update.
            int maskedAction = event.getActionMasked();
            switch (maskedAction) {
                case MotionEvent.ACTION_DOWN:

                    if (clipListener != null) {
                        clipListener.onDragStarted();
                    }
                    lastTouchX = event.getRawX();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clipAreaOverlay.getLayoutParams();
                    rightMarginPx = layoutParams.rightMargin;
                    leftMarginPx = layoutParams.leftMargin;
                    return true;
                case MotionEvent.ACTION_UP:
                    if (clipListener != null) {
                        clipListener.onDragStopped();
                    }
                    lastTouchX = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = event.getRawX() - lastTouchX;

                    // A move that would push either edge past the strip is dropped without
                    // updating lastTouchX, so the next move measures from the last accepted point.
                    if (leftMarginPx + deltaX < 0) {
                        return false;
                    }
                    if (rightMarginPx - deltaX < 0) {
                        return false;
                    }
                    leftMarginPx = leftMarginPx + deltaX;
                    rightMarginPx = rightMarginPx - deltaX;
                    layoutParams = (FrameLayout.LayoutParams) clipAreaOverlay.getLayoutParams();
                    layoutParams.rightMargin = Math.round(rightMarginPx);
                    layoutParams.leftMargin = Math.round(leftMarginPx);
                    clipAreaOverlay.setLayoutParams(layoutParams);
                    lastTouchX = event.getRawX();
                    if (clipListener != null) {
                        // End is derived from leftMargin + width rather than tracked separately;
                        // e.g. pixelRatio 0.3, leftMargin 300, width 900 gives start 1000 ms and
                        // end 4000 ms.
                        long newStart = Math.round(leftMarginPx / pixelRatio);
                        setClipStartMs(newStart);
                        long newEnd = Math.round((layoutParams.leftMargin + layoutParams.width) / pixelRatio);
                        setClipEndMs(newEnd);
                    }

                    break;
                default:
                    lastTouchX = 0;
                    break;
            }
            return false;
        }
    }

    /**
     * 左侧指示器滑动
     */
    public class StartHandleTouchListener implements OnTouchListener {

        /**
         * Drags the left edge while the right edge stays put: the width shrinks by the amount the
         * left margin grows.
         */
        public float lastTouchX = 0;

        public float clipWidthPx = 0;

        public float leftMarginPx = 0;

        public boolean limitToastShown = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int maskedAction = event.getActionMasked();
            Log.e(TAG, "[LeftDragTouchListener] mClipAreaWidth: " + clipWidthPx);
            switch (maskedAction) {
                case MotionEvent.ACTION_DOWN:

                    if (clipListener != null) {
                        clipListener.onDragStarted();
                    }
                    lastTouchX = event.getRawX();
                    clipWidthPx = (float) (clipAreaOverlay.getWidth());
                    leftMarginPx = ((FrameLayout.LayoutParams)clipAreaOverlay.getLayoutParams()).leftMargin;
                    // Resetting here means at most one limit toast appears per gesture.
                    limitToastShown = false;
                    return true;
                case MotionEvent.ACTION_UP:
                    if (clipListener != null) {
                        clipListener.onDragStopped();
                    }
                    lastTouchX = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = event.getRawX() - lastTouchX;

                    // 边界处理
                    if (clipWidthPx - deltaX > maxClipWidth) {
                        if (!limitToastShown) {
                            ToastUtil.showShortToast(TPVideoClipAreaView.this.getContext(), "已达最大时长");
                            limitToastShown = true;
                        }
                        return true;
                    }
                    if (clipWidthPx - deltaX < minClipWidth) {
                        if (!limitToastShown) {
                            ToastUtil.showShortToast(TPVideoClipAreaView.this.getContext(), "已达最小时长");
                            limitToastShown = true;
                        }
                        return true;
                    }
                    // 左侧 (x轴相对时间轴做移动
                    if (leftMarginPx + deltaX < 0) {
                        return true;
                    }
                    leftMarginPx = leftMarginPx + deltaX;
                    // Width and margin change in opposite directions by the same delta, keeping
                    // the right edge fixed.
                    clipWidthPx = clipWidthPx - deltaX;

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clipAreaOverlay.getLayoutParams();
                    layoutParams.leftMargin = Math.round(leftMarginPx);
                    layoutParams.width = Math.round(clipWidthPx);
                    Log.e(TAG, "[LeftDragTouchListener] mClipAreaWidth after change: " + clipWidthPx);
                    clipAreaOverlay.setLayoutParams(layoutParams);
                    lastTouchX = event.getRawX();
                    Log.e(TAG, "[LeftDragTouchListener] mStartX after change: " + lastTouchX);
                    if (clipListener != null) {
                        // Only the start changes here; the end is unaffected because the right
                        // edge did not move.
                        long newStart = Math.round(leftMarginPx / pixelRatio);
                        setClipStartMs(newStart);
                    }

                    break;
                default:
                    lastTouchX = 0;
                    break;
            }
            // Returns true for every action, so this handle consumes the whole gesture.
            return true;
        }
    }

    /**
     * 右侧指示器滑动
     */
    public class EndHandleTouchListener implements OnTouchListener {

        /**
         * 最后接触点
         */
        public float lastTouchX = 0;

        /**
         * Drags the right edge while the left margin stays fixed; the width grows by the amount
         * the right margin shrinks.
         */
        public float clipWidthPx = 0;

        public float rightMarginPx = 0;

        public boolean limitToastShown;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int maskedAction = event.getActionMasked();
            Log.e(TAG, "[LeftDragTouchListener] mClipAreaWidth: " + clipWidthPx);

            switch (maskedAction) {
                case MotionEvent.ACTION_DOWN:

                    if (clipListener != null) {
                        clipListener.onDragStarted();
                    }
                    lastTouchX = event.getRawX();
                    clipWidthPx = (float) (clipAreaOverlay.getWidth());
                    rightMarginPx = ((FrameLayout.LayoutParams)clipAreaOverlay.getLayoutParams()).rightMargin;
                    limitToastShown = false;
                    return true;
                case MotionEvent.ACTION_UP:
                    if (clipListener != null) {
                        clipListener.onDragStopped();
                    }
                    lastTouchX = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = event.getRawX() - lastTouchX;
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clipAreaOverlay.getLayoutParams();

                    // New width would be clipWidthPx + deltaX; the move is refused if it exceeds
                    // maxClipWidth or falls below minClipWidth.
                    if (clipWidthPx + deltaX > maxClipWidth) {
                        if (!limitToastShown) {
                            ToastUtil.showShortToast(TPVideoClipAreaView.this.getContext(), "已达最大时长");
                            limitToastShown = true;
                        }
                        return false;
                    }
                    if (clipWidthPx + deltaX < minClipWidth) {
                        if (!limitToastShown) {
                            ToastUtil.showShortToast(TPVideoClipAreaView.this.getContext(), "已达最小时长");
                            limitToastShown = true;
                        }

                        return false;
                    }
                    if (rightMarginPx - deltaX < 0) {
                        return false;
                    }
                    // Cleared after each accepted move, so unlike the start handle the limit toast
                    // can appear again later in the same gesture.
                    limitToastShown = false;
                    rightMarginPx = rightMarginPx - deltaX;
                    clipWidthPx = clipWidthPx + deltaX;
                    layoutParams.rightMargin = Math.round(rightMarginPx);
                    layoutParams.width = Math.round(clipWidthPx);
                    Log.e(TAG, "[LeftDragTouchListener] mClipAreaWidth after change: " + clipWidthPx);
                    clipAreaOverlay.setLayoutParams(layoutParams);
                    lastTouchX = event.getRawX();
                    Log.e(TAG, "[LeftDragTouchListener] mStartX after change: " + lastTouchX);
                    if (clipListener != null) {
                        // End time is the overlay's right edge in px divided by px per ms; e.g.
                        // leftMargin 300, width 900, ratio 0.3 gives 4000 ms.
                        long newStart = Math.round((layoutParams.leftMargin + clipWidthPx) / pixelRatio);
                        setClipEndMs(newStart);
                    }

                    break;
                default:
                    lastTouchX = 0;
                    break;
            }
            return false;
        }
    }


    /**
     * Inflates the layout, looks up the child views, and attaches the two handle listeners plus
     * the overlay drag listener.
     */
    public final void initViews(Context context) {
        this.viewContext = context;
        inflate(context, R.layout.taopai_view_clip_select_clip_area, this);
        keyFrameContainer = (LinearLayout) findViewById(R.id.ll_taopai_clip_local_video_key_frames_container);
        clipAreaOverlay = (LinearLayout) findViewById(R.id.ll_taopai_clip_local_video_clip_area_overlay);
        startIndicator = (ImageView) findViewById(R.id.img_taopai_clip_local_video_indicator_start);
        endIndicator = (ImageView) findViewById(R.id.img_taopai_clip_local_video_indicator_end);
        durationText = (TextView) findViewById(R.id.tv_taopai_clip_local_video_video_cliped_duration);


        startIndicator.setOnTouchListener(new StartHandleTouchListener());
        endIndicator.setOnTouchListener(new EndHandleTouchListener());

        clipAreaOverlay.setOnTouchListener(new MoveTouchListener());
    }



    public boolean isExtractingFrames() {
        return extractingFrames;
    }

    /**
     * Frame callback from the extractor, registered by loadFrames; it forwards straight to
     * setFrameBitmap.
     */
    public final void onFrameExtracted(FrameSource2 source, int pos, Bitmap bitmap) {
        setFrameBitmap(source, pos, bitmap);
    }

    /**
     * 布局剪取区域
     * @param keyFrameContainerWidth
     * @param recommendDuration 推荐时长Ms
     */
    public void layoutClipArea(int keyFrameContainerWidth, int recommendDuration) {
        // Needs videoDuration set beforehand by loadFrames. Example: container 2100 px and video
        // 7000 ms give 0.3 px/ms, so a 1000 ms minimum is 300 px wide.
        pixelRatio = keyFrameContainerWidth * 1.0 / videoDuration;

        minClipWidth = minClipDuration * pixelRatio;


        // 默认剪取推荐时长
        if (videoDuration > maxClipDuration) {
            maxClipWidth = maxClipDuration * pixelRatio;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clipAreaOverlay.getLayoutParams();
            layoutParams.width = (int) (maxClipDuration * pixelRatio);
            layoutParams.rightMargin = keyFrameContainerWidth - (int) (maxClipDuration * pixelRatio);
            clipAreaOverlay.setLayoutParams(layoutParams);
            setClipStartMs(0);
            setClipEndMs(maxClipDuration);
        } else {
            maxClipWidth = pixelRatio * videoDuration;
            setClipStartMs(0);
            setClipEndMs(videoDuration);
        }

        // 推荐剪取时长覆盖最大剪取时长
        int rightMargin = keyFrameContainerWidth - (int) (recommendDuration * pixelRatio);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clipAreaOverlay.getLayoutParams();
        layoutParams.width = (int) (recommendDuration * pixelRatio);
        layoutParams.rightMargin = rightMargin;
        clipAreaOverlay.setLayoutParams(layoutParams);
        setClipEndMs(recommendDuration);
    }

    /**
     * Notifies the listener before storing the value, then updates the label to end minus start in
     * seconds, e.g. 0 to 3000 ms shows "3.0s".
     */
    public final void setClipEndMs(long newEnd) {
        if (clipListener != null) {
            clipListener.onStartChanged(newEnd);
        }
        this.clipEndMs = newEnd;
        if (newEnd >= 0 && clipStartMs >= 0 && newEnd > clipStartMs) {
            double duration = (newEnd - clipStartMs) * 1.0 / 1000;
            String formatText = String.format("%.1f", duration);
            durationText.setText(formatText + "s");
        }

    }

    /**
     * Mirror of setClipEndMs: the listener is called first, and the label is only rewritten when
     * the stored end lies after the new start.
     */
    public final void setClipStartMs(long newStart) {
        if (clipListener != null) {
            clipListener.onEndChanged(newStart);
        }
        this.clipStartMs = newStart;
        if (newStart >= 0 && clipEndMs >= 0 && clipEndMs > newStart) {
            double duration = (clipEndMs - newStart) * 1.0 / 1000;
            String formatText = String.format("%.1f", duration);
            durationText.setText(formatText + "s");
        }
    }

    /**
     * Positions index frameViews in the order loadFrames added them; out-of-range positions are
     * ignored. A non-null bitmap is shown as an immutable copy, so the view does not reference the
     * bitmap passed in.
     */
    public final void setFrameBitmap(FrameSource2 extractor, int pos, Bitmap bitmap) {
        if (pos >= frameViews.size() || pos < 0) {
            return;
        }
        ImageView imageView = frameViews.get(pos);
        if (bitmap == null) {
            imageView.setImageBitmap(null);
        } else {
            imageView.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
        }
    }

    /**
     * 加载视频帧
     * @param frameExtractor
     * @param durationMs
     * @param frameCount
     */
    public void loadFrames(final FrameSource2 frameExtractor, final long durationMs, final int frameCount) {
        // Stored before the negative check, so videoDuration holds the given value even when
        // loading stops early.
        this.videoDuration = durationMs;
        if (durationMs < 0) {
            return;
        }
        this.frameCount = frameCount;
        int targetSize = viewContext.getResources().getDimensionPixelSize(R.dimen.taopai_text_timeline_image_size);
        // Each call appends frameCount square views to the container and the list; a view stays
        // blank until its frame arrives.
        for (int i=0; i < this.frameCount; ++i) {
            final ImageView imageView = new ImageView(viewContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(targetSize, targetSize);
            this.keyFrameContainer.addView(imageView, layoutParams);
            frameViews.add(imageView);
        }
        extractingFrames = true;
        TPVideoClipAreaView.this.frameExtractor = frameExtractor;
        // The range end is durationMs * 1000, the duration scaled from milliseconds to
        // microseconds.
        frameExtractor.configure(0, durationMs * 1000, frameCount);
        frameExtractor.seekTo(targetSize);
        frameExtractor.setFrameListener(this::onFrameExtracted);
        frameExtractor.start();
    }

    public void hideClipOverlay() {
        if (clipAreaOverlay != null && clipAreaOverlay.getVisibility() == VISIBLE) {
            clipAreaOverlay.setVisibility(GONE);
        }
    }

    /**
     * Example at 0.3 px/ms: 1000 to 4000 ms gives leftMargin 300, width 900, and rightMargin this
     * view's width minus 1200.
     */
    public void showClipRange(final int startMs, final int endMs) {
        clipAreaOverlay.setVisibility(VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clipAreaOverlay.getLayoutParams();
        layoutParams.leftMargin = (int) (startMs * pixelRatio);
        layoutParams.width = (int) ((endMs - startMs) * pixelRatio);
        layoutParams.rightMargin = getWidth() - (int) (endMs * pixelRatio);
        clipAreaOverlay.setLayoutParams(layoutParams);
        setClipStartMs(startMs);
        setClipEndMs(endMs);
    }

    /**
     * Puts the overlay's left edge at the screen's horizontal centre. It sizes the overlay to
     * recommendDuration and derives the start time from what fraction of this view's width lies
     * left of that centre.
     */
    public void showClipAroundCenter(int recommendDuration) {
        clipAreaOverlay.setVisibility(VISIBLE);
        int[] location = new int[2];
        getLocationInWindow(location);
        // This is the offset of the clip area from half of TPViewUtil.getScreenWidth(getContext()), measured in
        // window coordinates.
        int startX = TPViewUtil.getScreenWidth(getContext()) / 2 - location[0];
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clipAreaOverlay.getLayoutParams();
        layoutParams.leftMargin = startX;
        layoutParams.width = (int) (recommendDuration * pixelRatio);
        layoutParams.rightMargin = getWidth()
                - (int) (recommendDuration  * pixelRatio) - startX;
        clipAreaOverlay.setLayoutParams(layoutParams);
        // Maps the pixel offset to time by its share of the full width; e.g. startX 700 of width
        // 2100 on a 7000 ms video gives 2333 ms.
        int startMs = (int) (startX * 1.0f / getWidth() * videoDuration);
        setClipStartMs(startMs);
        setClipEndMs(startMs + recommendDuration);
    }

    public void setClipAreaChangedListener(ClipAreaListener listener) {
        this.clipListener = listener;
    }

    public interface ClipAreaListener {

        void onStartChanged(long newStartMs);
        void onEndChanged(long newEndMs);
        void onDragStarted();
        void onDragStopped();

    }

    public void setMaxClipDuration(int maxClipDuration) {
        this.maxClipDuration = maxClipDuration;
    }

    public void setMinClipDuration(int minClipDuration) {
        this.minClipDuration = minClipDuration;
    }

}
