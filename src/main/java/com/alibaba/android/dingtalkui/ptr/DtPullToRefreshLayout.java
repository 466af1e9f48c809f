/*
 * Wraps the ptr frame with a fixed pull configuration and a swappable header that is both its
 * header view and a UI handler. Ending a refresh is two steps. First the header's completion
 * display is shown, then refreshComplete() is posted to run after a delay. The same runnable is
 * posted and removed, so detaching cancels a pending completion and resets the header.
 */
package com.alibaba.android.dingtalkui.ptr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class DtPullToRefreshLayout extends PtrFrameLayout {

    public PullRefreshHeader header;

    /**
     * One shared instance, so the posting methods and onDetachedFromWindow add and remove the same
     * callback.
     */
    public Runnable completeRunnable = new Runnable() {
        @Override
        public void run() {
            refreshComplete();
        }
    };

    public DtPullToRefreshLayout(Context context) {
        this(context, null);
    }

    public DtPullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtPullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initConfig();
    }

    public void completeRefresh() {
        if (header != null) {
            header.showComplete();
        }
        // 1000 ms matches the four-ball header's completion animation, so it plays through before
        // refreshComplete() runs.
        postDelayed(completeRunnable, 1000);
    }

    /**
     * Same as completeRefresh, but with a caller-chosen delay in milliseconds before
     * refreshComplete().
     */
    public void completeRefreshAfter(long time) {
        if (header != null) {
            header.showComplete();
        }
        postDelayed(completeRunnable, time);
    }

    /**
     * Sets pull resistance 1.7, a refresh ratio of 1.2, which the headers compare against in
     * onUIPositionChange, no minimum loading time, 500 ms closing durations, and keeps the header
     * shown while refreshing.
     */
    public void initConfig() {
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setLoadingMinTime(0);
        setDurationToClose(500);

        setDurationToCloseHeader(500);
        setKeepHeaderWhenRefresh(true);
    }

    /**
     * Installs the four-ball header as both the header view and a UI handler. Text content must be
     * set after this, because it is only passed to the header present at that time.
     */
    public void setupDefaultHeader() {
        header = new DtPull2RefreshHeaderWithFourBall(getContext());
        setHeaderView(header.getView());
        addPtrUIHandler(header);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resetting stops header animators, including the four-ball's endless rotation; removing
        // the callback keeps refreshComplete() from running after detach.
        if (header != null) {
            header.reset();
        }
        removeCallbacks(completeRunnable);
    }

    public void setHeader(PullRefreshHeader header) {
        // A null header is ignored and the current one kept. The outgoing header stops getting the
        // frame's callbacks before the field is overwritten; the incoming one gets them.
        if (header != null) {
            removePtrUIHandler(this.header);
            this.header = header;
            setHeaderView(header.getView());
            addPtrUIHandler(this.header);
        }
    }

    /**
     * Only the current header receives the content. With no header it is dropped, and a later
     * setHeader does not carry it over.
     */
    public void setHeaderTextContent(HeaderTextContent textContent) {
        if (header != null) {
            header.setHeaderTextContent(textContent);
        }
    }

    public static class HeaderTextContent {
        public String pullText;        // 下拉刷新
        public String releaseText;     // 放开刷新
        public String loadingText;     // 刷新中...
        public String completeText;    // 刷新完成

        public enum State {
            PULL,
            RELEASE,
            LOADING,
            COMPLETE
        }

        /**
         * A null text view is ignored. The text is set only when it differs, so repeated calls on
         * every pull movement don't rewrite an unchanged label.
         */
        public void applyState(TextView textView, State state) {
            if (textView != null) {
                String target = getTextForState(state);
                if (!TextUtils.equals(target, textView.getText())) {
                    textView.setText(target);
                }
            }
        }

        /**
         * Returns each string as stored, including null when it was never set; a null state fails
         * at the switch.
         */
        public String getTextForState(State state) {
            switch (state) {
                case PULL:
                    return pullText;
                case RELEASE:
                    return releaseText;
                case LOADING:
                    return loadingText;
                case COMPLETE:
                    return completeText;
                default:
                    break;
            }
            return "";
        }
    }
}
