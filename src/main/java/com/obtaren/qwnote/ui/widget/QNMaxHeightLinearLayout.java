/*
 * A LinearLayout that can cap its own measured height at a pixel limit. The cap comes from a
 * styled attribute in the constructor or from setMaxHeight. onMeasure rewrites the incoming height
 * spec through constrainedHeightMeasureSpec before LinearLayout measures, and Integer.MAX_VALUE
 * means no cap.
 */
package com.obtaren.qwnote.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obtaren.qwnote.ui.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MethodOnlyMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SuppressLint({"CustomViewStyleable"})
@SourceDebugExtension("SMAP\nQNMaxHeightLinearLayout.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QNMaxHeightLinearLayout.kt\ncom/obtaren/qwnote/ui/widget/QNMaxHeightLinearLayout\n+ 2 Context.kt\nandroidx/core/content/ContextKt\n*L\n1#1,67:1\n59#2,2:68\n*S KotlinDebug\n*F\n+ 1 QNMaxHeightLinearLayout.kt\ncom/obtaren/qwnote/ui/widget/QNMaxHeightLinearLayout\n*L\n33#1:68,2\n*E\n")
public final class QNMaxHeightLinearLayout extends LinearLayout {
    // Integer.MAX_VALUE disables the cap; setMaxHeight keeps any other value at 0 or above.
    private int maxHeight;

    @MethodOnlyMarker
    public QNMaxHeightLinearLayout(@NonNull Context context) {
        // Mask 6 makes attrs null and defStyleAttr 0 in the bitmask constructor.
        this(context, null, 0, 6, null);
    }

    @MethodOnlyMarker
    public QNMaxHeightLinearLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        // Mask 4 keeps the attributes and defaults only defStyleAttr to 0.
        this(context, attributeSet, 0, 4, null);
    }

    @MethodOnlyMarker
    public QNMaxHeightLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before setMaxHeight so that a missing attribute, which also yields
        // Integer.MAX_VALUE, finds the value unchanged and skips requestLayout.
        this.maxHeight = Integer.MAX_VALUE;
        TypedArray obtainedAttrs = context.obtainStyledAttributes(attrs, R.styleable.qwennote_MaxHeightLinearLayout, defStyleAttr, 0);
        setMaxHeight(obtainedAttrs.getDimensionPixelSize(R.styleable.qwennote_MaxHeightLinearLayout_qwennote_maxHeight, Integer.MAX_VALUE));
        obtainedAttrs.recycle();
    }

    public QNMaxHeightLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of mask replaces attributeSet with null, and bit 4 replaces defStyleAttr with 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final int getMaxHeight() {
        return this.maxHeight;
    }

    @Override // android.widget.LinearLayout, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height spec is changed; the width is measured as LinearLayout normally would.
        super.onMeasure(widthMeasureSpec, constrainedHeightMeasureSpec(heightMeasureSpec));
    }

    // Caps the height spec at maxHeight, keeping EXACTLY and turning anything else into AT_MOST.
    private final int constrainedHeightMeasureSpec(int heightMeasureSpec) {
        // With no cap, the spec is returned untouched.
        if (this.maxHeight != Integer.MAX_VALUE) {
            int maxMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int maxSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // With maxHeight 300: AT_MOST 500 becomes AT_MOST 300, EXACTLY 500 becomes EXACTLY 300,
            // UNSPECIFIED becomes AT_MOST 300, and AT_MOST 200 is passed through.
            if (maxMode == View.MeasureSpec.UNSPECIFIED || maxSize > this.maxHeight) {
                int constrainedMode = maxMode == View.MeasureSpec.EXACTLY ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
                return View.MeasureSpec.makeMeasureSpec(this.maxHeight, constrainedMode);
            }
            return heightMeasureSpec;
        }
        return heightMeasureSpec;
    }

    public final void setMaxHeight(int maxHeight) {
        // Negative limits are clamped, so -5 behaves like 0 and caps the height at zero.
        int newMaxHeight = maxHeight < 0 ? 0 : maxHeight;
        // An unchanged value returns early to avoid a needless relayout.
        if (this.maxHeight == newMaxHeight) {
            return;
        }
        this.maxHeight = newMaxHeight;
        // A changed cap takes effect only at the next measure pass.
        requestLayout();
    }
}
