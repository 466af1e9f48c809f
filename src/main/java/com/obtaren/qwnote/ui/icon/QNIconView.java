package com.obtaren.qwnote.ui.icon;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.obtaren.qwnote.ui.R;

import androidx.annotation.ColorInt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Image view that renders one tinted icon drawable.
 */
public final class QNIconView extends AppCompatImageView {
    /**
     * Zero or less means no size was requested, and padding is left untouched.
     */
    private int iconSizePx;

    /**
     * Creates an icon view.
     *
     * @param context Context used to inflate the view.
     */
    @MethodOnlyMarker
    public QNIconView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Creates an icon view from layout attributes.
     *
     * @param context Context used to inflate the view.
     * @param attrs XML attributes for icon size, color, and drawable references.
     */
    @MethodOnlyMarker
    public QNIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates an icon view from layout attributes.
     *
     * @param context Context used to inflate the view.
     * @param attrs XML attributes for icon size, color, and drawable references.
     * @param defStyleAttr Default style attribute.
     */
    @MethodOnlyMarker
    public QNIconView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);

        // No default style resource is passed, so values come only from attrs, defStyleAttr and
        // the theme.
        TypedArray themedAttrs =
                context.obtainStyledAttributes(
                        attrs,
                        R.styleable.qwennote_IconView,
                        defStyleAttr,
                        0
                );
        iconSizePx = themedAttrs.getDimensionPixelSize(
                R.styleable.qwennote_IconView_qwennote_iconSize,
                0
        );
        // Null when the attribute is absent, and a null tint list applies no tint.
        ColorStateList iconColor =
                themedAttrs.getColorStateList(
                        R.styleable.qwennote_IconView_qwennote_iconColor
                );
        int iconDrawableRes =
                themedAttrs.getResourceId(
                        R.styleable.qwennote_IconView_qwennote_iconDrawable,
                        0
                );
        // Recycle only after the last read, because a recycled TypedArray cannot be read.
        themedAttrs.recycle();

        setScaleType(ScaleType.FIT_CENTER);
        setImageTintList(iconColor);
        // Zero means no drawable attribute was set, so the image stays empty.
        if (iconDrawableRes != 0) {
            setIconResource(iconDrawableRes);
        }
    }

    // Bit 2 of defaultsMask replaces attrs with null, bit 4 replaces defStyleAttr with 0.
    public QNIconView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defaultsMask,
            DefaultConstructorMarker marker
    ) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    /** Sets the requested icon size in pixels. */
    public final void setIconSize(@Dimension int sizePx) {
        // Negative sizes are stored as 0, which turns off inset sizing.
        iconSizePx = Math.max(sizePx, 0);
        // Before layout the width and height are 0, so the insets are applied later from
        // onSizeChanged.
        updateIconInsets(getWidth(), getHeight());
    }

    /** Sets the icon drawable. */
    public final void setIconDrawable(@Nullable Drawable drawable) {
        setImageDrawable(drawable);
    }

    /** Sets the icon drawable from a drawable resource id. */
    public final void setIconResource(@DrawableRes int drawableRes) {
        setImageResource(drawableRes);
    }

    /** Sets the icon tint color. */
    public final void setIconColor(@ColorInt int color) {
        setIconColor(ColorStateList.valueOf(color));
    }

    /** Sets the icon tint color list. */
    public final void setIconColor(@Nullable ColorStateList color) {
        setImageTintList(color);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Bounds changed, so the padding must be worked out again for the new size.
        updateIconInsets(width, height);
    }

    // FIT_CENTER scales the drawable to the view bounds; padding shrinks those bounds to the icon size.
    private void updateIconInsets(int width, int height) {
        // Skip when there is no icon size or the view is not laid out yet.
        if (iconSizePx <= 0 || width <= 0 || height <= 0) {
            return;
        }

        // Example: width 48 and icon 24 give 12 on each side, leaving 24. Width 49 gives 12,
        // leaving 25. An icon wider than the view gives 0.
        int horizontalInset = Math.max((width - iconSizePx) / 2, 0);
        int verticalInset = Math.max((height - iconSizePx) / 2, 0);
        setPadding(
                horizontalInset,
                verticalInset,
                horizontalInset,
                verticalInset
        );
    }
}
