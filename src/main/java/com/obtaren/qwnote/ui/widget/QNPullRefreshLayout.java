/*
 * Pull-to-refresh container built on QNPullRefreshCoreLayout that shows an animated Lottie spinner
 * in a header above a single FrameLayout content child. After inflation, onFinishInflate hands the
 * child and a generated header to the base layout. The base then drives the spinner through the
 * overridden hooks, which fade and scrub it while pulling, loop it while refreshing and hide it on
 * completion or reset. A pull can start only when the content can't scroll up. setDataRefreshing
 * lets callers show or end the refresh visual from their own loading state, and
 * suppressNextRefreshCallback keeps such a programmatic start from reaching the refresh listener.
 */
package com.obtaren.qwnote.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.value.LottieValueCallback;
import com.obtaren.qwnote.ui.R;
import com.obtaren.qwnote.ui.pulltorefresh.QNPullRefreshCoreLayout;

import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import kotlin.jvm.functions.Function0;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.LottieProperty;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
@SuppressLint({"CustomViewStyleable"})
public final class QNPullRefreshLayout extends QNPullRefreshCoreLayout {
    @Deprecated
    public static final int AUTO_REFRESH_REVEAL_DURATION_MS = 300;
    @Deprecated
    public static final int CLOSE_HEADER_DURATION_MS = 500;
    @Deprecated
    public static final int EXPECTED_CONTENT_CHILD_COUNT = 1;
    @Deprecated
    @NonNull
    public static final String INDICATOR_ASSET_NAME = "qwennote_pull_refresh_loading.json";
    @Deprecated
    public static final int MINIMUM_REFRESH_DURATION_MS = 500;
    @Deprecated
    public static final float PULL_RESISTANCE = 1.7f;
    @Deprecated
    public static final int SETTLE_TO_HEADER_DURATION_MS = 500;
    @Deprecated
    public static final float TRIGGER_DISTANCE_HEADER_RATIO = 2.5f;
    // The caller's loading state from setDataRefreshing; read again by the posted retry in
    // showDataRefreshVisualIfStillRefreshing.
    private boolean dataRefreshing;
    @Nullable
    private OnChildScrollUpCallback childScrollUpCallback;
    // Header height in pixels; it is also the pull distance that gives full indicator opacity and
    // the value passed as the header hold offset.
    private final int indicatorSize;
    // Attribute-supplied shift applied to the spinner as translationY.
    private final int indicatorVerticalOffset;

    @Nullable
    private LottieAnimationView indicator;
    // Width and height of the spinner view itself, centred inside the taller header.
    private final int indicatorVisualSize;

    @Nullable
    private Function0<Unit> refreshListener;
    // Set by showDataRefreshVisualIfNeeded and consumed by the next onRefreshTriggered, so a
    // programmatic refresh doesn't invoke refreshListener.
    private boolean suppressNextRefreshCallback;
    @NonNull
    private static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public interface OnChildScrollUpCallback {
        /**
         * Returns true while the content can still scroll toward its top, which keeps a pull from
         * starting.
         */
        boolean canChildScrollUp(@NonNull QNPullRefreshLayout parent, @NonNull View child);
    }

    @MethodOnlyMarker
    public QNPullRefreshLayout(@NonNull Context context) {
        // Mask 2 makes the attribute set null in the bitmask constructor.
        this(context, null, 2, null);
    }

    @MethodOnlyMarker
    public QNPullRefreshLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.indicatorSize = getResources().getDimensionPixelSize(R.dimen.qwennote_pull_refresh_indicator_size);
        this.indicatorVisualSize = getResources().getDimensionPixelSize(R.dimen.qwennote_circular_progress_default_size);
        // Only the indicator offset is read from attributes; every other setting below is fixed.
        TypedArray attrs = context.obtainStyledAttributes(attributeSet, R.styleable.qwennote_PullRefreshLayout);
        this.indicatorVerticalOffset = attrs.getDimensionPixelOffset(R.styleable.qwennote_PullRefreshLayout_qwennote_pullRefreshIndicatorOffset, 0);
        attrs.recycle();
        setClipChildren(false);
        setClipToPadding(false);
        setPullResistance(PULL_RESISTANCE);
        setRefreshTriggerRatio(TRIGGER_DISTANCE_HEADER_RATIO);
        setRefreshHeaderHoldOffset(this.indicatorSize);
        setMinimumRefreshDuration(MINIMUM_REFRESH_DURATION_MS);
        setSettleToHeaderDuration(SETTLE_TO_HEADER_DURATION_MS);
        setCloseHeaderDuration(CLOSE_HEADER_DURATION_MS);
        setKeepRefreshHeaderVisible(true);
        setHorizontalGestureGuardEnabled(true);
    }

    public QNPullRefreshLayout(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    public final void setOnRefreshListener(@Nullable Function0<Unit> resume) {
        this.refreshListener = resume;
    }

    public final void setDataRefreshing(boolean refreshing) {
        this.dataRefreshing = refreshing;
        // Turning refreshing off completes only a refresh that is running; if none is running,
        // just the flag changes.
        if (refreshing) {
            showDataRefreshVisualIfNeeded();
        } else if (isRefreshRunning()) {
            completeRefresh();
        }
    }

    public final void setOnChildScrollUpCallback(@Nullable OnChildScrollUpCallback callback) {
        this.childScrollUpCallback = callback;
    }

    @Override // com.obtaren.qwnote.ui.pulltorefresh.QNPullRefreshCoreLayout
    public boolean canStartRefresh(@NonNull View child) {
        // A pull may begin only when the content is already at its top.
        return !canChildScrollUp(child);
    }

    @Override // android.view.View
    public void onFinishInflate() {
        FrameLayout pullContent;
        // Exactly one child is required, and it must be a FrameLayout; otherwise Failures.fail is
        // called and the method returns before super.onFinishInflate.
        if (getChildCount() == EXPECTED_CONTENT_CHILD_COUNT) {
            View child = getChildAt(0);
            if (!(child instanceof FrameLayout)) {
                Failures.fail("QNPullRefreshLayout direct child must be a FrameLayout");
                return;
            }
            pullContent = (FrameLayout) child;
            setRefreshContentView(pullContent);
            // The header and indicator are created here, once the content child is known.
            setRefreshHeaderView(createHeaderView());
            super.onFinishInflate();
            return;
        }
        Failures.fail("QNPullRefreshLayout requires one direct FrameLayout child");
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        // Clearing dataRefreshing makes any retry still posted by showDataRefreshVisualIfNeeded do
        // nothing after detach.
        this.dataRefreshing = false;
        this.suppressNextRefreshCallback = false;
        hideLoadingIndicator();
        super.onDetachedFromWindow();
    }

    @Override // com.obtaren.qwnote.ui.pulltorefresh.QNPullRefreshCoreLayout
    public void onPullPositionChanged(int distance, int distance2) {
        // With indicatorSize 100, a pull of 50 gives alpha 0.5, and a pull of 150 clamps to 1.
        float headerAlpha = RangesKt.coerceIn((float) distance / this.indicatorSize, 0.0f, 1.0f);
        // The divisor is floored at 1 so a zero distance2 can't divide by zero. With distance2
        // 250, a pull of 50 sets the animation progress to 0.2.
        float denominator = distance2 < 1 ? 1.0f : distance2;
        float headerDistanceProgress = RangesKt.coerceIn(distance / denominator, 0.0f, 1.0f);
        LottieAnimationView lottieAnimationView = this.indicator;
        if (lottieAnimationView != null) {
            LottieAnimationView indicator = lottieAnimationView;
            // The view stays laid out while hidden.
            indicator.setVisibility(headerAlpha > 0.0f ? View.VISIBLE : View.INVISIBLE);
            indicator.setAlpha(headerAlpha);
            indicator.setProgress(headerDistanceProgress);
        }
    }

    @Override // com.obtaren.qwnote.ui.pulltorefresh.QNPullRefreshCoreLayout
    public void onRefreshPrepared() {
        LottieAnimationView lottieAnimationView = this.indicator;
        if (lottieAnimationView != null) {
            // Rewinds the spinner to its first frame, transparent but visible, ready for
            // onRefreshStarted to show it fully.
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setRepeatCount(0);
            lottieAnimationView.setProgress(0.0f);
            lottieAnimationView.setAlpha(0.0f);
            lottieAnimationView.setVisibility(View.VISIBLE);
        }
    }

    @Override // com.obtaren.qwnote.ui.pulltorefresh.QNPullRefreshCoreLayout
    public void onRefreshStarted() {
        LottieAnimationView lottieAnimationView = this.indicator;
        if (lottieAnimationView != null) {
            LottieAnimationView indicator = lottieAnimationView;
            indicator.setVisibility(View.VISIBLE);
            indicator.setAlpha(1.0f);
            // Loops forever from the start of each cycle. The isAnimating check avoids
            // restarting an animation already in progress.
            indicator.setRepeatCount(LottieDrawable.INFINITE);
            indicator.setRepeatMode(LottieDrawable.RESTART);
            if (!indicator.isAnimating()) {
                indicator.playAnimation();
            }
        }
    }

    @Override // com.obtaren.qwnote.ui.pulltorefresh.QNPullRefreshCoreLayout
    public void onRefreshTriggered() {
        // The flag is cleared on first use, so only one trigger is swallowed.
        if (this.suppressNextRefreshCallback) {
            this.suppressNextRefreshCallback = false;
        } else if (this.refreshListener != null) {
            Function0<Unit> function0 = this.refreshListener;
            if (function0 != null) {
                function0.invoke();
            }
        }
    }

    @Override // com.obtaren.qwnote.ui.pulltorefresh.QNPullRefreshCoreLayout
    public void onRefreshCompleted() {
        hideLoadingIndicator();
    }

    @Override // com.obtaren.qwnote.ui.pulltorefresh.QNPullRefreshCoreLayout
    public void onRefreshReset() {
        hideLoadingIndicator();
    }

    private final boolean canChildScrollUp(View child) {
        OnChildScrollUpCallback onChildScrollUpCallback = this.childScrollUpCallback;
        if (onChildScrollUpCallback != null) {
            return onChildScrollUpCallback.canChildScrollUp(this, child);
        }
        // Direction -1 asks whether the content can scroll up, meaning it is not at its top.
        return child.canScrollVertically(-1);
    }

    private final FrameLayout createHeaderView() {
        FrameLayout headerView = new FrameLayout(getContext());
        // The header is as tall as indicatorSize, while the spinner inside uses the smaller visual
        // size.
        headerView.setLayoutParams(new QNPullRefreshCoreLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.indicatorSize));
        headerView.setClipChildren(false);
        headerView.setClipToPadding(false);
        // The header and indicator are skipped by
        // accessibility services.
        headerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        LottieAnimationView indicator = createIndicator();
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(this.indicatorVisualSize, this.indicatorVisualSize);
        indicatorParams.gravity = Gravity.CENTER;
        headerView.addView(indicator, indicatorParams);
        this.indicator = indicator;
        return headerView;
    }

    private final LottieAnimationView createIndicator() {
        LottieAnimationView indicator = new LottieAnimationView(getContext());
        indicator.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        indicator.setVisibility(View.INVISIBLE);
        indicator.setAlpha(0.0f);
        indicator.setTranslationY(this.indicatorVerticalOffset);
        indicator.setAnimation(INDICATOR_ASSET_NAME);
        // The "**" key path matches every layer, so the whole animation is tinted with one theme
        // color.
        indicator.addValueCallback(new KeyPath("**"), LottieProperty.COLOR, new LottieValueCallback(Integer.valueOf(indicator.getContext().getColor(R.color.qwennote_common_level1_base_color))));
        return indicator;
    }

    // Stops the loop, rewinds to frame 0 and hides the spinner while keeping it in place; used on
    // completion, reset and detach.
    private final void hideLoadingIndicator() {
        LottieAnimationView lottieAnimationView = this.indicator;
        if (lottieAnimationView != null) {
            LottieAnimationView indicator = lottieAnimationView;
            indicator.cancelAnimation();
            indicator.setRepeatCount(0);
            indicator.setProgress(0.0f);
            indicator.setAlpha(0.0f);
            indicator.setVisibility(View.INVISIBLE);
        }
    }

    private final void showDataRefreshVisualIfNeeded() {
        // Nothing to reveal if a refresh is already running, whether started by a pull or by an
        // earlier call.
        if (isRefreshRunning()) {
            return;
        }
        // Before the first layout, the reveal is retried once after a post, and only if the caller
        // still reports refreshing by then.
        if (!isLaidOut()) {
            post(new Runnable() {
                @Override
                public final void run() {
                    QNPullRefreshLayout.showDataRefreshVisualIfStillRefreshing(QNPullRefreshLayout.this);
                }
            });
            return;
        }
        // Reveal the header as a refresh without notifying the refresh listener.
        this.suppressNextRefreshCallback = true;
        // The trigger offset becomes the indicator height only for this startRefresh call and is
        // then restored, so user pulls keep their own threshold.
        int previousTriggerOffset = getRefreshTriggerOffset();
        setRefreshTriggerOffset(this.indicatorSize);
        startRefresh(AUTO_REFRESH_REVEAL_DURATION_MS);
        setRefreshTriggerOffset(previousTriggerOffset);
        // If no refresh started, the flag is cleared so the next user pull still reaches the
        // listener.
        if (!isRefreshRunning()) {
            this.suppressNextRefreshCallback = false;
        }
    }

    // Used by the posted Runnable; it rechecks dataRefreshing because setDataRefreshing(false) or
    // a detach may have happened in between.
    public static void showDataRefreshVisualIfStillRefreshing(QNPullRefreshLayout layout) {
        if (layout.dataRefreshing) {
            layout.showDataRefreshVisualIfNeeded();
        }
    }
}
