/*
 * Card used as a bottom sheet surface with separate radii for the top and bottom corners.
 * setCornerRadii applies the radii both to the card's shape and to a path that dispatchDraw clips
 * the children to, so content stays inside the rounded corners. The constructor switches off
 * elevation, padding, interaction, checking and ripple, leaving the card to draw only its shape.
 * setCornerRadii and onSizeChanged both rebuild the clip path, because it depends on both the
 * radii and the size.
 */
package com.obtaren.qwnote.ui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.google.android.material.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class QNBottomSheetSurfaceView extends MaterialCardView {
    /**
     * Kept so the clip path can be rebuilt with the same radii when the size changes.
     */
    private float topCornerRadius;
    private float bottomCornerRadius;
    @NonNull
    private final Path contentClipPath = new Path();
    @NonNull
    private final RectF contentBounds = new RectF();

    @MethodOnlyMarker
    public QNBottomSheetSurfaceView(@NonNull Context context) {
        this(context, null, 0, 6, null);
    }

    @MethodOnlyMarker
    public QNBottomSheetSurfaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    @MethodOnlyMarker
    public QNBottomSheetSurfaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Strips card behaviour and decoration, leaving a plain shape with no shadow, stroke,
        // ripple, checked icon or foreground.
        setCardElevation(0.0F);
        setMaxCardElevation(0.0F);
        setUseCompatPadding(false);
        setPreventCornerOverlap(false);
        setClickable(false);
        setLongClickable(false);
        setFocusable(false);
        setCheckable(false);
        setDragged(false);
        setCheckedIcon(null);
        setRippleColor(null);
        setCardForegroundColor(null);
        setStrokeWidth(0);
        setStateListAnimator(null);
        setForeground(null);
    }

    public QNBottomSheetSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
            DefaultConstructorMarker marker) {
        // Bit 2 of mask drops attrs and bit 4 swaps in the Material card style attribute.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? R.attr.materialCardViewStyle : defStyleAttr);
    }

    public final void setCornerRadii(float topCornerRadius, float bottomCornerRadius) {
        this.topCornerRadius = topCornerRadius;
        this.bottomCornerRadius = bottomCornerRadius;
        ShapeAppearanceModel.Builder builder = getShapeAppearanceModel().toBuilder();
        builder.setTopLeftCorner(CornerFamily.ROUNDED, topCornerRadius);
        builder.setTopRightCorner(CornerFamily.ROUNDED, topCornerRadius);
        builder.setBottomRightCorner(CornerFamily.ROUNDED, bottomCornerRadius);
        builder.setBottomLeftCorner(CornerFamily.ROUNDED, bottomCornerRadius);
        setShapeAppearanceModel(builder.build());
        // Uses the current size; before layout width and height are 0, so the path stays empty
        // until onSizeChanged.
        updateContentClipPath(getWidth(), getHeight());
        invalidate();
    }

    private final void updateContentClipPath(int width, int height) {
        // Reset first so a zero size leaves an empty path instead of the old shape.
        contentClipPath.reset();
        if (width > 0 && height > 0) {
            contentBounds.set(0.0F, 0.0F, width, height);
            float top = topCornerRadius;
            float bottom = bottomCornerRadius;
            contentClipPath.addRoundRect(contentBounds,
                    new float[]{top, top, top, top, bottom, bottom, bottom, bottom}, Path.Direction.CW);
        }
    }

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(contentClipPath);
        super.dispatchDraw(canvas);
        // Restoring to the saved count removes the clip before the canvas is used for anything
        // drawn after the children.
        canvas.restoreToCount(save);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateContentClipPath(w, h);
    }
}
