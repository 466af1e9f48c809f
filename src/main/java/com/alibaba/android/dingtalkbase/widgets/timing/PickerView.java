/*
 * Vertical RecyclerView that acts as a wheel picker. A linear layout manager stacks the items, a
 * LinearSnapHelper settles the item nearest the center after a fling, and a touch listener keeps
 * the parent from taking the scroll gesture. Drawing is handled in dispatchDraw. On each pass it
 * scales, fades, tilts and shifts every visible child by how far its center sits from the view's
 * middle, so the middle item is full size and opaque and items near the edges shrink and turn
 * away.
 */
package com.alibaba.android.dingtalkbase.widgets.timing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

@SuppressLint("ClickableViewAccessibility")
public final class PickerView extends RecyclerView {
    /**
     * A child at the top or bottom edge is tilted this far, and a centered child is not tilted at
     * all.
     */
    public static final float MAX_ROTATION_ANGLE = 90f;

    public static final float SCALE_OFFSET = 0.7f;
    public static final float SCALE_FACTOR = 0.3f;
    public static final float ALPHA_OFFSET = 0.3f;
    public static final float ALPHA_FACTOR = 0.7f;
    public static final float TRANSLATION_EXPONENT = 3f;

    @NonNull
    public static final Companion COMPANION = new Companion(null);

    @MethodOnlyMarker
    public PickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // LinearLayoutManager defaults to vertical, which the center math in dispatchDraw assumes.
        setLayoutManager(new LinearLayoutManager(context));
        setOverScrollMode(OVER_SCROLL_NEVER);
        new LinearSnapHelper().attachToRecyclerView(this);
        // The listener returns false, so RecyclerView still handles the event after the parent is
        // told not to intercept it.
        setOnTouchListener((view, event) -> disallowParentIntercept(view, event));
    }

    @MethodOnlyMarker
    public PickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    // Bit 2 of the mask drops the attributes, bit 4 drops the default style.
    public PickerView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        // The two-argument constructor passes mask 4, which keeps attrs and forces defStyle to 0.
        // The one-argument constructor passes 6, which drops both.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    @MethodOnlyMarker
    public PickerView(@NonNull Context context) {
        this(context, (AttributeSet) null, 0, 6, null);
    }

    public static final boolean disallowParentIntercept(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    // Scales, fades, tilts and shifts each child by its distance from the vertical center.
    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            boolean below = false;
            // ratio is the child center divided by half the view height. With a height of 600, a
            // child centered at 300 gives 1 and one at 150 gives 0.5. One at 450 gives 1.5, is
            // marked below, and is folded to distance 0.5 by 2 - ratio.
            float center = (float) (child.getTop() + child.getBottom()) / 2.0F;
            float ratio = center / ((float) this.getMeasuredHeight() / 2.0F);
            if (ratio > 1.0F) {
                below = true;
            }

            float distance = below ? 2.0F - ratio : ratio;
            // With distance 1 (centered), scale and alpha are both 1.0. With distance 0.5, scale
            // is 0.85 and alpha is 0.65.
            float scale = (PickerView.SCALE_OFFSET + PickerView.SCALE_FACTOR * distance);
            // A NaN scale stops the loop, for example when the measured height and the child
            // center are both 0, and no later child is drawn in this pass.
            if (Float.isNaN(scale))
                break;

            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha((PickerView.ALPHA_OFFSET + PickerView.ALPHA_FACTOR * distance));
            float rotation = PickerView.MAX_ROTATION_ANGLE - PickerView.MAX_ROTATION_ANGLE * distance;
            // Children above the middle tilt by a positive angle and those below by the same
            // negative one; at distance 0.5 the angle is 45 degrees.
            child.setRotationX(below ? -rotation : rotation);
            if (rotation < PickerView.MAX_ROTATION_ANGLE) {
                // The angle is truncated to whole degrees, divided by 90 and cubed. For 45 degrees
                // this gives 0.125, so the child moves an eighth of its height toward the middle:
                // downward above it, upward below it.
                float translateDistance = (float) Math.pow((double) ((int) rotation / PickerView.MAX_ROTATION_ANGLE), PickerView.TRANSLATION_EXPONENT);
                float translationY = translateDistance * (float) child.getHeight() * (float) (below ? -1 : 1);
                child.setTranslationY(translationY);
            } else {
                // Reached when the angle is 90 or more, that is at distance 0 or below. The child
                // is moved one full height away from the middle: up when above, down when below.
                child.setTranslationY(-((float) child.getHeight() * (float) (below ? -1 : 1)));
            }

            // super.dispatchDraw is never called, so this loop is the only place children are
            // drawn.
            this.drawChild(canvas, child, this.getDrawingTime());
            child.invalidate();
        }

    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int flags) {}
    }
}
