/*
 * A ScrollView that caps its height from the screen size and turns touch and scroll activity into
 * four callbacks supplied at construction. dispatchTouchEvent records each gesture's start, its
 * direction and the current paginationVisit, and marks the span in which the ScrollView handles
 * the event. fling and computeScroll set flags for a fling that follows a forward drag.
 * onScrollChanged reads all of these to decide whether to call onNearEnd. onMeasure also records
 * the window configuration, calling onConfigChanged when it differs from the one recorded before
 * and refreshing the touch slop.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import kotlin.Pair;

import kotlin.jvm.functions.Function0;
import unnamed.EqualityChecks;
import kotlin.Unit;
public final class ScheduledHistoryScrollView extends ScrollView {

    public final Function0<Unit> onConfigChanged;

    public final Function0<Unit> onNearEnd;

    public final Function0<Unit> onPullDown;

    public final Function0<Unit> onTouchDown;

    /**
     * Set by the owner and compared by identity with downVisit, so replacing it stops onNearEnd
     * for a gesture that is already in progress.
     */
    public Object paginationVisit;

    /**
     * Null until the first measure with a positive width and height, and again after
     * resetWindowConfig.
     */
    public WindowConfiguration windowConfig;

    public Object downVisit;

    /**
     * The finger position at ACTION_DOWN; it is null outside a gesture, and while it is null every
     * move clears the direction.
     */
    public Pair<Float, Float> downPosition;
    /**
     * touching is true only inside super.dispatchTouchEvent, computingScroll only inside
     * super.computeScroll, and flingPending marks a fling that began during a forward drag.
     */
    public boolean touching;
    public boolean computingScroll;
    public boolean scrollingDown;
    public boolean flingPending;
    public int touchSlop;
    public float lastY;

    /**
     * Holds the four configuration fields that onMeasure compares; equality checks each field,
     * with fontScale compared through Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
     */
    public static final class WindowConfiguration {
        public final int densityDpi;
        public final float fontScale;
        public final int heightDp;
        public final int widthDp;

        /**
         * Mask bits 1, 2, 4 and 8 keep the current widthDp, heightDp, fontScale and densityDpi
         * respectively; for example, mask 12 replaces only the width and height.
         */
        public static WindowConfiguration copy$default(WindowConfiguration windowConfiguration, int widthDp, int heightDp, float fontScale, int densityDpi, int mask, Object unused) {
            if ((mask & 1) != 0) {
                widthDp = windowConfiguration.widthDp;
            }
            if ((mask & 2) != 0) {
                heightDp = windowConfiguration.heightDp;
            }
            if ((mask & 4) != 0) {
                fontScale = windowConfiguration.fontScale;
            }
            if ((mask & 8) != 0) {
                densityDpi = windowConfiguration.densityDpi;
            }
            return windowConfiguration.copy(widthDp, heightDp, fontScale, densityDpi);
        }

        public final int component1() {
            return this.widthDp;
        }

        public final int component2() {
            return this.heightDp;
        }

        public final float component3() {
            return this.fontScale;
        }

        public final int component4() {
            return this.densityDpi;
        }

        public final WindowConfiguration copy(int widthDp, int heightDp, float fontScale, int densityDpi) {
            return new WindowConfiguration(widthDp, heightDp, fontScale, densityDpi);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof WindowConfiguration)) {
                return false;
            }
            WindowConfiguration windowConfiguration = (WindowConfiguration) obj;
            if (this.widthDp != windowConfiguration.widthDp || this.heightDp != windowConfiguration.heightDp || Float.compare(this.fontScale, windowConfiguration.fontScale) != 0) {
                return false;
            }
            return this.densityDpi == windowConfiguration.densityDpi;
        }

        public final int getDensityDpi() {
            return this.densityDpi;
        }

        public final float getFontScale() {
            return this.fontScale;
        }

        public final int getHeightDp() {
            return this.heightDp;
        }

        public final int getWidthDp() {
            return this.widthDp;
        }

        @Override
        public int hashCode() {
            // Combines the same four fields as equals, using a factor of 31, so configurations
            // that are equal always hash alike.
            return (((((Integer.hashCode(this.widthDp) * 31) + Integer.hashCode(this.heightDp)) * 31) + Float.hashCode(this.fontScale)) * 31) + Integer.hashCode(this.densityDpi);
        }

        @Override
        public String toString() {
            return "WindowConfiguration(widthDp=" + this.widthDp + ", heightDp=" + this.heightDp + ", fontScale=" + this.fontScale + ", densityDpi=" + this.densityDpi + ')';
        }

        public WindowConfiguration(int widthDp, int heightDp, float fontScale, int densityDpi) {
            this.widthDp = widthDp;
            this.heightDp = heightDp;
            this.fontScale = fontScale;
            this.densityDpi = densityDpi;
        }
    }

    /**
     * The next measure then records the current configuration without calling onConfigChanged.
     */
    public final void resetWindowConfig() {
        this.windowConfig = null;
    }

    /**
     * Scroll steps of a running fling reach onScrollChanged inside super.computeScroll, so the
     * flag lets them be told apart from drag scrolls; the finally clears it even if super throws.
     * Once nothing is left to scroll toward the end, the remembered fling is dropped.
     */
    @Override
    public void computeScroll() {
        this.computingScroll = true;
        try {
            super.computeScroll();
        } finally {
            this.computingScroll = false;
        }
        if (!canScrollVertically(1)) {
            this.flingPending = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Captures the visit that this gesture belongs to and clears the
            // direction and fling state.
            case MotionEvent.ACTION_DOWN:
                this.onTouchDown.invoke();
                this.downVisit = this.paginationVisit;
                this.scrollingDown = false;
                this.flingPending = false;
                this.downPosition = new Pair<>(Float.valueOf(ev.getX()), Float.valueOf(ev.getY()));
                this.lastY = ev.getY();
                break;
            // A positive deltaY means the finger moved up, which scrolls toward
            // the end.
            case MotionEvent.ACTION_MOVE:
                Pair<Float, Float> pair = this.downPosition;
                float previousY = this.lastY;
                float deltaY = previousY - ev.getY();
                // Only a vertical drag beyond the touch slop counts as scrolling
                if (pair != null && Math.abs(ev.getY() - pair.getSecond().floatValue()) > this.touchSlop && Math.abs(ev.getY() - pair.getSecond().floatValue()) > Math.abs(ev.getX() - pair.getFirst().floatValue())) {
                    // A zero step keeps the last direction instead of resetting it.
                    if (deltaY != 0.0f) {
                        this.scrollingDown = deltaY > 0.0f;
                    }
                    // Each move event with a downward finger step calls onPullDown again.
                    if (deltaY < 0.0f) {
                        this.onPullDown.invoke();
                    }
                } else {
                    // Moves within the touch slop, mostly horizontal moves, or moves with no
                    // recorded down clear the direction.
                    this.scrollingDown = false;
                }
                this.lastY = ev.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                this.downPosition = null;
                this.scrollingDown = false;
                this.flingPending = false;
                break;
        }
        // touching stays true for the whole super call, so a fling started inside it on ACTION_UP
        // can set flingPending; the finally resets the flag even if dispatch throws.
        this.touching = true;
        boolean handled;
        try {
            handled = super.dispatchTouchEvent(ev);
        } finally {
            this.touching = false;
        }
        // scrollingDown is kept here and is only cleared by the next down or a
        // cancel.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            this.downPosition = null;
        }
        return handled;
    }

    @Override
    public void fling(int velocityY) {
        // A fling started outside touch dispatch, after a drag that was not forward, or with
        // velocity 0 or below clears the flag instead of setting it.
        this.flingPending = this.touching && this.scrollingDown && velocityY > 0;
        super.fling(velocityY);
    }

    public final Object getPaginationVisit() {
        return this.paginationVisit;
    }

    public final void setPaginationVisit(Object paginationVisit) {
        this.paginationVisit = paginationVisit;
    }

    /**
     * Caps the height at max(screenHeightDp - 200, 120) dp, converted to pixels and truncated, and
     * also at the parent's size when that is positive. For example, an 800 dp screen at density 3
     * gives 600 × 3 = 1800 px, while a 250 dp screen falls to the 120 dp floor, which is 360 px.
     * AT_MOST lets shorter content stay short.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size;
        int panelHeightDp = getResources().getConfiguration().screenHeightDp - 200;
        int maxHeight = (int) ((panelHeightDp < 120 ? 120 : panelHeightDp) * getResources().getDisplayMetrics().density);
        Integer specHeight = Integer.valueOf(View.MeasureSpec.getSize(heightMeasureSpec));
        // A parent size of 0 or less is ignored, and the cap alone applies.
        if (specHeight.intValue() <= 0) {
            specHeight = null;
        }
        if (specHeight != null) {
            size = specHeight.intValue();
        } else {
            size = maxHeight;
        }
        Configuration configuration = getResources().getConfiguration();
        WindowConfiguration windowConfiguration = new WindowConfiguration(configuration.screenWidthDp, configuration.screenHeightDp, configuration.fontScale, configuration.densityDpi);
        // Configurations with a zero width or height are skipped; the first valid one is only
        // recorded, and each later change calls onConfigChanged and rereads the touch slop for the
        // new density.
        if (windowConfiguration.getWidthDp() > 0 && windowConfiguration.getHeightDp() > 0 && !EqualityChecks.areEqual(this.windowConfig, windowConfiguration)) {
            if (this.windowConfig != null) {
                this.onConfigChanged.invoke();
            }
            this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            this.windowConfig = windowConfiguration;
        }
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Math.min(maxHeight, size), View.MeasureSpec.AT_MOST));
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only scrolls driven by a downward drag or its fling within the same pagination visit count
        if (this.downVisit != null && this.downVisit == this.paginationVisit && t > oldt) {
            if ((this.touching && this.scrollingDown) || (this.computingScroll && this.flingPending)) {
                this.onNearEnd.invoke();
            }
        }
    }

    public ScheduledHistoryScrollView(Context context, Function0<Unit> onNearEnd, Function0<Unit> onTouchDown, Function0<Unit> onPullDown, Function0<Unit> onConfigChanged) {
        super(context);
        this.onNearEnd = onNearEnd;
        this.onTouchDown = onTouchDown;
        this.onPullDown = onPullDown;
        this.onConfigChanged = onConfigChanged;
        // The touch slop read here is replaced on every recorded configuration change in
        // onMeasure.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
