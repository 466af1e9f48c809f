/*
 * Draws a tooltip bubble behind a FrameLayout's children: a filled rounded body with a shadow and,
 * on one side, a triangular arrow in the same colour. The constructor reads sizes and colours from
 * the DtToolTipLayout styleable and pads the children so they sit inside the body, clear of the
 * arrow. buildPath recomputes both shapes from the current size on every size change and every
 * invalidate or postInvalidate, so setters show up after one of those; onDraw only fills the
 * prepared paths. Orientation codes 1 to 4 put the arrow on the left, top, right or bottom edge.
 */
package com.alibaba.android.dingtalkui.tooltip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.AndUtils;

import unnamed.AppSessionManager;

public class DtToolTipLayout extends FrameLayout {

    public boolean arrowEnable = true;
    public int arrowHeight;
    public int arrowPosition;
    public int arrowWidth;
    public int layoutColor;

    public int shadowColor;
    public int shadowRadius;
    public int shadowX;
    public int shadowY;

    public Path layoutPath;
    public int layoutPadding;
    public Paint layoutPaint;
    public int layoutRadius;
    public int orientation;
    public Path arrowPath;
    public Paint arrowPaint;

    public int width;
    public int height;

    public int left;
    public int top;
    public int right;
    public int bottom;

    public DtToolTipLayout(Context context) {
        this(context, null);
    }

    public DtToolTipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtToolTipLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // FrameLayout normally skips onDraw, which this view needs for the bubble.
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DtToolTipLayout, defStyle, 0);
        readAttributes(a);

        layoutPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        layoutPaint.setStyle(Paint.Style.FILL);
        layoutPath = new Path();

        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPath = new Path();

        // Must follow readAttributes because the padding depends on orientation, arrowHeight and
        // layoutPadding.
        updatePadding();
    }

    public final void readAttributes(TypedArray a) {
        // Defaults: arrow at the bottom, 12 dp wide and 6 dp high, shadow blur 3 dp offset 1 dp
        // right and down, corner radius 12 or 3 dp by the session's large-radius flag, no padding.
        orientation = a
                .getInt(R.styleable.DtToolTipLayout_orientation,
                        4);
        arrowPosition = a.getDimensionPixelOffset(R.styleable.DtToolTipLayout_arrowPosition,
                0);
        arrowWidth =
                a.getDimensionPixelOffset(R.styleable.DtToolTipLayout_arrowWidth, AndUtils.dp2px(getContext(),
                        12.0F));
        arrowHeight =
                a.getDimensionPixelOffset(R.styleable.DtToolTipLayout_arrowHeight, AndUtils.dp2px(getContext(),
                        6.0F));
        shadowRadius =
                a.getDimensionPixelOffset(R.styleable.DtToolTipLayout_shadowRadius, AndUtils.dp2px(getContext(),
                        3.0F));
        shadowX =
                a.getDimensionPixelOffset(R.styleable.DtToolTipLayout_shadowX, AndUtils.dp2px(getContext(),
                        1.0F));
        shadowY =
                a.getDimensionPixelOffset(R.styleable.DtToolTipLayout_shadowY, AndUtils.dp2px(getContext(),
                        1.0F));
        layoutRadius =
                a.getDimensionPixelOffset(R.styleable.DtToolTipLayout_layoutRadius,
                        AndUtils.dp2px(getContext(), AppSessionManager.getInstance().isLargeRadiusEnabled() ? 12.0f : 3.0f));
        layoutPadding =
                a.getDimensionPixelOffset(R.styleable.DtToolTipLayout_layoutPadding, AndUtils.dp2px(getContext(),
                        0.0F));

        shadowColor = a.getColor(R.styleable.DtToolTipLayout_shadowColor,
                getContext().getColor(R.color.ui_common_theme_bg_color_alpha_20));
        layoutColor = a.getColor(R.styleable.DtToolTipLayout_solidColor,
                getContext().getColor(R.color.ui_common_blue1_color));
        a.recycle();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("mArrowEnable", arrowEnable ? 1 : 0);
        bundle.putInt("mArrowPosition", arrowPosition);
        bundle.putInt("mArrowWidth", arrowWidth);
        bundle.putInt("mArrowHeight", arrowHeight);
        bundle.putInt("mShadowColor", shadowColor);
        bundle.putInt("mShadowRadius", shadowRadius);
        bundle.putInt("mShadowX", shadowX);
        bundle.putInt("mShadowY", shadowY);
        bundle.putInt("mLayoutRadius", layoutRadius);
        bundle.putInt("mWidth", width);
        bundle.putInt("mHeight", height);
        bundle.putInt("mLeft", left);
        bundle.putInt("mTop", top);
        bundle.putInt("mRight", right);
        bundle.putInt("mBottom", bottom);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unpacked; the restored fields reach the drawing once buildPath runs
        // again on the next size change or invalidate.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            arrowEnable = bundle.getInt("mArrowEnable") == 1;
            arrowPosition = bundle.getInt("mArrowPosition");
            arrowWidth = bundle.getInt("mArrowWidth");
            arrowHeight = bundle.getInt("mArrowHeight");
            shadowColor = bundle.getInt("mShadowColor");
            shadowRadius = bundle.getInt("mShadowRadius");
            shadowX = bundle.getInt("mShadowX");
            shadowY = bundle.getInt("mShadowY");
            layoutRadius = bundle.getInt("mLayoutRadius");
            width = bundle.getInt("mWidth");
            height = bundle.getInt("mHeight");
            left = bundle.getInt("mLeft");
            top = bundle.getInt("mTop");
            right = bundle.getInt("mRight");
            bottom = bundle.getInt("mBottom");
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // Stored because buildPath reads these fields, not the view's own size.
        this.width = width;
        this.height = height;
        buildPath();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(layoutPath, layoutPaint);
        // The body is filled first, so the arrow is painted over its edge.
        if (arrowEnable) {
            canvas.drawPath(arrowPath, arrowPaint);
        }
    }

    @Override
    public void postInvalidate() {
        // Rebuilding first keeps the paths in step with fields changed since the last build.
        buildPath();
        super.postInvalidate();
    }

    @Override
    public void invalidate() {
        buildPath();
        super.invalidate();
    }

    /**
     * Rewrites the paint settings on each call, so colour, radius and shadow changed through
     * setters or setPaint take effect here.
     */
    public final void buildPath() {

        // Rounds each join between the body path's straight segments with layoutRadius.
        layoutPaint.setPathEffect(new CornerPathEffect(layoutRadius));
        layoutPaint.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);

        // Orientation: 1 = left, 2 = top, 3 = right, 4 = bottom
        left = layoutPadding + (orientation == 1 ? arrowHeight : 0);
        // The body rectangle is inset by layoutPadding on every side and by arrowHeight on the
        // arrow side. Example: a 200 by 80 view with padding 0, arrowHeight 6 and orientation 4
        // gives left 0, top 0, right 200, bottom 74, leaving the lowest 6 px for the arrow.
        top = layoutPadding + (orientation == 2 ? arrowHeight : 0);
        right =
                width - layoutPadding
                        - (orientation == 3 ? arrowHeight : 0);
        bottom =
                height - layoutPadding
                        - (orientation == 4 ? arrowHeight : 0);

        layoutPaint.setColor(layoutColor);
        arrowPaint.setColor(layoutColor);

        // Each of these is the body edge the arrow of the matching orientation rests on; its tip
        // extends arrowHeight beyond that edge.
        final int arrowHeadRight = left;
        final int arrowHeadTop = top;
        final int arrowHeadBottom = bottom;
        final int arrowHeadLeft = right;
        layoutPath.reset();
        arrowPath.reset();

        // Clamp the arrow position
        int arrowY = arrowPosition;
        // Both positions are clamped, and the switch uses only the one matching the orientation.
        // Example: right 190, arrowWidth 12, arrowPosition 185 gives 185 + 12 > 190, so arrowX
        // becomes 178. Values at or below layoutPadding are pinned to it.
        if (arrowY + arrowWidth > bottom) {
            // The same clamp keeps left and right arrows within the body's height.
            arrowY = bottom - arrowWidth;
        }
        if (arrowY <= layoutPadding) {
            arrowY = layoutPadding;
        }

        int arrowX = arrowPosition;
        if (arrowX + arrowWidth > right) {
            arrowX = right - arrowWidth;
        }
        if (arrowX <= layoutPadding) {
            arrowX = layoutPadding;
        }

        // Each arrow runs from its leading corner on the base edge to the tip and back to the
        // base; arrowWidth / 2 is integer division, so an odd width such as 13 gives a 12 px base.
        // Example for orientation 4 with arrowX 20 and bottom 74: points (20,74), (26,80),
        // (32,74).
        switch (orientation) {
            case 2: // top
                arrowPath.moveTo(arrowX, arrowHeadTop);
                arrowPath.rLineTo(arrowWidth / 2, -arrowHeight);
                arrowPath.rLineTo(arrowWidth / 2, arrowHeight);

                // The body starts at the arrow's trailing corner rather than at a rectangle
                // corner, so all four corners are joins between segments; close() then draws the
                // rest of that edge, including the part under the arrow.
                layoutPath.moveTo(arrowX + arrowWidth, top);
                layoutPath.lineTo(right, top);
                layoutPath.lineTo(right, bottom);
                layoutPath.lineTo(left, bottom);
                layoutPath.lineTo(left, top);
                break;

            case 1: // left
                arrowPath.moveTo(arrowHeadRight, arrowY);
                arrowPath.rLineTo(-arrowHeight, arrowWidth / 2);
                arrowPath.rLineTo(arrowHeight, arrowWidth / 2);

                layoutPath.moveTo(left, arrowY + arrowWidth);
                layoutPath.lineTo(left, bottom);
                layoutPath.lineTo(right, bottom);
                layoutPath.lineTo(right, top);
                layoutPath.lineTo(left, top);
                break;

            case 3: // right
                arrowPath.moveTo(arrowHeadLeft, arrowY);
                arrowPath.rLineTo(arrowHeight, arrowWidth / 2);
                arrowPath.rLineTo(-arrowHeight, arrowWidth / 2);

                layoutPath.moveTo(right, arrowY + arrowWidth);
                layoutPath.lineTo(right, bottom);
                layoutPath.lineTo(left, bottom);
                layoutPath.lineTo(left, top);
                layoutPath.lineTo(right, top);
                break;

            case 4: // bottom
                arrowPath.moveTo(arrowX, arrowHeadBottom);
                arrowPath.rLineTo(arrowWidth / 2, arrowHeight);
                arrowPath.rLineTo(arrowWidth / 2, -arrowHeight);

                layoutPath.moveTo(arrowX + arrowWidth, bottom);
                layoutPath.lineTo(right, bottom);
                layoutPath.lineTo(right, top);
                layoutPath.lineTo(left, top);
                layoutPath.lineTo(left, bottom);
            default:
                // Do nothing
        }

        // For an unknown orientation both paths stay empty after the reset, so nothing is drawn.
        layoutPath.close();
    }

    public int getArrowHeight() {
        return arrowHeight;
    }

    public int getArrowPosition() {
        return arrowPosition;
    }

    public int getArrowWidth() {
        return arrowWidth;
    }

    public int getLayoutColor() {
        return layoutColor;
    }

    public int getLayoutPadding() {
        return layoutPadding;
    }

    public int getLayoutRadius() {
        return layoutRadius;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Returns the live paint, whose colour, shadow and path effect buildPath rewrites on each
     * rebuild.
     */
    public Paint getPaint() {
        return layoutPaint;
    }

    public Path getPath() {
        return layoutPath;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public int getShadowX() {
        return shadowX;
    }

    public int getShadowY() {
        return shadowY;
    }

    /**
     * Setters only store values; invalidate() rebuilds the paths and redraws.
     */
    public void setArrowEnable(boolean arrowEnable) {
        this.arrowEnable = arrowEnable;
    }

    /**
     * Padding is recomputed only by setOrientation, so a new arrowHeight or layoutPadding leaves
     * the children's padding unchanged until then.
     */
    public void setArrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
    }

    public void setArrowPosition(int arrowPosition) {
        this.arrowPosition = arrowPosition;
    }

    public void setArrowWidth(int arrowWidth) {
        this.arrowWidth = arrowWidth;
    }

    public void setLayoutColor(int color) {
        layoutColor = color;
    }

    public void setLayoutPadding(int layoutPadding) {
        this.layoutPadding = layoutPadding;
    }

    public void setLayoutRadius(int radius) {
        this.layoutRadius = radius;
    }

    /**
     * Re-pads the children for the new arrow side; the paths change on the next buildPath.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        updatePadding();
    }

    public void updatePadding() {
        // The body sits layoutPadding in from the view edge and the children a further
        // layoutPadding inside it, hence the doubling. Example: layoutPadding 4, arrowHeight 6 and
        // orientation 4 give padding 8, 8, 8, 14.
        int padding = layoutPadding * 2;
        switch (orientation) {
            case 2: // top
                setPadding(padding, arrowHeight + padding, padding, padding);
                break;

            case 3: // right
                setPadding(padding, padding, arrowHeight + padding, padding);
                break;

            case 1: // left
                setPadding(arrowHeight + padding, padding, padding, padding);
                break;

            case 4: // bottom
                setPadding(padding, padding, padding, arrowHeight + padding);
            default:
                // Do nothing
        }
    }

    /**
     * @param paint The paint used to draw the path
     */
    public void setPaint(Paint paint) {
        // The next buildPath overwrites this paint's colour, shadow and path effect; only its
        // other settings, such as style and flags, remain.
        this.layoutPaint = paint;
    }

    public void setPath(Path path) {
        // buildPath resets the given path before filling it, so its previous contents are
        // discarded.
        this.layoutPath = path;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setShadowX(int shadowX) {
        this.shadowX = shadowX;
    }

    public void setShadowY(int shadowY) {
        this.shadowY = shadowY;
    }
}
