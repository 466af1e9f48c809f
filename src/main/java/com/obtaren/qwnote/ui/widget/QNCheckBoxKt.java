/*
 * Builds the check box's look from its size variant. resolveCheckBoxMetrics maps a variant to dp
 * metrics. createCheckBoxBackground converts those metrics to pixels and assembles a
 * StateListDrawable of circles: filled with a tinted check icon when checked, a stroked ring when
 * unchecked, each with a faded disabled copy.
 */
package com.obtaren.qwnote.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import com.obtaren.qwnote.ui.R;

import kotlin.math.MathKt;

import unnamed.ColorUtils2;
import unnamed.DrawableLoader;
import android.annotation.NonNull;
import unnamed.Preconditions2;

public final class QNCheckBoxKt {

    public static final int QN_CHECKBOX_SIZE_COMPACT = 1;
    public static final int QN_CHECKBOX_SIZE_MEDIUM = 0;
    public static final int QN_CHECKBOX_SIZE_SMALL = 2;
    /**
     * Disabled states multiply a color's existing alpha by this factor, so an opaque 255 becomes
     * 102.
     */
    private static final float QN_CHECKBOX_DISABLED_ALPHA = 0.4F;

    private static final Drawable createCheckedBackground(Context context, int size, int iconSize, int fillColor, int iconTint) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setSize(size, size);

        // mutate gives this drawable its own state, so the tint does not change other users of the
        // same icon resource.
        Drawable iconDrawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.qwennote_ic_check_menu);
        if (iconDrawable != null) {
            Drawable tintedIcon = iconDrawable.mutate();
            tintedIcon.setTint(iconTint);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable, tintedIcon});
            // 17 is Gravity.CENTER. The layers are sized explicitly so the circle and the smaller
            // icon each stay centred at their own sizes, however large the check box bounds are.
            layerDrawable.setLayerSize(0, size, size);
            layerDrawable.setLayerGravity(0, 17);
            layerDrawable.setLayerSize(1, iconSize, iconSize);
            layerDrawable.setLayerGravity(1, 17);
            return layerDrawable;
        }
        // A missing icon resource stops construction with an exception instead of producing a
        // check box without a mark.
        throw new IllegalStateException("Required value was null.");
    }

    static final Drawable createCheckBoxBackground(Context context, QNCheckBoxMetrics metrics) {
        float density = context.getResources().getDisplayMetrics().density;

        int innerSize = MathKt.roundToInt(metrics.getInnerSizeDp() * density);
        int iconSize = MathKt.roundToInt(metrics.getCheckIconSizeDp() * density);
        int strokeWidth = MathKt.roundToInt(metrics.getUncheckedStrokeWidthDp() * density);
        // Strokes under half a pixel round to 0; raising them to 1 keeps the unchecked ring
        // visible.
        if (strokeWidth < 1) {
            strokeWidth = 1;
        }

        int checkedFill = context.getColor(R.color.qwennote_content_gray_color);
        int checkedIcon = context.getColor(R.color.qwennote_content_on_gray_color);
        int uncheckedStroke = context.getColor(R.color.qwennote_content_gray20_color);

        // StateListDrawable uses the first entry whose states all match, so order matters. The
        // checked entries come first, the enabled-only entry then catches unchecked enabled boxes,
        // and the empty set at the end catches disabled unchecked ones.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(
                new int[]{android.R.attr.state_enabled,
                        android.R.attr.state_checked},
                createCheckedBackground(context, innerSize, iconSize, checkedFill, checkedIcon)
        );

        // The negated state id means this entry needs the box not enabled.
        stateListDrawable.addState(
                new int[]{-android.R.attr.state_enabled,
                        android.R.attr.state_checked},
                createCheckedBackground(
                        context,
                        innerSize,
                        iconSize,
                        multipliedAlpha(checkedFill, QN_CHECKBOX_DISABLED_ALPHA),
                        multipliedAlpha(checkedIcon, QN_CHECKBOX_DISABLED_ALPHA)
                )
        );

        stateListDrawable.addState(
                new int[]{android.R.attr.state_enabled},
                createUncheckedBackground(innerSize, strokeWidth, uncheckedStroke)
        );

        stateListDrawable.addState(
                new int[0],
                createUncheckedBackground(
                        innerSize,
                        strokeWidth,
                        multipliedAlpha(uncheckedStroke, QN_CHECKBOX_DISABLED_ALPHA)
                )
        );

        return stateListDrawable;
    }

    private static final Drawable createUncheckedBackground(int size, int strokeWidth, int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(Color.TRANSPARENT);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setSize(size, size);

        // Wrapped in a layer like the checked drawable, so the ring is also centred at the inner
        // size.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable});
        layerDrawable.setLayerSize(0, size, size);
        layerDrawable.setLayerGravity(0, 17);
        return layerDrawable;
    }

    private static final int multipliedAlpha(int color, float alphaFactor) {
        // The cast truncates, e.g. 200 × 0.4 gives 80. That alpha and the original color go to
        // ColorUtils2.withAlpha.
        int alpha = (int) (Color.alpha(color) * alphaFactor);
        return ColorUtils2.withAlpha(color, alpha);
    }

    @NonNull
    public static final QNCheckBoxMetrics resolveCheckBoxMetrics(int sizeVariant) {
        switch (sizeVariant) {
            // Any variant other than 1 or 2, including QN_CHECKBOX_SIZE_MEDIUM (0), gets these
            // metrics. The compact values are exactly three quarters of them.
            default:
                return new QNCheckBoxMetrics(24.0F, 21.0F, 18.0F, 1.5F);
            case 1:
                return new QNCheckBoxMetrics(18.0F, 15.75F, 13.5F, 1.125F);
            case 2:
                return new QNCheckBoxMetrics(16.0F, 16.0F, 12.0F, 1.0F);
        }
    }

}
