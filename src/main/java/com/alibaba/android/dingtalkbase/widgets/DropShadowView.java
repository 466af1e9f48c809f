/*
 * A FrameLayout that draws a blurred shadow shape, and optionally a stroked border, around the
 * rectangle inside its padding. Attributes come from XML in the three-argument constructor, from
 * updateAttributes (which wrapView uses after moving a view into a new instance), or from the
 * single setters. Each setter does nothing when the value is unchanged, recomputes padding when
 * the change affects the shadow's extent, and invalidates. With shadowClip on, padding reserves
 * room for blur, spread, offset and corners, and the shadow is painted in onDraw beneath the
 * children. With it off, padding is zero and dispatchDraw paints the shadow, then the children,
 * then the border. Corners come from cornerRadius, or from four per-corner radii while
 * useCornerRadii is set.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.R;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.JvmStatic;

/**
 * Drop-shadow ViewGroup.
 * <p>Can be used inline as a regular android.widget.FrameLayout, or you can wrap existing views
 * with {@link #wrapView}.</p>
 */
public final class DropShadowView extends FrameLayout {

    @NonNull
    public static final Companion Companion = new Companion();

    /**
     * Holds the wrapView factory; the static DropShadowView.wrapView forwards to the single
     * Companion instance.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * Wrap a target view in a DropShadowView parent.
         *
         * @param shadowRadius shadow blur radius. The actual view padding will also depend
         *                     on the |shadowSpread| and clipping mode.
         * @param shadowColor  shadow color
         * @param offsetX      shadow horizontal offset
         * @param offsetY      shadow vertical offset
         * @param shadowSpread shadow spread
         * @param cornerRadius corner radius. If {@code 0}, rectangular shape will be used.
         * @param shadowClip   {@code true} to reserve padding for the shadow and draw it in onDraw,
         *                     or {@code false} to draw it in dispatchDraw without padding.
         * @param borderWidth  border width. A border will be drawn only if
         *                     {@code borderWidth > 0} and {@code borderColor != 0}.
         * @param borderColor  border color. A border will be drawn only if
         *                     {@code borderWidth > 0} and {@code borderColor != 0}.
         */
        @JvmStatic
        @NonNull
        public final DropShadowView wrapView(
                @NonNull View view,
                @Dimension float shadowRadius,
                @ColorInt int shadowColor,
                @Dimension float offsetX,
                @Dimension float offsetY,
                @Dimension float shadowSpread,
                @Dimension float cornerRadius,
                boolean shadowClip,
                @Dimension float borderWidth,
                @ColorInt int borderColor) {
            // Built with the one-argument constructor, so no XML attributes are read and the
            // values come only from updateAttributes.
            DropShadowView wrapper = new DropShadowView(view.getContext());
            wrapper.updateAttributes(
                    shadowRadius,
                    shadowColor,
                    offsetX,
                    offsetY,
                    shadowSpread,
                    cornerRadius,
                    shadowClip,
                    borderWidth,
                    borderColor
            );
            // A view can have only one parent, so it is detached from its current ViewGroup before
            // being added to the wrapper. The wrapper is not put where the view was; the caller
            // places the returned view.
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            wrapper.addView(view);
            return wrapper;
        }
    }

    // Share of the corner radius added to the padding reserved for the shadow.
    private static final float GAUSS_SHADOW_APPROX = 0.3F;

    /**
     * A value of 0 (fully transparent) turns shadow drawing off in both onDraw and dispatchDraw.
     */
    public int shadowColor;

    /**
     * Blur radius in pixels handed to BlurMaskFilter; the shadow is drawn only while this is above
     * 0.
     */
    public float shadowRadius;

    /**
     * offsetX and offsetY shift the shadow rect and, in clip mode, move padding from one side to
     * the opposite one.
     */
    public float offsetX;

    public float offsetY;

    /**
     * Grows the shadow rect on every side. A negative value shrinks it but reserves no padding.
     */
    public float shadowSpread;

    public int borderColor;

    /**
     * A border is drawn only when borderColor is non-zero and borderWidth is above 0.
     */
    public float borderWidth;

    /**
     * Uniform corner radius, used while useCornerRadii is false; 0 gives square corners.
     */
    public float cornerRadius;

    public float topLeftRadius;

    public float topRightRadius;

    public float bottomRightRadius;

    public float bottomLeftRadius;

    /**
     * When true, the four per-corner radii replace cornerRadius in drawing and padding.
     * setCornerRadii sets it, and any change of cornerRadius clears it.
     */
    public boolean useCornerRadii;
    /**
     * Defaults to true, so padding is reserved and the shadow is drawn in onDraw.
     */
    public boolean shadowClip = true;
    public boolean pathsDirty = true;

    @NonNull
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @NonNull
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Rects and paths are kept as fields and reset on each draw rather than created per frame.
     */
    @NonNull
    public final RectF shadowRect = new RectF();
    @NonNull
    public final RectF borderRect = new RectF();
    @NonNull
    public final Path shadowPath = new Path();
    @NonNull
    public final Path borderPath = new Path();

    @MethodOnlyMarker
    public DropShadowView(@NonNull Context context) {
        this(context, null, 0);
    }

    @MethodOnlyMarker
    public DropShadowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @MethodOnlyMarker
    public DropShadowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shadowPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        // ViewGroups skip onDraw by default; clearing this flag lets onDraw paint the shadow.
        setWillNotDraw(false);

        // When shadow clipping is on (which is the default), we'll use the padding to make space
        // for the shadow and opt out of view clipping.
        setClipToPadding(false);
        setClipChildren(false);

        // Without attrs none of this runs, so padding stays as FrameLayout set it until a setter
        // recomputes it.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropShadowView, defStyle, 0);
            try {
                shadowRadius = a.getDimension(R.styleable.DropShadowView_dropShadowRadius, 0f);
                shadowColor = a.getColor(R.styleable.DropShadowView_dropShadowColor, 0);
                offsetX = a.getDimension(R.styleable.DropShadowView_dropShadowOffsetX, 0f);
                offsetY = a.getDimension(R.styleable.DropShadowView_dropShadowOffsetY, 0f);
                shadowSpread = a.getDimension(R.styleable.DropShadowView_dropShadowSpread, 0f);
                cornerRadius = a.getDimension(R.styleable.DropShadowView_dropShadowCornerRadius, 0f);
                shadowClip = a.getBoolean(R.styleable.DropShadowView_dropShadowClip, true);
                // Each per-corner radius falls back to cornerRadius. For example, cornerRadius 12
                // with only a top-left radius of 4 gives 4, 12, 12, 12.
                topLeftRadius = a.getDimension(R.styleable.DropShadowView_dropShadowTopLeftRadius, cornerRadius);
                topRightRadius = a.getDimension(R.styleable.DropShadowView_dropShadowTopRightRadius, cornerRadius);
                bottomRightRadius = a.getDimension(R.styleable.DropShadowView_dropShadowBottomRightRadius, cornerRadius);
                bottomLeftRadius = a.getDimension(R.styleable.DropShadowView_dropShadowBottomLeftRadius, cornerRadius);
                // Per-corner mode turns on if any of the four corner attributes is present, even
                // one equal to cornerRadius.
                useCornerRadii = a.hasValue(R.styleable.DropShadowView_dropShadowTopLeftRadius)
                        || a.hasValue(R.styleable.DropShadowView_dropShadowTopRightRadius)
                        || a.hasValue(R.styleable.DropShadowView_dropShadowBottomRightRadius)
                        || a.hasValue(R.styleable.DropShadowView_dropShadowBottomLeftRadius);
                borderWidth = a.getDimension(R.styleable.DropShadowView_dropShadowBorderWidth, 0f);
                borderColor = a.getColor(R.styleable.DropShadowView_dropShadowBorderColor, 0);
            } finally {
                // The TypedArray must be recycled, and finally does it even if a lookup throws.
                a.recycle();
            }

            // Applies the attributes just read, which matters only when the view is inflated from
            // XML.
            updatePadding();
        }
    }

    @JvmStatic
    @NonNull
    public static final DropShadowView wrapView(
            @NonNull View view,
            @Dimension float shadowRadius,
            @ColorInt int shadowColor,
            @Dimension float offsetX,
            @Dimension float offsetY,
            @Dimension float shadowSpread,
            @Dimension float cornerRadius,
            boolean shadowClip,
            @Dimension float borderWidth,
            @ColorInt int borderColor) {
        // Static entry point for Java callers; it behaves the same as Companion.wrapView.
        return Companion.wrapView(view, shadowRadius, shadowColor, offsetX, offsetY, shadowSpread,
                cornerRadius, shadowClip, borderWidth, borderColor);
    }

    @NonNull
    public final DropShadowView updateAttributes(
            @Dimension
            float shadowRadius,
            @ColorInt
            int shadowColor,
            @Dimension
            float offsetX,
            @Dimension
            float offsetY,
            @Dimension
            float shadowSpread,
            @Dimension
            float cornerRadius,
            boolean shadowClip,
            @Dimension
            float borderWidth,
            @ColorInt
            int borderColor
    ) {
        // Records whether anything changed, so that padding, redraw and the flag happen once at
        // the end rather than once per field.
        boolean invalidate = false;

        if (this.shadowRadius != shadowRadius) {
            this.shadowRadius = shadowRadius;
            invalidate = true;
        }

        if (this.shadowColor != shadowColor) {
            this.shadowColor = shadowColor;
            invalidate = true;
        }

        if (this.offsetX != offsetX || this.offsetY != offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            invalidate = true;
        }

        if (this.shadowSpread != shadowSpread) {
            this.shadowSpread = shadowSpread;
            invalidate = true;
        }

        // A new uniform radius overwrites all four per-corner radii and leaves per-corner mode.
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            this.topLeftRadius = cornerRadius;
            this.topRightRadius = cornerRadius;
            this.bottomRightRadius = cornerRadius;
            this.bottomLeftRadius = cornerRadius;
            this.useCornerRadii = false;
            invalidate = true;
        }

        if (this.shadowClip != shadowClip) {
            this.shadowClip = shadowClip;
            invalidate = true;
        }

        if (this.borderWidth != borderWidth) {
            this.borderWidth = borderWidth;
            invalidate = true;
        }

        if (this.borderColor != borderColor) {
            this.borderColor = borderColor;
            invalidate = true;
        }

        if (invalidate) {
            // Padding is recomputed for any change, colour-only ones included.
            pathsDirty = true;
            updatePadding();
            invalidate();
        }
        // Returns this so that calls can be chained.
        return this;
    }

    public final void setBorderStyle(
            @Dimension
            float borderWidth,
            @ColorInt
            int borderColor
    ) {
        // Border values take no part in updatePadding, so padding is left alone. The border is
        // inset into the content rect instead.
        if (this.borderWidth != borderWidth || this.borderColor != borderColor) {
            this.borderWidth = borderWidth;
            this.borderColor = borderColor;
            pathsDirty = true;
            invalidate();
        }
    }

    public final void setCornerRadii(
            @Dimension
            float topLeftRadius,
            @Dimension
            float topRightRadius,
            @Dimension
            float bottomRightRadius,
            @Dimension
            float bottomLeftRadius
    ) {
        if (this.topLeftRadius != topLeftRadius
                || this.topRightRadius != topRightRadius
                || this.bottomRightRadius != bottomRightRadius
                || this.bottomLeftRadius != bottomLeftRadius) {

            this.topLeftRadius = topLeftRadius;
            this.topRightRadius = topRightRadius;
            this.bottomRightRadius = bottomRightRadius;
            this.bottomLeftRadius = bottomLeftRadius;
            // Switches to per-corner mode even when cornerRadius stays the same, so these four
            // values take over drawing and padding.
            this.useCornerRadii = true;
            this.pathsDirty = true;
            updatePadding();
            invalidate();
        }
    }

    public final void setShadowOffset(
            @Dimension
            float offsetX,
            @Dimension
            float offsetY) {
        if (this.offsetX != offsetX || this.offsetY != offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.pathsDirty = true;
            updatePadding();
            invalidate();
        }
    }

    public final void updatePadding() {
        if (shadowClip) {
            // Each side reserves the blur radius plus any positive spread, moved by the offset
            // toward the side the shadow shifts to. For example, radius 8, spread 2 and offsetY 4
            // give top 6 and bottom 14 before the corner term.
            float paddingLeft = shadowRadius + Math.max(shadowSpread, 0f) - offsetX;
            float paddingTop = shadowRadius + Math.max(shadowSpread, 0f) - offsetY;
            float paddingRight = shadowRadius + Math.max(shadowSpread, 0f) + offsetX;
            float paddingBottom = shadowRadius + Math.max(shadowSpread, 0f) + offsetY;

            // Each side uses the larger radius of its two corners; in uniform mode every side uses
            // cornerRadius.
            float cornerRadiusLeft = useCornerRadii ? Math.max(this.topLeftRadius, this.bottomLeftRadius) : cornerRadius;
            float cornerRadiusTop = useCornerRadii ? Math.max(this.topLeftRadius, this.topRightRadius) : cornerRadius;
            float cornerRadiusRight = useCornerRadii ? Math.max(this.topRightRadius, this.bottomRightRadius) : cornerRadius;
            float cornerRadiusBottom = useCornerRadii ? Math.max(this.bottomLeftRadius, this.bottomRightRadius) : cornerRadius;

            // Adds 0.3 of the corner radius, clamps negative values to 0 and truncates to int.
            // Continuing the example with cornerRadius 10, top becomes 9 and bottom 17.
            setPadding(
                    (int) Math.max(paddingLeft + GAUSS_SHADOW_APPROX * cornerRadiusLeft, 0f),
                    (int) Math.max(paddingTop + GAUSS_SHADOW_APPROX * cornerRadiusTop, 0f),
                    (int) Math.max(paddingRight + GAUSS_SHADOW_APPROX * cornerRadiusRight, 0f),
                    (int) Math.max(paddingBottom + GAUSS_SHADOW_APPROX * cornerRadiusBottom, 0f)
            );
        } else {
            // Without clipping no space is reserved, and the shadow drawn in dispatchDraw can
            // reach past the content rect.
            setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // In clip mode the shadow is painted here, before dispatchDraw draws the children over it.
        if (shadowClip && shadowColor != 0 && shadowRadius > 0f) {
            drawShadowLayer(canvas);
        }
    }

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        // In non-clip mode the shadow is painted first in this pass so the children still cover
        // it; clip mode already painted it in onDraw.
        if (!shadowClip && shadowColor != 0 && shadowRadius > 0f) {
            drawShadowLayer(canvas);
        }

        super.dispatchDraw(canvas);

        // Drawn after the children so the border sits on top of them.
        if (borderColor != 0 && borderWidth > 0f) {
            drawBorder(canvas);
        }
    }

    public final void drawShadowLayer(Canvas canvas) {
        // With no child there is no shadow, even if shadow attributes are set.
        if (getChildCount() == 0) return;

        drawShadow(canvas);
    }

    public final void drawShadow(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // The content rect is the view minus its padding; in clip mode that padding holds the
        // shadow.
        float right = (float) getWidth() - getPaddingRight();
        float bottom = (float) getHeight() - getPaddingBottom();

        // For example, content 0..100 wide with offsetX 2 and spread 3 gives a shadow rect from -1
        // to 105 horizontally.
        shadowRect.set(
                left + offsetX - shadowSpread,
                top + offsetY - shadowSpread,
                right + offsetX + shadowSpread,
                bottom + offsetY + shadowSpread
        );

        shadowPaint.setColor(shadowColor);
        // The blur softens the filled shape by shadowRadius. The filter is built on each draw, so
        // a new radius applies at once.
        shadowPaint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));

        if (useCornerRadii) {
            shadowPath.reset();
            // The radii array holds an x and a y radius for each corner, clockwise from top-left,
            // which is the order Path.addRoundRect expects.
            shadowPath.addRoundRect(
                    shadowRect,
                    new float[]{
                            topLeftRadius, topLeftRadius,
                            topRightRadius, topRightRadius,
                            bottomRightRadius, bottomRightRadius,
                            bottomLeftRadius, bottomLeftRadius
                    },
                    Path.Direction.CW
            );
            canvas.drawPath(shadowPath, shadowPaint);
        } else if (cornerRadius > 0f) {
            // Outside per-corner mode, a positive cornerRadius gives a rounded rect and anything
            // else a plain rect.
            canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        } else {
            canvas.drawRect(shadowRect, shadowPaint);
        }
    }

    public final void drawBorder(Canvas canvas) {
        if (getChildCount() == 0) return;

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = (float) getWidth() - getPaddingRight();
        float bottom = (float) getHeight() - getPaddingBottom();
        // A stroke is centred on its path, so insetting by half the width keeps it inside the
        // content rect. For example, a width of 4 insets each side by 2.
        borderRect.set(
                left + borderWidth / 2f,
                top + borderWidth / 2f,
                right - borderWidth / 2f,
                bottom - borderWidth / 2f
        );
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        if (useCornerRadii) {
            borderPath.reset();
            borderPath.addRoundRect(
                    borderRect,
                    new float[]{
                            topLeftRadius, topLeftRadius,
                            topRightRadius, topRightRadius,
                            bottomRightRadius, bottomRightRadius,
                            bottomLeftRadius, bottomLeftRadius
                    },
                    Path.Direction.CW
            );
            canvas.drawPath(borderPath, borderPaint);
        } else {
            float cornerRadius = this.cornerRadius;
            if (cornerRadius > 0f) {
                canvas.drawRoundRect(
                        borderRect,
                        cornerRadius,
                        cornerRadius,
                        borderPaint
                );
            } else {
                canvas.drawRect(borderRect, borderPaint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pathsDirty = true;
    }

    /**
     * Colour and width setters for the border and shadow only redraw, since none of these values
     * feed the padding.
     */
    public final void setBorderColor(@ColorInt int borderColor) {
        if (this.borderColor != borderColor) {
            this.borderColor = borderColor;
            pathsDirty = true;
            invalidate();
        }
    }

    public final void setBorderWidth(@Dimension float borderWidth) {
        if (this.borderWidth == borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        pathsDirty = true;
        invalidate();
    }

    /**
     * Compares only against cornerRadius. Passing the current value returns early, so per-corner
     * radii set by setCornerRadii stay in effect.
     */
    public final void setCornerRadius(@Dimension float cornerRadius) {
        if (this.cornerRadius == cornerRadius) {
            return;
        }
        this.cornerRadius = cornerRadius;
        this.topLeftRadius = cornerRadius;
        this.topRightRadius = cornerRadius;
        this.bottomRightRadius = cornerRadius;
        this.bottomLeftRadius = cornerRadius;
        this.useCornerRadii = false;
        pathsDirty = true;
        updatePadding();
        invalidate();
    }

    public final void setShadowColor(@ColorInt int shadowColor) {
        if (this.shadowColor != shadowColor) {
            this.shadowColor = shadowColor;
            pathsDirty = true;
            invalidate();
        }
    }

    /**
     * The radius feeds the padding in clip mode, so padding is recomputed before the redraw.
     */
    public final void setShadowRadius(@Dimension float shadowRadius) {
        if (this.shadowRadius == shadowRadius) {
            return;
        }
        this.shadowRadius = shadowRadius;
        pathsDirty = true;
        updatePadding();
        invalidate();
    }

    /**
     * Only positive spread adds padding, but any change is recomputed here.
     */
    public final void setShadowSpread(@Dimension float shadowSpread) {
        if (this.shadowSpread == shadowSpread) {
            return;
        }
        this.shadowSpread = shadowSpread;
        pathsDirty = true;
        updatePadding();
        invalidate();
    }
}
