/*
 * Base for framed buttons that inflate a layout chosen by a subclass, find the inner TextView in
 * it and render a ButtonStyle onto both. setStyle copies the background, text colour and size,
 * padding, corner radius and stroke paint from the style, posts a size change and invalidates.
 * setSize and setTheme change the current style, refresh it and pass it back through setStyle.
 * onDraw clips to a rounded rectangle built from cornerRadius and, outside simple mode, strokes a
 * border with strokePaint. A style must be set before setSize, setTheme or any draw outside simple
 * mode, because all of these read it directly.
 */
package com.alibaba.android.dingtalkui.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;

import unnamed.AppSessionManager;
import unnamed.ButtonSizeSpec;
import unnamed.ButtonStyle;
import unnamed.ButtonTheme;
import unnamed.ButtonView;
import androidx.annotation.LayoutRes;
import android.annotation.Nullable;

public abstract class AbstractButton extends FrameLayout implements ButtonView {

    public TextView textView;

    public int cornerRadius = 0;
    public Path clipPath = new Path();
    public RectF cornerBounds = new RectF();
    public RectF strokeBounds = new RectF();
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ButtonStyle style;
    public boolean ignorePressed;
    public boolean selected;

    public AbstractButton(Context context) {
        super(context);
        init(null);
    }

    public AbstractButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AbstractButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Inflates with attachToRoot true so the subclass layout becomes a child of this frame.
     * textView is resolved before any setEnabled call because the override forwards to it. Enabled
     * defaults to true and is applied again after the attributes are read.
     */
    private void init(@Nullable AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        textView = getTextViewInParent();
        setClickable(true);
        setEnabled(true);
        boolean enable = true;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AbstractButton);
            enable = a.getBoolean(R.styleable.AbstractTextView_android_enabled, true);
            a.recycle();
        }
        setEnabled(enable);
        if (AppSessionManager.getConfig().needsSoftwareLayer()) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void setIgnorePressed(boolean ignorePressed) {
        this.ignorePressed = ignorePressed;
    }

    /**
     * While ignorePressed is set, the pressed state is not passed down to children, so the inner
     * TextView keeps its unpressed look.
     */
    @Override
    public void dispatchSetPressed(boolean pressed) {
        if (ignorePressed) {
            return;
        }
        super.dispatchSetPressed(pressed);
    }

    @LayoutRes
    public abstract
    int getLayoutId();

    public abstract TextView getTextViewInParent();

    @Override
    public ButtonStyle getStyle() {
        return this.style;
    }

    public ButtonTheme getTheme() {
        return getStyle().getButtonTheme();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        Path path = clipPath;

        RectF rect = cornerBounds;
        int radius = this.cornerRadius;
        int diameter = radius * 2;

        // Builds the outline clockwise from the left edge, with each corner drawn as a 90° arc
        // inside a square one diameter wide. For w=100, h=40, radius=8, the top-left arc uses
        // (0,0,16,16) from 180°. The line then runs to (92,0), and the top-right arc uses
        // (84,0,100,16) from 270°, continuing round to the close. A radius of 0 shrinks the arcs
        // to points and gives a plain rectangle.
        path.reset();
        rect.set(0, 0, diameter, diameter);
        path.moveTo(0, radius);
        path.arcTo(rect, 180, 90);
        path.lineTo(w - radius, 0);
        rect.set(w - diameter, 0, w, diameter);
        path.arcTo(rect, 270, 90);

        path.lineTo(w, h - radius);
        rect.set(w - diameter, h - diameter, w, h);
        path.arcTo(rect, 0, 90);

        path.lineTo(radius, h);
        rect.set(0, h - diameter, diameter, h);
        path.arcTo(rect, 90, 90);
        path.close();

        // No save/restore surrounds the clip, so it stays in effect for the stroke below and for
        // anything drawn later on this canvas in the same pass. Canvases that reject clipPath draw
        // without clipping.
        try {
            canvas.clipPath(path);
        } catch (UnsupportedOperationException doNotCare) {
            // clipping is not supported by this canvas
        }
        if (!AppSessionManager.getConfig().isSimpleMode()) {
            // The rectangle is inset by half the stroke width because the stroke is centred on its
            // edge. A width of 2 on a 100×40 view gives (1,1,99,39), which keeps the whole border
            // inside the view.
            strokeBounds.set(style.getStrokeWidth() / 2.0F, style.getStrokeWidth() / 2.0F, w - style.getStrokeWidth() / 2.0F, h - style.getStrokeWidth() / 2.0F);
            canvas.drawRoundRect(strokeBounds, cornerRadius, cornerRadius, strokePaint);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }

    /**
     * Changes the current style object in place, refreshes its derived values and reapplies it, so
     * a style must already be set.
     */
    @Override
    public void setSize(ButtonSizeSpec size) {
        ButtonStyle temp = getStyle();
        temp.setSizeSpec(size);
        temp.refresh();
        setStyle(temp);
    }

    @Override
    public void setStyle(ButtonStyle style) {
        this.style = style;

        final Drawable drawable = style.getBackground();
        setBackground(drawable);
        this.textView.setTextColor(style.getTextColor());
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
        // In simple mode, bold is used only when the style asks for it and the button is enabled,
        // and the text is forced onto one line ending in an ellipsis.
        if (AppSessionManager.getConfig().isSimpleMode()) {
            if (style.isBold() && isEnabled()) {
                this.textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            } else {
                this.textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
            }

            textView.setSingleLine(true);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.requestLayout();
        }

        setForeground(style.getForeground());

        // The size change is posted because layout params may not exist until the view has a
        // parent. The runnable reads the style passed to this call.
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = style.getHeight();
                params.width = style.getWidth();
                setLayoutParams(params);
            }
        });

        // Padding is applied only horizontally; vertical padding is reset to 0.
        int padding = style.getPadding();
        textView.setPadding(padding, 0, padding, 0);

        cornerRadius = style.getCornerRadius();

        // An enabled button uses the normal stroke colour. A disabled one uses the pressed colour
        // while pressed and the disabled colour otherwise. The colour is picked only here, so a
        // later change to enabled or pressed state keeps the old stroke until setStyle runs again.
        if (!AppSessionManager.getConfig().isSimpleMode()) {
            if (isEnabled()) {
                strokePaint.setColor(style.getStrokeColor());
            } else {
                if (isPressed()) {
                    strokePaint.setColor(style.getPressedStrokeColor());
                } else if (!isEnabled()) {
                    strokePaint.setColor(style.getDisabledStrokeColor());
                }
            }
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(style.getStrokeWidth());
        }
        invalidate();
    }

    /**
     * Null and empty text both end up as an empty string.
     */
    @Override
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
        textView.requestLayout();
    }

    @Override
    public void setTheme(ButtonTheme theme) {
        ButtonStyle temp = getStyle();
        temp.setButtonTheme(theme);
        temp.refresh();
        setStyle(temp);
    }
}
