/*
 * A FrameLayout that paints a filled rounded rectangle with a drop shadow behind its children. The
 * constructor builds the paint, insets the children with padding on all sides, and turns drawing
 * on. onSizeChanged rebuilds shadowPath to cover the full new bounds. onDraw then fills that path,
 * and because a ViewGroup draws its children after onDraw, the shape stays underneath them.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * <p>Layout with shadow background around it.</p>
 */
public final class PopupShadowLayout extends FrameLayout {
    /**
     * Shadow blur radius and x/y offsets in dp; the constructor converts each to px before passing
     * it to setShadowLayer.
     */
    public static final float SHADOW_RADIUS_DP = 3f;
    public static final float SHADOW_DX_DP = 1f;
    public static final float SHADOW_DY_DP = 1f;

    /**
     * Applied to all four sides, so children sit 2dp inside the edge of the drawn rectangle.
     */
    public static final float PADDING_DP = 2f;

    public static final float CORNER_RADIUS_DP = 8f;

    @NonNull
    public static final Companion Companion = new Companion();

    /**
     * Stays empty until the first onSizeChanged, so nothing is painted before layout.
     */
    @NonNull
    public Path shadowPath = new Path();

    /**
     * The constructor replaces this default paint with the configured one.
     */
    @NonNull
    public Paint shadowPaint = new Paint();

    @MethodOnlyMarker
    public PopupShadowLayout(@NonNull Context context) {
        this(context, null, 0, 6, null);
    }

    @MethodOnlyMarker
    public PopupShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    // Default-arguments bridge: bit 2 of mask selects the default attrs, bit 4 the default defStyleAttr
    public PopupShadowLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @MethodOnlyMarker
    public PopupShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Paint paint = new Paint();

        // Colour of the cast shadow only; the rectangle's own fill is set separately below.
        int shadowColor = ContextUtils.getColor5(context, R.color.dt_rich_input_color_picker_shadow_color);

        paint.setShadowLayer(
                AndTools.dp2px(context, SHADOW_RADIUS_DP), // radius
                AndTools.dp2px(context, SHADOW_DX_DP), // dx
                AndTools.dp2px(context, SHADOW_DY_DP), // dy
                shadowColor
        );

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Fill colour of the rectangle; the shadow layer is cast from this shape.
        paint.setColor(ContextUtils.getColor5(context, R.color.ui_common_transparent_cell_bg_color));

        this.shadowPaint = paint;
        this.shadowPath = new Path();

        int padding = AndTools.dp2px(context, PADDING_DP);
        // Padding is set in the constructor, so it overrides any padding that came from attrs.
        setPadding(padding, padding, padding, padding);

        // This must be set, otherwise #onDraw will not be called
        setWillNotDraw(false);
    }

    // ~ overrides

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // The path is drawn after the superclass's own drawing but before the children, which are
        // dispatched later.
        super.onDraw(canvas);
        canvas.drawPath(shadowPath, shadowPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Path path = shadowPath;

        // Resetting first stops rectangles from earlier sizes from piling up in the same path.
        path.reset();

        float radius = AndTools.dp2px(getContext(), CORNER_RADIUS_DP);

        // For example, a 200x100px view on a 3x screen, where 8dp is 24px, gets a rectangle from
        // (0,0) to (200,100) with 24px corners.
        path.addRoundRect(0f, 0f, (float) w, (float) h, radius, radius, Path.Direction.CW);
    }

    // ~ inner structures

    public static final class Companion {
        public Companion() {}
    }
}
