/*
 * A horizontal scroller that hosts the clip strip between two spacers, each at least half a screen
 * wide. The spacers let any point of the timeline scroll under the screen centre. setupClipArea
 * builds that row and must run before the show and scroll methods, which rely on clipArea
 * existing. While the user is touching, scroll changes are reported as the fraction of the strip
 * left of the screen centre. Programmatic scrolling through scrollToFraction is skipped during a
 * touch, and intercepting can be switched off so the strip's own drag handles get the events.
 */
package com.taobao.taopai.business.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.taobao.taopai.business.R;
import com.taobao.taopai.utils.TPViewUtil;

import unnamed.FrameSource2;

public class TPVideoHorizonScrollView extends HorizontalScrollView {

    public TPVideoHorizonScrollView(Context context) {
        super(context);
    }

    public TPVideoHorizonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TPVideoHorizonScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TPVideoClipAreaView clipArea;

    public View leftSpacer, rightSpacer;

    public LinearLayout contentLayout;

    /**
     * When true, onInterceptTouchEvent returns false, so child views such as the clip handles keep
     * their gestures.
     */
    public boolean interceptDisabled;

    /**
     * True from the first accepted touch event until ACTION_UP or ACTION_CANCEL; it gates scroll
     * reporting and scrollToFraction.
     */
    public boolean userTouching;

    public ScrollListener scrollListener;

    @Deprecated
    private int getScreenWidth() {
        return TPViewUtil.getScreenWidth(getContext());
    }

    public void disableIntercept() {
        interceptDisabled = true;
    }

    public void enableIntercept() {
        interceptDisabled = false;
    }

    /**
     * Hides the clip area.
     */
    public void hideClipArea() {
        if (clipArea != null) {
            clipArea.hideClipOverlay();
        }
    }

    /**
     * Sets up the video clip area
     * @param frameSource 源数据视频帧序列长度等信息
     * @param videoDuration 视频时长Ms
     * @param defaultClipDuration 每帧对应时长Ms
     * @param listener  事件监听
     */
    public void setupClipArea(FrameSource2 frameSource, int videoDuration,
                               int defaultClipDuration, TPVideoClipAreaView.ClipAreaListener listener) {
        contentLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setLayoutParams(layoutParams);
        removeAllViews();
        addView(contentLayout);
        leftSpacer = new View(getContext());
        leftSpacer.setBackgroundColor(0xFFFFFF);
        LinearLayout.LayoutParams spacerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(leftSpacer, spacerLayoutParams);
        leftSpacer.setMinimumWidth(getScreenWidth() / 2);
        // defaultClipDuration must be nonzero or the integer division throws; e.g. 7000 ms at 1000
        // ms per frame gives 7 frames, and the strip width is 7 times the thumbnail dimension.
        int frameCount = videoDuration / defaultClipDuration;
        int frameSize = getContext().getResources().getDimensionPixelSize(R.dimen.taopai_text_timeline_image_size) * (frameCount );
        clipArea = new TPVideoClipAreaView(getContext());
        contentLayout.addView(clipArea, new LinearLayout.LayoutParams(frameSize, ViewGroup.LayoutParams.MATCH_PARENT));
        clipArea.setClipAreaChangedListener(listener);
        // The maximum equals the whole video, so layoutClipArea takes its short-video branch;
        // loadFrames runs first to supply videoDuration.
        clipArea.setMaxClipDuration(videoDuration);
        clipArea.loadFrames(frameSource, videoDuration, frameCount);

        // 布局剪取区域 默认宽度为3000ms
        clipArea.layoutClipArea(frameSize, 3000);

        rightSpacer = new View(getContext());
        rightSpacer.setBackgroundColor(0xFFFFFF);
        LinearLayout.LayoutParams rightSpacerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rightSpacer.setMinimumWidth(getScreenWidth() / 2);
        contentLayout.addView(rightSpacer, rightSpacerLayoutParams);
    }

    public void showClipRange(int startMs, int endMs) {
        if (clipArea != null) {
            clipArea.showClipRange(startMs, endMs);
        }
    }

    public void showClipAroundCenter(int recommendDuration) {
        if (clipArea != null) {
            clipArea.showClipAroundCenter(recommendDuration);
        }
    }

    @Override
    public void fling(int velocityX) {
        // The velocity is divided by 1000 before it reaches the base class, which greatly shortens
        // flings.
        super.fling(velocityX / 1000);
    }

    /**
     * Scrolls so that x = fraction × strip width becomes the scroll position; with the half-screen
     * left spacer, that point lands near the screen centre. The scroll is posted to run later and
     * is skipped during a user touch or before the strip has been laid out.
     */
    public void scrollToFraction(float fraction) {
        if (userTouching) {
            return;
        }
        if (clipArea.getWidth() == 0) {
            return;
        }
        final int target = (int) (clipArea.getWidth() * fraction);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(target, 0);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptDisabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (userTouching) {
            int width = clipArea.getWidth();
            int[] location = new int[2];
            clipArea.getLocationInWindow(location);
            // Offset of the screen centre inside the strip, in window coordinates; e.g. centre 540
            // and strip left at -160 give 700, which is a fraction of 1/3 on a 2100 px strip.
            int startX = getScreenWidth() / 2 - location[0];
            if (scrollListener != null) {
                scrollListener.onScrollFraction(startX * 1.0f / width);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A new gesture is refused unless the clip area reports frame extraction as started;
        // refused gestures leave userTouching unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && clipArea != null && !clipArea.isExtractingFrames()) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            userTouching = false;
        } else {
            userTouching = true;
        }
        if (scrollListener != null) {
            scrollListener.onUserTouch();
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface ScrollListener {
        void onScrollFraction(float f);
        void onUserTouch();
    }

}
