/*
 * Image view that clips its content to a rectangle with four separate corner radii and can stroke
 * a border along the same outline. Radii and border come from XML in initAttributes or from
 * setters. Each onDraw rebuilds the shared path from the current size, clips the canvas to it,
 * lets ImageView draw, then strokes that path. When loading is on and the view has neither
 * drawable nor background, draw paints a fill color and a centered, fitted placeholder on top.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;

public class RoundedImageView extends ImageView {

    // 为 true 时初始化时使用软件渲染
    public static boolean useSoftwareLayer;

    /**
     * Eight values, an x and a y radius per corner, in Path order: top-left, top-right,
     * bottom-right, bottom-left.
     */
    public float[] cornerRadii = new float[8];
    public RectF rect = new RectF();
    public Path path = new Path();

    /**
     * Width and color keep their last positive setting; borderPaint being non-null is what turns
     * the stroke on.
     */
    public float borderWidth = 0;
    public int borderColor = 0;

    public Paint borderPaint;

    public boolean showLoading; // 是否显示默认状态
    public Drawable loadingDrawable = null;

    // 用于绘制默认状态背景色
    public Paint fillPaint;

    public RoundedImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {

        // 手动设置软件渲染
        if (useSoftwareLayer) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        float cornerLeftTop = 0;
        float cornerRightTop = 0;
        float cornerLeftBottom = 0;
        float cornerRightBottom = 0;
        float strokeWidth = 0;
        int strokeColor = Color.WHITE;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
            // Border attributes come from the AvatarImageView styleable, read off the same
            // attribute set.
            TypedArray b = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageView);
            try {
                cornerLeftTop = a.getDimension(R.styleable.RoundedImageView_topLeft, 0f);
                cornerRightTop = a.getDimension(R.styleable.RoundedImageView_topRight, 0f);
                cornerLeftBottom = a.getDimension(R.styleable.RoundedImageView_bottomLeft, 0f);
                cornerRightBottom = a.getDimension(R.styleable.RoundedImageView_bottomRight, 0f);

                strokeWidth = b.getDimension(R.styleable.AvatarImageView_borderWidth, 0f);
                strokeColor = b.getColor(R.styleable.AvatarImageView_borderColor, Color.WHITE);
            } catch (Throwable e) {
                // On a failure, values already read are kept and the rest stay at zero radius and
                // no border.
                DingtalkBaseTraceUtils.traceDefault("init:%s", e.getMessage());
            }
            // The subclass hook runs before recycle, so it must not keep the array past this call.
            readAttributes(a);
            a.recycle();
            b.recycle();
        }

        updateCornerRadii(cornerLeftTop, cornerRightTop, cornerLeftBottom, cornerRightBottom);
        initBorder(strokeWidth, strokeColor);
        invalidate();
    }

    /**
     * subclass implement
     * @param a styled attributes
     */
    public void readAttributes(TypedArray a) {

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after super.draw so the placeholder covers the whole view, and only while no image
        // and no background are set.
        if (showLoading && (getDrawable() == null) && (getBackground() == null)) {
            drawLoading(canvas);
        }
    }

    public final void drawLoading(Canvas canvas) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (loadingDrawable == null) {
            return;
        }
        int width = loadingDrawable.getIntrinsicWidth();
        int height = loadingDrawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        canvas.save();
        // Needs fillPaint, which setLoading creates.
        canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        canvas.restore();

        int drawableWidth = width;
        int drawableHeight = height;
        // Only ever shrinks, keeping the aspect ratio: an 80 by 80 drawable in a 100 by 50 view
        // scales by min(1.25, 0.625) to 50 by 50 and is centered at left 25, top 0.
        if (drawableWidth > getWidth() || drawableHeight > getHeight()) {
            float scale = (float) getWidth() / (float) drawableWidth;
            scale = Math.min(scale, (float) getHeight() / (float) drawableHeight);
            drawableWidth = (int) ((float) drawableWidth * scale);
            drawableHeight = (int) ((float) drawableHeight * scale);
        }

        int caculateLeft = Math.max(0, (getWidth() - drawableWidth) / 2);
        int caculateTop = Math.max(0, (getHeight() - drawableHeight) / 2);
        int imageLeft = caculateLeft;
        int imageTop = caculateTop;
        loadingDrawable.setBounds(imageLeft, imageTop, drawableWidth + imageLeft, drawableHeight + imageTop);
        loadingDrawable.draw(canvas);
    }

    public final void initBorder(float borderWidth, int borderColor) {
        // A non-positive width removes the paint and leaves the stored width and color as they
        // were.
        if (borderWidth <= 0) {
            borderPaint = null;
            return;
        }
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(this.borderWidth);
        borderPaint.setColor(this.borderColor);
    }

    /**
     * Radii are in pixels; the path is rebuilt from them on the next draw.
     */
    public void setCornerRadii(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        updateCornerRadii(leftTop, rightTop, leftBottom, rightBottom);
        invalidate();
    }

    /**
     * The parameters list bottom-left before bottom-right, but the array stores bottom-right first
     * to match Path order.
     */
    public final void updateCornerRadii(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        cornerRadii[0] = leftTop;
        cornerRadii[1] = leftTop;

        cornerRadii[2] = rightTop;
        cornerRadii[3] = rightTop;

        cornerRadii[4] = rightBottom;
        cornerRadii[5] = rightBottom;

        cornerRadii[6] = leftBottom;
        cornerRadii[7] = leftBottom;
    }

    // 进行圆角裁切及边框绘制
    @Override
    public void onDraw(Canvas canvas) {
        // 进行圆角裁切
        clipToRoundRect(canvas, getWidth(), getHeight());
        // 在圆角裁切范围内绘制图像
        super.onDraw(canvas);
        // 绘制边框
        drawBorder(canvas);
    }

    /**
     * Reuses the path and rect fields instead of allocating on each frame; clip failures are
     * traced and drawing goes on unclipped.
     */
    public void clipToRoundRect(Canvas canvas, int w, int h) {
        path.reset();
        rect.set(0f, 0f, w, h);
        path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        try {
            canvas.clipPath(path);
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceDefault("clipPath:%s", e.getMessage());
        }
    }

    /**
     * Strokes the path left by clipToRoundRect, so it must run after that call in the same pass.
     * The stroke is centered on the outline and the canvas is still clipped, so only the inner
     * half of the width shows.
     */
    public void drawBorder(Canvas canvas) {
        try {
            if (borderWidth > 0) {
                if (borderPaint != null) {
                    canvas.drawPath(path, borderPaint);
                }
            }
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceDefault("drawBorder:%s", e.getMessage());
        }
    }

    public void setLoadingDrawable(Drawable drawable) {
        loadingDrawable = drawable;
    }

    public void setLoading(boolean isLoading) {
        showLoading = isLoading;
        // The default drawable and fill paint are created on first use and kept; turning loading
        // off leaves them in place.
        if (isLoading) {
            if (loadingDrawable == null) {
                loadingDrawable = getContext().getDrawable(R.drawable.chatting_default_image_fill);
            }
            if (fillPaint == null) {
                fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                fillPaint.setColor(getContext().getColor(R.color.chatting_default_image_fill_color));
                fillPaint.setStyle(Paint.Style.FILL);
            }
        }
    }
}
