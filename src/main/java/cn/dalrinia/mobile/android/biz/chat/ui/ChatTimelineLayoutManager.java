/*
 * Vertical linear layout manager for a chat timeline that can hold forward scrolling short of an
 * anchor item or of a recorded offset, and that can smooth-scroll an item to a computed offset. On
 * every scroll, scrollVerticallyBy asks anchorPositionProvider for a position. A non-negative
 * position caps forward scrolling where the anchor's bottom meets the bottom padding edge.
 * Otherwise, after enableAnchor, forward scrolling may only undo distance scrolled back since that
 * call. isAtAnchorEdge reports whether forward room remains under the same rules, and
 * disableAnchor ends offset mode.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Linear layout manager that can hold forward scrolling at an anchor item or at a recorded offset.
 */
@SourceDebugExtension("SMAP\nChatTimelineLayoutManager.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatTimelineLayoutManager.kt\ncn/dalrinia/mobile/android/biz/chat/ui/ChatTimelineLayoutManager\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,121:1\n1#2:122\n*E\n")
public final class ChatTimelineLayoutManager extends LinearLayoutManager {
    /**
     * Asked for the anchor adapter position on each scroll and edge query; null or a negative
     * result means there is no anchor item.
     */
    @Nullable
    public Function0<Integer> anchorPositionProvider;
    /**
     * Offset mode flag set by enableAnchor; consulted only when the provider yields no anchor
     * item.
     */
    public boolean anchorActive;
    /**
     * Net pixels scrolled backward since enableAnchor, kept within 0..Integer.MAX_VALUE; in offset
     * mode forward scrolling may not exceed it.
     */
    public int anchorOffset;


    /**
     * The target's top, less its top margin, settles offsetPx pixels below the top padding;
     * offsetPx receives the found view and durationMs receives the absolute pixel distance.
     */
    public final void smoothScrollToPositionWithOffset(@NonNull RecyclerView recyclerView, int position, @NonNull Function1<? super View, Integer> offsetPx, @NonNull Function1<? super Integer, Integer> durationMs) {
        recyclerView.getClass();
        offsetPx.getClass();
        durationMs.getClass();
        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                targetView.getClass();
                state.getClass();
                action.getClass();
                ViewGroup.LayoutParams layoutParams2 = targetView.getLayoutParams();
                layoutParams2.getClass();
                ViewGroup.MarginLayoutParams p = (RecyclerView.LayoutParams) layoutParams2;
                int viewTop = ChatTimelineLayoutManager.this.getDecoratedTop(targetView) - p.topMargin;
                int paddingTop = ChatTimelineLayoutManager.this.getPaddingTop();
                // Example: viewTop 500, offset 40 and padding 16 give dy 444, a forward scroll of
                // 444 px; a negative dy scrolls back.
                int dy = viewTop - (offsetPx.invoke(targetView).intValue() + paddingTop);
                // The duration is raised to at least 1 ms, so a zero or negative result from
                // durationMs still yields a valid action.
                action.update(0, dy, Math.max(1, durationMs.invoke(Integer.valueOf(Math.abs(dy))).intValue()), this.mDecelerateInterpolator);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }


    /**
     * Positive i scrolls toward later items; the result is the distance actually consumed, which
     * RecyclerView uses for overscroll and nested scrolling.
     */
    @Override
    public int scrollVerticallyBy(int i, @NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        recycler.getClass();
        state.getClass();
        Function0<Integer> provider = this.anchorPositionProvider;
        int anchorPosition = provider != null ? provider.invoke().intValue() : -1;
        // Forward scrolling stops once the anchor item's bottom reaches the bottom padding edge.
        if (anchorPosition >= 0 && i > 0) {
            // While the anchor is not laid out, steps of half the usable height are taken (at
            // least 1 px), so it can come into view without a long overshoot.
            int halfViewportHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
            int anchorStepSize = halfViewportHeight >= 1 ? halfViewportHeight : 1;
            int anchorConsumed = 0;
            int anchorRemaining = i;
            while (anchorRemaining > 0) {
                View anchorView = findViewByPosition(anchorPosition);
                // An unlaid anchor before the first visible item has already scrolled above the
                // viewport, so no further forward scrolling is allowed.
                if (anchorView == null && findFirstVisibleItemPosition() > anchorPosition) {
                    break;
                }
                Integer maxDistance = null;
                if (anchorView != null) {
                    // Overflow is how far the anchor's bottom lies below the bottom padding edge.
                    // Example: height 1000, padding 20 and bottom 1100 allow 120 px.
                    int overflow = (getDecoratedBottom(anchorView) - getHeight()) + getPaddingBottom();
                    if (overflow < 0) {
                        overflow = 0;
                    }
                    maxDistance = Integer.valueOf(overflow);
                }
                int step = Math.min(anchorRemaining, maxDistance != null ? maxDistance.intValue() : anchorStepSize);
                // A zero step means the anchor's bottom already sits at or above the edge.
                if (step <= 0) {
                    break;
                }
                int scrolled = super.scrollVerticallyBy(step, recycler, state);
                anchorConsumed += scrolled;
                anchorRemaining -= scrolled;
                // No progress means the content end was reached; stopping here avoids an endless
                // loop.
                if (scrolled <= 0) {
                    break;
                }
                View anchorViewAfterScroll = findViewByPosition(anchorPosition);
                if (anchorViewAfterScroll != null) {
                    // If the anchor came into view during a half-viewport step and ended above the
                    // edge, scroll back by the gap so its bottom lines up exactly, and return the
                    // net distance.
                    int gap = getHeight() - getPaddingBottom() - getDecoratedBottom(anchorViewAfterScroll);
                    if (gap < 0) {
                        gap = 0;
                    }
                    if (gap > 0) {
                        return anchorConsumed + super.scrollVerticallyBy(-gap, recycler, state);
                    }
                }
                // Partial consumption means content ran out before the step finished.
                if (scrolled < step) {
                    break;
                }
            }
            return anchorConsumed;
        }
        // Without an anchor item, forward scrolling is limited to the distance scrolled back since enableAnchor().
        if (anchorActive && i != 0) {
            if (i > 0) {
                // Example: i of 300 with anchorOffset 120 scrolls only 120.
                i = Math.min(i, anchorOffset);
            }
            if (i == 0) {
                return 0;
            }
            int consumed = super.scrollVerticallyBy(i, recycler, state);
            // Backward scrolls consume negative amounts and grow the allowance; forward scrolls
            // shrink it, and the long arithmetic with clamping keeps it within int range and never
            // below 0.
            anchorOffset = (int) kotlin.ranges.RangesKt.coerceIn((long) anchorOffset - consumed, 0L, 2147483647L);
            return consumed;
        }
        return super.scrollVerticallyBy(i, recycler, state);
    }

    /**
     * Starts offset mode with a zero allowance, so forward scrolling stays blocked until the user
     * scrolls back.
     */
    public final void enableAnchor() {
        anchorActive = true;
        anchorOffset = 0;
    }

    /**
     * True while forward room remains: the anchor's bottom lies below the bottom padding edge, or
     * an offset allowance is left. conservativeFallback is returned when the anchor is beyond the
     * last visible item, or when neither an anchor nor offset mode applies.
     */
    public final boolean isAtAnchorEdge(boolean conservativeFallback) {
        Function0<Integer> provider = anchorPositionProvider;
        int anchorPosition = provider != null ? provider.invoke().intValue() : -1;
        if (anchorPosition >= 0) {
            View anchoredView = findViewByPosition(anchorPosition);
            if (anchoredView != null) {
                return getDecoratedBottom(anchoredView) > getHeight() - getPaddingBottom();
            }
            if (findLastVisibleItemPosition() < anchorPosition) {
                return conservativeFallback;
            }
            return false;
        }
        if (anchorActive) {
            return anchorOffset > 0;
        }
        return conservativeFallback;
    }

    /**
     * Ends offset mode; a non-negative provider position still takes precedence in both scrolling
     * and edge checks.
     */
    public final void disableAnchor() {
        anchorActive = false;
        anchorOffset = 0;
    }

    @Nullable
    public final Function0<Integer> getAnchorPositionProvider() {
        return anchorPositionProvider;
    }

    public final void setAnchorPositionProvider(@Nullable Function0<Integer> function0) {
        anchorPositionProvider = function0;
    }

    public ChatTimelineLayoutManager(@NonNull Context context) {
        super(context);
        context.getClass();
    }
}
