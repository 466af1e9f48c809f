/*
 * Draws a Lottie animation scaled uniformly so that the composition's width fills the view's
 * width, with the top-left corner as the fixed point. Each constructor funnels into the
 * three-argument one, which creates the single Matrix that every frame reuses. Before the normal
 * Lottie drawing runs, onDraw rebuilds that matrix from the current composition and installs it on
 * the canvas.
 */
package com.alibaba.android.dingtalkbase.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class TopAlignedLottieAnimationView extends LottieAnimationView {
    @NonNull
    public final Matrix matrix;

    @MethodOnlyMarker
    public TopAlignedLottieAnimationView(@NonNull Context context) {
        this(context, null, 0, 6, null);
    }

    @MethodOnlyMarker
    public TopAlignedLottieAnimationView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    @MethodOnlyMarker
    public TopAlignedLottieAnimationView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.matrix = new Matrix();
    }

    /**
     * The bit mask chooses defaults: bit 2 replaces the attribute set with null and bit 4 replaces
     * the style with 0, so a mask of 6 defaults both and 4 defaults only the style.
     */
    public TopAlignedLottieAnimationView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker constructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    // Scales the animation to the view width, anchored at the top-left corner.
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // Stays null when there is no composition or no bounds, and then the canvas is left as it
        // was.
        Float f = null;
        LottieComposition composition = getComposition();
        if (composition != null) {
            Rect bounds = composition.getBounds();
            if (bounds != null) {
                f = Float.valueOf(bounds.width());
            }
            if (f != null) {
                float floatValue = f.floatValue();
                // A zero width would divide by zero below, so that case is skipped and drawing
                // stays unscaled.
                if (floatValue > 0.0f) {
                    this.matrix.reset();
                    // For example, a composition 360 wide in a view 1080 wide gives 3.0 on both
                    // axes, which keeps the aspect ratio.
                    float width = getWidth() / floatValue;
                    this.matrix.postScale(width, width, 0.0f, 0.0f);
                    // setMatrix replaces the canvas's current matrix instead of concatenating with
                    // it.
                    canvas.setMatrix(this.matrix);
                }
            }
        }
        super.onDraw(canvas);
    }
}
