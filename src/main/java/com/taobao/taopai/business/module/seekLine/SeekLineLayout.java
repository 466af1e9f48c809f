/*
 * Builds a horizontal trimming timeline: a RecyclerView strip of thumbnail frames, a RangeSeekBar
 * overlay that picks a window inside it, and a playhead image that slides across that window. One
 * of the setup overloads must run before most other methods, since it creates the adapter and the
 * seek bar and fixes the pixel-to-time scale. Frame bitmaps arrive asynchronously through
 * onFrameExtracted, while the scroll listener and the range listener both rewrite the shared
 * leftTime, rightTime and scrollOffset. Those values feed seeks, selection-length reports and
 * timeline-change events to the SeekTimelineCallback, and they drive the playhead animation.
 */
package com.taobao.taopai.business.module.seekLine;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.utils.TPViewUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil2;
import io.reactivex.disposables.Disposable;
import unnamed.EdgeSpacingDecoration;
import unnamed.FrameSource2;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class SeekLineLayout extends FrameLayout {
    public RecyclerView timelineRecycler;
    public ClipVideoFrameAdapter frameAdapter;
    public ImageView chooseImage;
    public FrameLayout chooseLayout;
    public LinearLayout seekBarLayout;
    public RangeSeekBar rangeSeekBar;
    public FrameSource2 frameExtractor;
    public Disposable extractionDisposable;
    /**
     * Requested selection start; setupInternal uses it only when it is non-zero, otherwise the
     * selection starts at leftTime.
     */
    public long startTime;
    public long endTime;
    /**
     * Absolute selection start in ms, meaning the seek-bar value plus either baseOffset or
     * scrollOffset; rightTime is its counterpart for the selection end.
     */
    public long leftTime;
    public long rightTime;
    /**
     * Minimum selection length handed to the seek bar; it is the same 3000 that caps
     * onSelectionChanged reports.
     */
    public long minCutTime = 3000;
    /**
     * Number of frames that span one segmentDuration; longer clips get proportionally more frames.
     */
    public int frameCount = 10;
    public int visibleFrameCount = 10;
    /**
     * Offset supplied by the caller at setup, used for inner seek-bar events; scrollOffset starts
     * equal to it and then follows the RecyclerView scroll position.
     */
    public long baseOffset;
    public long scrollOffset = 0;
    /**
     * Container width minus the width of frameCount frames, which is the rounding leftover from
     * the integer division in imageWidth.
     */
    public int trailingSpace;
    public long duration;
    public long segmentDuration;
    /**
     * Pixels per ms across one segment; timePerPixel is its reciprocal and converts scroll pixels
     * back into time.
     */
    public float pixelsPerMs;
    public float timePerPixel;
    public List<ClipVideoFrameAdapter.FrameInfo> frameInfos = new ArrayList<>();
    public boolean isVideo = true;
    public boolean attached = false;
    public ValueAnimator animator;
    public SeekTimelineCallback seekTimelineCallback;
    public int lastScrollX;
    /**
     * Minimum scroll change in pixels before onScrolled updates anything; with its default of 0,
     * no scroll event is filtered out.
     */
    public int scrollThreshold;
    public boolean autoPlay = false;
    /**
     * When true, setupInternal places the thumbs at the raw start and end times instead of
     * subtracting scrollOffset.
     */
    public boolean ignoreScroll = false;
    /**
     * Inflates the layout into this FrameLayout and wires a horizontal LinearLayoutManager, which
     * getScrollXDistance later casts back.
     */
    public final void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_seek_timeline, this);
        chooseLayout = findViewById(R.id.seek_timeline_choose_layout);
        chooseImage = findViewById(R.id.seek_timeline_choose_imageview);
        timelineRecycler = findViewById(R.id.seek_timeline_choose_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        timelineRecycler.setLayoutManager(linearLayoutManager);
        timelineRecycler.addOnScrollListener(scrollListener);
        seekBarLayout = findViewById(R.id.seek_timeline_choose_seekBarLayout);
    }


    public SeekLineLayout(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public SeekLineLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SeekLineLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setup(FrameSource2 frameExtractor, long duration, long segmentDuration) {
        // Uses the whole clip as the selection, with no base offset, in video mode.
        setup(frameExtractor, duration, segmentDuration, 0, duration, 0, true);
    }

    public final void clearState() {
    }

    public void releaseExtractor() {
        if (extractionDisposable != null) {
            extractionDisposable.dispose();
            extractionDisposable = null;
        }

    }

    /**
     * The index must be below the size of frameInfos, which setupInternal sizes to the
     * totalFrameCount passed to the extractor; null bitmaps are ignored, so those slots keep the
     * adapter's errorImage.
     */
    public final void onFrameExtracted(FrameSource2 source, int index, Bitmap bitmap) {
        if (bitmap != null) {
            this.frameInfos.get(index).bitmap = bitmap;
            frameAdapter.notifyItemChanged(index);
        }
    }

    private void setupInternal(FrameSource2 frameExtractor, long duration, long segmentDuration, long startTime,
            long endTime, long baseOffset, boolean isVideo) {
        this.duration = duration;
        this.segmentDuration = segmentDuration;
        this.startTime = startTime;
        this.endTime = endTime;
        this.scrollOffset = baseOffset;
        this.baseOffset = baseOffset;
        this.isVideo = isVideo;
        chooseImage.setVisibility(duration == 0 ? GONE : VISIBLE);
        int totalFrameCount;
        // Example: duration 44000, segmentDuration 30000 and frameCount 10 give
        // ceil(44000/30000*10) = ceil(14.67) = 15 frames; a clip no longer than one segment keeps
        // 10 frames, and a zero duration gets 11 placeholder frames.
        if (duration != 0) {
            totalFrameCount = frameCount;
            if (duration > segmentDuration) {
                totalFrameCount = (int) Math.ceil(duration * 1.0 / segmentDuration * totalFrameCount);
            }
        } else {
            totalFrameCount = 11;
        }
        // The old extraction is disposed before frameInfos is cleared and rebuilt, so bitmaps from
        // a previous clip are not written into the new list.
        releaseExtractor();
        frameInfos.clear();
        for (int i = 0; i < totalFrameCount; i++) {
            ClipVideoFrameAdapter.FrameInfo frameInfo = new ClipVideoFrameAdapter.FrameInfo();
            // the last frame is only partly filled when the clip is longer than one segment
            if (totalFrameCount > frameCount && i == (totalFrameCount - 1)) {
                // Continuing the example: clipDuration = 30000/10 = 3000, and the last frame, i =
                // 14, gets scale (44000 - 42000)/3000 ≈ 0.67 of a full frame.
                long clipDuration = segmentDuration / frameCount;
                frameInfo.scale = (float) (duration - i * clipDuration) / clipDuration;
            }
            frameInfos.add(frameInfo);
        }
        int errorImage = duration == 0 ? R.drawable.taopai_music_wave_frame_gray : R.drawable.taopai_music_wave_frame;
        // visibleFrameCount frames fill the screen width minus 32dp of side space.
        int imageWidth = (DensityUtil2.getScreenWidth(getContext())
                - TPViewUtil.dpToPx(getContext(), 32.0f)) / visibleFrameCount;
        frameAdapter = new ClipVideoFrameAdapter(frameInfos, imageWidth,
                getContext(), isVideo ? ClipVideoFrameAdapter.Type.TYPE_VIDEO : ClipVideoFrameAdapter.Type.TYPE_MUSIC, errorImage);
        timelineRecycler.setAdapter(frameAdapter);
        frameAdapter.notifyDataSetChanged();
        if (isVideo) {
            this.frameExtractor = frameExtractor;
            // Asks for totalFrameCount frames across the range 0 to duration*1000.
            frameExtractor.configure(0, this.duration * 1000, totalFrameCount);
            int frameWidth = getResources().getDimensionPixelSize(R.dimen.taopai_editor_preview_image_width);
            frameExtractor.seekTo(frameWidth);
            frameExtractor.setFrameListener(this::onFrameExtracted);
            extractionDisposable = frameExtractor.start();
        }
        // A 16dp leading space is added only for a real clip; onScrolled depends on this same 16dp
        // value.
        int startSpace = (this.duration == 0) ? 0 : TPViewUtil.dpToPx(getContext(), 16);
        EdgeSpacingDecoration edgeSpacingDecoration = new EdgeSpacingDecoration(startSpace, totalFrameCount);
        // RecyclerView.getItemDecorationAt throws IndexOutOfBoundsException when no decoration
        // exists yet, as on the first setup, so the catch lets the old decoration be replaced
        // without the list of decorations growing.
        try {
            if (timelineRecycler.getItemDecorationAt(0) != null) {
                timelineRecycler.removeItemDecoration(timelineRecycler.getItemDecorationAt(0));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        timelineRecycler.addItemDecoration(edgeSpacingDecoration);
        leftTime = 0L;
        // The seek-bar range covers at most one segment; a longer clip is reached by scrolling the
        // strip.
        rightTime = this.duration > segmentDuration ? segmentDuration : this.duration;
        int containerWidth = DensityUtil2.getScreenWidth(getContext()) - TPViewUtil.dpToPx(getContext(), 32.0f);
        int frameTotalWidth = imageWidth * frameCount;
        trailingSpace = containerWidth - frameTotalWidth;
        // Despite its name, this holds the pixel width of one segment. For example, 1000 px over
        // 30000 ms gives pixelsPerMs ≈ 0.033 and timePerPixel = 30.
        float visibleDuration = frameTotalWidth * 1.0F;
        pixelsPerMs = visibleDuration / (rightTime - leftTime);
        timePerPixel = (rightTime - leftTime) / visibleDuration;
        // Unlike pixelsPerMs, this scale uses the full container width, and it is used to place
        // the thumbs.
        float durationPerPixel = containerWidth * 1.0f / ((float) (rightTime - leftTime));
        if (rangeSeekBar != null) {
            // Any seek bar from an earlier setup is removed, so only one stays in seekBarLayout.
            seekBarLayout.removeView(rangeSeekBar);
        }
        rangeSeekBar = new RangeSeekBar(getContext(), leftTime, rightTime);
        rangeSeekBar.setVisibility(this.duration == 0 ? GONE : VISIBLE);
        seekBarLayout.addView(rangeSeekBar);
        rangeSeekBar.setAbsoluteMinValuePrim(leftTime);
        rangeSeekBar.setAbsoluteMaxValuePrim(rightTime);
        rangeSeekBar.setSelectedMinValue(leftTime);
        rangeSeekBar.setSelectedMaxValue(rightTime);
        rangeSeekBar.setMin_cut_time(this.minCutTime);
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeChangeListener);
        rangeSeekBar.setShowTime(isVideo);
        long maxValue;
        // A zero endTime or startTime means "not given", so the full segment bound is used
        // instead.
        if (endTime == 0) {
            maxValue = rightTime;
        } else {
            maxValue = endTime;
        }
        long minValue;
        if (startTime == 0) {
            minValue = leftTime;
        } else {
            minValue = startTime;
        }
        // Thumb positions are relative to the visible window, so the initial scroll is subtracted
        // unless ignoreScroll is set.
        long min = minValue - (ignoreScroll ? 0 : scrollOffset);
        long max = maxValue - (ignoreScroll ? 0 : scrollOffset);
        rangeSeekBar.setThumbPositions(min * durationPerPixel, max * durationPerPixel);
        // Scrolls the strip to the initial offset; for example, baseOffset 6000 ms at 0.033 px/ms
        // scrolls 200 px.
        timelineRecycler.smoothScrollBy((int) (this.scrollOffset * pixelsPerMs), 0);
    }

    /**
     * Converts seek-bar values into absolute times: inner events add baseOffset, and all other
     * events add the live scrollOffset.
     */
    public final RangeSeekBar.OnRangeSeekBarChangeListener rangeChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean fromUser, RangeSeekBar.Thumb pressedThumb, boolean inner) {
            leftTime = minValue + (inner ? baseOffset : scrollOffset);
            rightTime = maxValue + (inner ? baseOffset : scrollOffset);
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // While dragging, the player follows the thumb that is being moved, so either
                    // end of the selection can be previewed.
                    if (RangeSeekBar.Thumb.MAX == pressedThumb) {
                        seekPlayer((int) rightTime);
                    } else {
                        seekPlayer((int) leftTime);
                    }
                    break;
                // Releasing a thumb reports the new start before userScrolling is cleared, because
                // dispatchTimelineChange only calls back while userScrolling is true or
                // ignoreState is set.
                case MotionEvent.ACTION_UP:
                    dispatchTimelineChange(inner, false);
                    userScrolling = false;
                    break;
                case MotionEvent.ACTION_DOWN:
                    userScrolling = true;
                    break;
            }
            if (fromUser && !inner && seekTimelineCallback != null) {
                // The reported length is capped at 3000 ms; for example, a 12000 ms selection
                // reports 3000, and a 2000 ms one reports 2000.
                seekTimelineCallback.onSelectionChanged(Math.min((long) 3000, rightTime - leftTime));
            }
        }

        @Override
        public void onValueChanged(long minValue) {
            if (seekTimelineCallback != null) {
                seekTimelineCallback.onSelectionChanged(Math.min((long) 3000, rightTime - leftTime));
            }
        }
    };

    public final void forwardFrameBitmap(FrameSource2 source, int idx, Bitmap bitmap) {
        onFrameExtracted(source, idx, bitmap);
    }

    // horizontal scroll distance of the timeline, derived from the first visible item
    private int getScrollXDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) timelineRecycler.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        if (firstVisibleChildView == null) {
            return 0;
        }
        int itemWidth = firstVisibleChildView.getWidth();
        return (position) * itemWidth - firstVisibleChildView.getLeft();
    }

    public boolean userScrolling = false;
    public long scrollStartLeft = 0;
    public long scrollStartRight = 0;
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);
            // Drag start records the selection, so that on idle a callback fires only if scrolling
            // actually moved it.
            switch (state) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (userScrolling) {
                        if (scrollStartLeft != leftTime || scrollStartRight != rightTime) {
                            dispatchTimelineChange(false, false);
                        }
                        userScrolling = false;
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    scrollStartLeft = leftTime;
                    scrollStartRight = rightTime;
                    userScrolling = true;
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int scrollX = getScrollXDistance();
            int diff = Math.abs(lastScrollX - scrollX);
            // Changes smaller than scrollThreshold are ignored, and lastScrollX is not updated, so
            // small moves add up until they cross the threshold.
            if (diff < scrollThreshold) {
                return;
            }
            long diffMs;
            // a scroll position of minus the start padding means the timeline is at its very beginning
            if (scrollX == -TPViewUtil.dpToPx(getContext(), 16f)) {
                scrollOffset = 0;
                diffMs = 0;
            } else {
                // Example: scrollX 340, 16dp = 48 px, trailingSpace 10 and timePerPixel 30 give
                // scrollOffset = 30 * 398 = 11940 ms.
                scrollOffset = (long) (timePerPixel * (scrollX + TPViewUtil.dpToPx(getContext(), 16f) + trailingSpace));
                diffMs = scrollOffset;
            }
            // The selection keeps its place on screen, so its absolute times shift by the new
            // scroll offset.
            leftTime = rangeSeekBar.getSelectedMinValue() + diffMs;
            rightTime = rangeSeekBar.getSelectedMaxValue() + diffMs;
            lastScrollX = scrollX;
            if (userScrolling) {
                seekPlayer((int) (leftTime));
            }
        }
    };

    /**
     * The callback fires only during a user gesture unless ignoreState forces it; the playhead
     * animation is always restarted.
     */
    public final void dispatchTimelineChange(boolean seek, boolean ignoreState) {
        if (seekTimelineCallback != null && (userScrolling || ignoreState)) {
            seekTimelineCallback.onTimelineScrolled((int) (leftTime), seek);
        }
        chooseImage.clearAnimation();
        // Any running animator is cancelled before animateChoose replaces it, so two animators
        // never move the playhead at once.
        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }
        animateChoose(seek);
    }

    public final void dispatchTimelineChangeSimple(boolean fromUser) {
        dispatchTimelineChange(fromUser, false);
    }

    public final void seekPlayer(int seekOffset) {
        // Seeks are forwarded only while the user is dragging or scrolling, but the playhead is
        // hidden on every call; animateChoose shows it again.
        if (seekTimelineCallback != null && userScrolling) {
            seekTimelineCallback.seekTo(seekOffset);
        }
        chooseImage.setVisibility(View.GONE);
    }

    public void onPlaybackPosition(int position) {
        // When playback reaches the selection end, the start is re-dispatched with ignoreState
        // set, so the callback fires without a gesture; in autoPlay mode the method returns here
        // instead.
        if (position >= rightTime) {
            if (autoPlay) {
                return;
            }
            dispatchTimelineChange(false, true);
        }
        // The playhead is only started while no animator exists; animator is cleared only on
        // detach, so later calls do not restart it.
        if (animator == null) {
            updateChoose();
        }
    }

    /**
     * Returns the absolute selection start, or 0 before setup has created the seek bar.
     */
    public long getLeftProgress() {
        if (null == rangeSeekBar) {
            return 0;
        }
        return rangeSeekBar.getSelectedMinValue() + scrollOffset;
    }

    public long getRightProgress() {
        if (null == rangeSeekBar) {
            return 0;
        }
        return rangeSeekBar.getSelectedMaxValue() + scrollOffset;
    }

    public long getScrollPos() {
        return scrollOffset;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // The animator and its listener are dropped, so the playhead is no longer updated after
        // the view leaves the window.
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

    public void updateChoose() {
        animateChoose(false);
    }

    public void animateChoose(boolean isDrag) {
        // Nothing happens before attach, so a playhead animation started too early is skipped and
        // not queued.
        if (attached) {
            chooseImage.setVisibility(duration == 0 ? View.GONE : View.VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) chooseImage.getLayoutParams();
            float left = TPViewUtil.dpToPx(getContext(), 14.0F);
            // Example: 14dp = 42 px, leftTime 12000, scrollOffset 6000 and pixelsPerMs 0.033 give
            // startLeft = 42 + 200 = 242 px. The end uses an 8dp base instead.
            int startLeft = (int) (left + ((leftTime - (isDrag ? baseOffset : scrollOffset)) * pixelsPerMs));
            float right = TPViewUtil.dpToPx(getContext(), 8.0F);
            int endLeft = (int) (right + ((rightTime - (isDrag ? baseOffset : scrollOffset)) * pixelsPerMs));
            // This reduces to rightTime - leftTime, so the playhead crosses the selection at
            // playback speed, in ms.
            long duration = rightTime - scrollOffset - (leftTime - scrollOffset);
            // An empty or inverted selection returns before a new animator is created, which
            // leaves the previous animator field in place.
            if (duration <= 0) {
                return;
            }
            animator = ValueAnimator.ofInt(startLeft, endLeft);
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The layout params object is reused, and setLayoutParams is called again so
                    // the new margin triggers a layout.
                    params.leftMargin = (int) animation.getAnimatedValue();
                    chooseImage.setLayoutParams(params);
                }
            });
            animator.start();
        }
    }

    public void clearChooseLayout() {
        chooseLayout.removeAllViews();
        chooseLayout.destroyDrawingCache();
    }

    public void setAutoPlay(boolean auto) {
        this.autoPlay = auto;
    }

    public void setSeekTimelineCallback(SeekTimelineCallback seekTimelineCallback) {
        this.seekTimelineCallback = seekTimelineCallback;
    }

    /**
     * Pauses or resumes the playhead animation to match playback without restarting it, so its
     * position is kept.
     */
    public void setTargetPlaying(boolean playing) {
        if (playing) {
            if (null != animator && animator.isPaused()) {
                animator.resume();
            }
        } else {
            if (null != animator && animator.isRunning()) {
                animator.pause();
            }
        }
    }

    public void setTouchEnable(boolean enable) {
        // Requires setup first, because rangeSeekBar is null until then.
        rangeSeekBar.setTouchEnable(enable);
    }


    /**
     * The inner flag picks the offset just as in the range listener: baseOffset for inner,
     * scrollOffset otherwise.
     */
    public long getLeftTimeWithOffset(boolean inner) {
        if (null == rangeSeekBar) {
            return 0;
        }
        return rangeSeekBar.getSelectedMinValue() + (inner ? baseOffset : scrollOffset);
    }

    public long getRightTimeWithOffset(boolean inner) {
        if (null == rangeSeekBar) {
            return 0;
        }
        return rangeSeekBar.getSelectedMaxValue() + (inner ? baseOffset : scrollOffset);
    }

    public long getOffsetFor(boolean inner) {
        return inner ? baseOffset : scrollOffset;
    }

    /**
     * The host receives seeks during gestures, the selection start after a scroll, drag or
     * playback end, and the capped selection length.
     */
    public interface SeekTimelineCallback {
        void seekTo(int position);

        void onTimelineScrolled(int position, boolean fromUser);

        void onSelectionChanged(long selectionLength);
    }

    public void setup(FrameSource2 frameExtractor, long duration, long segmentDuration, long startTime,
            long endTime, long baseOffset, boolean isVideo, boolean ignoreScroll) {
        // ignoreScroll is stored before setupInternal runs, because setupInternal reads it when
        // placing the thumbs; the overload without this flag keeps whatever value was set last.
        this.ignoreScroll = ignoreScroll;
        setupInternal(frameExtractor, duration, segmentDuration, startTime, endTime, baseOffset, isVideo);
    }

    public void setup(FrameSource2 frameExtractor, long duration, long segmentDuration, long startTime,
            long endTime, long baseOffset, boolean isVideo) {
        setupInternal(frameExtractor, duration, segmentDuration, startTime, endTime, baseOffset, isVideo);
    }
}
