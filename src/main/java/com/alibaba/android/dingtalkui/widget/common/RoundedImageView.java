/*
 * An ImageView clipped to a rounded rectangle with per-corner radii, plus an optional stroke
 * border, a fill colour and a placeholder drawable shown when there is no image and no background.
 * init reads the RoundedImageView and AvatarImageView attributes, then builds the radii and
 * paints. onDraw draws in this order: placeholder, clip to the rounded path, optional fill, image,
 * border. The path is rebuilt on each draw and exposed through getRoundPath.
 */
package com.alibaba.android.dingtalkui.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

public class RoundedImageView extends ImageView {

    /**
     * Four corner pairs, each with equal x and y radii; updateRadii fills them and addRoundRect
     * reads them.
     */
    private float[] radii = new float[8];
    private RectF rect = new RectF();
    private Path path = new Path();

    private Paint backgroundPaint;
    private Paint borderPaint;
    private float borderWidth = 0;
    private int borderColor = 0;

    private Drawable loadingDrawable = null;
    private Paint canvasPaint;

    public RoundedImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributes) {
        float topLeft = 0;
        float topRight = 0;
        float bottomLeft = 0;
        float bottomRight = 0;
        // Without attributes all radii and the border width stay 0, so there is no rounding and no
        // border paint.
        if (attributes != null) {
            TypedArray ta = context.obtainStyledAttributes(attributes, R.styleable.RoundedImageView);
            // The border settings come from the AvatarImageView attribute set, read from the same
            // attrs.
            TypedArray ta2 = context.obtainStyledAttributes(attributes, R.styleable.AvatarImageView);
            try {
                topLeft = ta.getDimension(R.styleable.RoundedImageView_topLeft, 0);
                topRight = ta.getDimension(R.styleable.RoundedImageView_topRight, 0);
                int loadingImage = ta.getResourceId(R.styleable.RoundedImageView_loadingImage, 0);
                // A resource id of 0 means no placeholder, so loadingDrawable stays null and
                // drawLoadingImage draws nothing.
                if (loadingImage > 0) {
                    loadingDrawable = ContextUtils.getDrawableLegacy(loadingImage);
                }
                bottomLeft = ta.getDimension(R.styleable.RoundedImageView_bottomLeft, 0);
                bottomRight = ta.getDimension(R.styleable.RoundedImageView_bottomRight, 0);

                borderWidth = ta2.getDimension(R.styleable.AvatarImageView_borderWidth, 0);
                borderColor = ta2.getColor(R.styleable.AvatarImageView_borderColor, Color.WHITE);
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // 回收资源
            ta.recycle();
            ta2.recycle();
        }

        updateRadii(topLeft, topRight, bottomLeft, bottomRight);

        updateBorderPaint(borderWidth, borderColor);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(ContextUtils.getColorLegacy(R.color.ui_common_bg_color));
        backgroundPaint.setStyle(Paint.Style.FILL);

        invalidate();
    }

    public void setBorder(float width, int color) {
        updateBorderPaint(width, color);
        invalidate();
    }

    private void updateBorderPaint(float width, int color) {
        // A width of 0 or less removes the paint so onDraw skips the border, but the previously
        // stored width and colour are left as they were.
        if (width <= 0) {
            borderPaint = null;
            return;
        }
        borderWidth = width;
        borderColor = color;
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    public void setRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        updateRadii(topLeft, topRight, bottomLeft, bottomRight);
        invalidate();
    }

    private void updateRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // Each corner uses one value for both x and y, which gives circular corners.
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomLeft;
        radii[6] = radii[7] = bottomRight;
    }

    /**
     * 绘制Loading Image<br>
     * 注意图片异步回调时调用 {@link #invalidate}  即可刷新
     *
     * @param canvas Canvas
     */
    private void drawLoadingImage(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        Drawable drawable = super.getDrawable();
        Drawable background = super.getBackground();

        // 有背景图片或者背景色均会有背景不需要绘制占位图
        if (drawable != null || background != null || loadingDrawable == null) {
            return;
        }

        // 绘制loading背景
        canvas.save();
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        canvas.restore();

        int drawableWidth = loadingDrawable.getIntrinsicWidth();
        int drawableHeight = loadingDrawable.getIntrinsicHeight();

        // A placeholder that fits is drawn at its intrinsic size; a larger one is scaled uniformly
        // to fit. Example: a 200x100 drawable in a 100x100 view gives scaleX 0.5 and scaleY 1, so
        // scale 0.5 and a 100x50 result centred at y = 25.
        if (drawableWidth <= getWidth() && drawableHeight <= getHeight()) {
            // ignore
        } else {
            float scaleX = getWidth() / (float) drawableWidth;
            float scaleY = getHeight() / (float) drawableHeight;
            float scale = Math.min(scaleX, scaleY);
            drawableWidth *= scale;
            drawableHeight *= scale;
        }

        // Clamping to 0 keeps the top-left corner inside the view.
        int x = Math.max(0, (getWidth() - drawableWidth) / 2);
        int y = Math.max(0, (getHeight() - drawableHeight) / 2);
        loadingDrawable.setBounds(x, y, x + drawableWidth, y + drawableHeight);
        loadingDrawable.draw(canvas);

    }

    /**
     * Returns the rounded outline built by the most recent onDraw, the same object reused on every
     * draw.
     */
    public Path getRoundPath() {
        return path;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The placeholder is drawn before the clip is applied, so it is not cut to the rounded
        // corners.
        drawLoadingImage(canvas);

        path.reset();
        int w = getWidth();
        int h = getHeight();
        rect.set(0, 0, w, h);
        path.addRoundRect(rect, radii, Path.Direction.CW);
        try {
            // If clipping fails, the error is logged and drawing continues without a clip.
            canvas.clipPath(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fill from setDefaultCanvasColor is painted inside the clip, underneath the image.
        if (canvasPaint != null) {
            canvas.drawPath(path, canvasPaint);
        }
        super.onDraw(canvas);
        try {
            // The border is drawn last so it sits on top of the image; because the stroke is
            // centred on a clipped path, only its inner half is visible.
            if (borderWidth > 0 && borderPaint != null) {
                canvas.drawPath(path, borderPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The paint is created once and then only recoloured; no redraw is requested, so the colour
     * appears on the next draw.
     */
    public void setDefaultCanvasColor(int color) {
        if (canvasPaint == null) {
            canvasPaint = new Paint();
            canvasPaint.setStyle(Paint.Style.FILL);
        }
        canvasPaint.setColor(color);
    }

}
