/*
 * Base view that fills its whole bounds with a vertical linear gradient. Subclasses give the
 * colors and positions and may override gradientColorRes. On each size change the base class
 * resolves that color, builds a gradient from the top to the view's height and stores it in the
 * shared paint, which onDraw then uses to fill the view.
 */
package com.obtaren.qwnote.saas.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.obtaren.qwnote.ui.R;

import kotlin.math.MathKt;

import androidx.core.graphics.ColorUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class MinutesRealtimeEdgeFadeView extends View {
    @NonNull
    private final Paint paint = new Paint();
    @Deprecated
    public static final int MAX_ALPHA = 255;
    @NonNull
    private static final Companion Companion = new Companion(null);

    /**
     * Default color passed to colors() as base; subclasses may return another resource.
     */
    public int gradientColorRes() {
        return R.color.qwennote_bg_surface_base;
    }

    @MethodOnlyMarker
    public MinutesRealtimeEdgeFadeView(@NonNull Context context) {
        this(context, null, 0, 6, null);
    }

    @MethodOnlyMarker
    public MinutesRealtimeEdgeFadeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    @MethodOnlyMarker
    public MinutesRealtimeEdgeFadeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MinutesRealtimeEdgeFadeView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
            DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final int colorWithAlpha(int color, float alpha) {
        // Maps a 0..1 alpha onto 0..255 with rounding, keeping the RGB: 0.5 gives 128 (127.5
        // rounded), 1.0 gives 255.
        return ColorUtils.setAlphaComponent(color, MathKt.roundToInt(alpha * MAX_ALPHA));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero height leaves no range for the gradient, so the shader is dropped.
        if (h <= 0) {
            paint.setShader(null);
            return;
        }
        int base = getContext().getColor(gradientColorRes());
        // LinearGradient requires colors() and positions() to return arrays of equal length; CLAMP
        // holds the end colors beyond y = 0 and y = h.
        paint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, h, colors(base), positions(), Shader.TileMode.CLAMP));
    }

    @NonNull
    public abstract int[] colors(int base);

    @NonNull
    public abstract float[] positions();

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), paint);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
