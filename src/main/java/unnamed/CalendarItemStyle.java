/*
 * Reads a calendar item style resource into a value object holding fill, text and stroke colors,
 * stroke width, a shape model and insets, then paints TextViews with it. Only create reads
 * attributes; the constructor only checks the insets and stores what it is given. Each call to
 * apply or applyWithColors builds new drawables, so no two TextViews share a background.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import androidx.annotation.StyleRes;

public final class CalendarItemStyle {
    public final ColorStateList fillColor;

    /**
     * The Rect passed in is kept as is, not copied, so changing it later changes what the getters
     * and every later apply see.
     */
    @NonNull
    public final Rect insets;
    public final ShapeAppearanceModel shapeAppearanceModel;
    public final ColorStateList strokeColor;
    public final int strokeWidth;
    public final ColorStateList textColor;

    public CalendarItemStyle(
            ColorStateList fillColor,
            ColorStateList textColor,
            ColorStateList strokeColor,
            int strokeWidth,
            ShapeAppearanceModel shapeAppearanceModel,
            @NonNull Rect insets) {
        // Each of the four inset edges goes through ArgumentChecks.checkNonNegative before any
        // field is assigned.
        ArgumentChecks.checkNonNegative(insets.left);
        ArgumentChecks.checkNonNegative(insets.top);
        ArgumentChecks.checkNonNegative(insets.right);
        ArgumentChecks.checkNonNegative(insets.bottom);
        this.insets = insets;
        this.textColor = textColor;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    @NonNull
    public static CalendarItemStyle create(@NonNull Context context, @StyleRes int itemStyle) {
        // A style id of 0 is refused up front because it names no resource to read.
        ArgumentChecks.checkArgument(itemStyle != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");
        TypedArray itemMaterialCalendarStyle = context.obtainStyledAttributes(itemStyle, R.styleable.MaterialCalendarItem);
        // Insets use getDimensionPixelOffset, which truncates to whole pixels and gives 0 when the
        // attribute is absent; e.g. 2.7px becomes 2.
        final int insetLeft =
                itemMaterialCalendarStyle.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetLeft, 0);
        final int insetTop =
                itemMaterialCalendarStyle.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetTop, 0);
        final int insetRight =
                itemMaterialCalendarStyle.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetRight, 0);
        final int insetBottom =
                itemMaterialCalendarStyle.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetBottom, 0);
        final Rect insets = new Rect(insetLeft, insetTop, insetRight, insetBottom);
        final ColorStateList fillColor =
                ThemeAttributes.getColorStateListFromArray(context, itemMaterialCalendarStyle, R.styleable.MaterialCalendarItem_itemFillColor);
        final ColorStateList textColor =
                ThemeAttributes.getColorStateListFromArray(context, itemMaterialCalendarStyle, R.styleable.MaterialCalendarItem_itemTextColor);
        final ColorStateList strokeColor =
                ThemeAttributes.getColorStateListFromArray(context, itemMaterialCalendarStyle, R.styleable.MaterialCalendarItem_itemStrokeColor);
        // Stroke width uses getDimensionPixelSize instead, which rounds and keeps any non-zero
        // size at least one pixel, so 0.4px becomes 1 rather than 0.
        final int strokeWidth =
                itemMaterialCalendarStyle.getDimensionPixelSize(R.styleable.MaterialCalendarItem_itemStrokeWidth, 0);
        // The shape appearance and its overlay are read as resource ids, 0 when unset, and the
        // builder combines them into one model.
        final ShapeAppearanceModel.Builder builder =
                ShapeAppearanceModel.builder(context,
                        itemMaterialCalendarStyle.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearance, 0),
                        itemMaterialCalendarStyle.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearanceOverlay, 0));
        final ShapeAppearanceModel shapeAppearanceModel = builder.build();
        // Recycling comes only after every attribute and resource id has been read, because a
        // recycled TypedArray must not be read again.
        itemMaterialCalendarStyle.recycle();
        return new CalendarItemStyle(
                fillColor, textColor, strokeColor, strokeWidth, shapeAppearanceModel, insets);
    }

    public int getInsetBottom() {
        return insets.bottom;
    }

    public int getInsetLeft() {
        return insets.left;
    }

    public int getInsetRight() {
        return insets.right;
    }

    public int getInsetTop() {
        return insets.top;
    }

    /**
     * Passes no overrides, so the style's own fill and text colors are used.
     */
    public void apply(@NonNull TextView textView) {
        applyWithColors(textView, null, null);
    }

    public void applyWithColors(
            @NonNull TextView textView,
            @Nullable ColorStateList fillColorOverride,
            @Nullable ColorStateList textColorOverride) {

        // Both drawables share one shape model. The first is painted with fill and stroke, and the
        // second serves only as the ripple mask, so the ripple is clipped to the same outline as
        // the background.
        final MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable();
        final MaterialShapeDrawable maskDrawable = new MaterialShapeDrawable();
        shapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        maskDrawable.setShapeAppearanceModel(shapeAppearanceModel);

        // An override replaces the stored color only when it is non-null; a null override falls
        // back to the style's color.
        shapeDrawable.setFillColor(fillColorOverride == null ? fillColor : fillColorOverride);
        shapeDrawable.setStroke(strokeWidth, strokeColor);
        textView.setTextColor(textColorOverride == null ? textColor : textColorOverride);

        // The ripple color always comes from the style's textColor at alpha 30 of 255, even when a
        // text color override is given.
        final RippleDrawable rippleDrawable =
                new RippleDrawable(textColor.withAlpha(30), shapeDrawable, maskDrawable);
        // The InsetDrawable draws the background inside the view's bounds; e.g. insets of 2, 4, 2,
        // 4 on a 40 by 40 view leave a 36 by 32 background area.
        ViewCompat.setBackground(
                textView,
                new InsetDrawable(rippleDrawable, insets.left, insets.top, insets.right, insets.bottom));
    }
}
