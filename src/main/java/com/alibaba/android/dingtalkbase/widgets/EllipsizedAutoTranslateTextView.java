/*
 * Truncates text to maxLines with a custom ellipsis and an optional clickable action text, and can
 * draw a partial strike-through with fading text. setTextWithTransact is the entry point: it
 * converts emotion text for non-Chinese locales and stores the original. It then has
 * TextViewUtil.ellipsizeText build the shown text, tells the listener when truncation flips,
 * measures the result and rebuilds the gradient shader. onLayout reruns it whenever the content
 * width changes; until the first layout, availableWidth is the screen width. setStrikeValue relies
 * on the textWidth left by the last setTextWithTransact.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.DDRomUtils;
import com.alibaba.android.dingtalkbase.utils.EmotionUtils;
import com.alibaba.android.dingtalkbase.utils.TextViewUtil;

import unnamed.ClickableTextSpan;

/**
 * 按最大行数省略文本，并可在末尾追加可点击文字的 TextView
 */
public class EllipsizedAutoTranslateTextView extends TextView {

    private static final String ELLIPSIS = "\u2026";

    private CharSequence originalText;

    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingAdd;

    /**
     * Zero or less, including the default -1, means the text is shown without truncation.
     */
    private int maxLines = -1;

    private boolean truncated;

    private int availableWidth = 0;

    private float textWidth = 0;
    private float textHeight = 0;

    private Paint strokePaint;
    private LinearGradient fadeShader;
    private Matrix shaderMatrix;
    private int fadeColor;

    private String ellipsisStr = ELLIPSIS;

    private String actionText;

    private ClickableTextSpan actionSpan;

    /**
     * strikeValue is a fraction of the text width; strikeOffset is that fraction in pixels.
     */
    private float strikeValue = 0;
    private float strikeOffset = 0;

    private TruncationListener listener;

    public EllipsizedAutoTranslateTextView(Context context) {
        super(context);
        initPaint();
    }

    public EllipsizedAutoTranslateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public EllipsizedAutoTranslateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EllipsizedAutoTranslateTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void drawStrikeLine(Canvas canvas) {
        // Drawn only for single-line text with a value in (0, 1]. With textWidth 200 and value
        // 0.5, the line runs from 0 to 100 px at half of the height measured when the text was
        // last set.
        if (maxLines == 1 && !(strikeValue <= 0 || strikeValue > 1)) {
            canvas.drawLine(0, textHeight / 2, strikeOffset, textHeight / 2, strokePaint);
        }
    }

    private void initPaint() {
        availableWidth = AndTools.getScreenWidth(getContext());
        fadeColor = getContext().getResources().getColor(R.color.ui_common_level4_text_color);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(fadeColor);
        strokePaint.setStrokeWidth(AndTools.dp2px(getContext(), 1));

        shaderMatrix = new Matrix();
    }

    public boolean isTruncated() {
        return truncated;
    }

    public void setActionText(String str, final View.OnClickListener clickListener) {
        // An empty string returns without clearing an earlier action. A new action only shows up
        // at the next setTextWithTransact.
        if (TextUtils.isEmpty(str)) {
            return;
        }

        actionText = str;
        actionSpan = new ClickableTextSpan(getResources().getColor(R.color.ui_common_level2_button_text_color)) {
            @Override
            public void onClick(View widget) {
                if (clickListener != null) {
                    clickListener.onClick(widget);
                }
            }
        };
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrikeLine(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // This is the content width; when it changes, the stored original text is truncated again
        // to fit.
        int width = right - left - getPaddingLeft() - getPaddingRight();
        if (width != availableWidth) {
            // changed
            availableWidth = width;
            // need recalculate
            if (originalText != null) {
                setTextWithTransact(originalText);
            }
        }

    }

    public void setEllipsisStr(String ellipsisStr) {
        // null becomes an empty ellipsis, so truncated text then ends with nothing added.
        this.ellipsisStr = ellipsisStr == null ? "" : ellipsisStr;
    }

    /**
     * Ignored so the superclass never shortens text that has already been truncated here.
     */
    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // 省略由 setTextWithTransact 处理，此处忽略
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // Kept so that ellipsizeText can compute line heights with the same spacing.
        super.setLineSpacing(add, mult);
        lineSpacingAdd = add;
        lineSpacingMultiplier = mult;
    }

    public void setListener(TruncationListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        // Cached because the truncation and the strike line both need it.
        this.maxLines = maxLines;
    }

    public void setStrikeValue(float value) {

        strikeValue = value;
        // The gradient spans -textWidth to 0, and CLAMP extends its end colors. Shifting it by
        // strikeOffset paints x from 0 to strikeOffset in fadeColor and leaves the rest in the
        // paint color; with width 200 and value 0.5, the first 100 px fade. On the listed ROMs the
        // shader is removed instead.
        strikeOffset = textWidth * value;
        // 部分 rom 上不使用 shader
        if (!DDRomUtils.isJianguo() && !DDRomUtils.isMeizu() && !DDRomUtils.isOppo() && !DDRomUtils.isOnePlus()
                && strikeValue > 0 && shaderMatrix != null && fadeShader != null && getPaint() != null) {
            shaderMatrix.reset();
            shaderMatrix.setTranslate(strikeOffset, 0);
            fadeShader.setLocalMatrix(shaderMatrix);
            getPaint().setShader(fadeShader);
        } else if (getPaint() != null) {
            getPaint().setShader(null);
        }

        invalidate();
    }

    /**
     * @deprecated Do not call.
     */
    @Override
    @Deprecated
    public void setText(CharSequence text, BufferType type) {
        // Text set this way bypasses truncation, translation and the strike recalculation.
        super.setText(text, type);
    }

    public void setTextWithTransact(CharSequence text) {
        // Language character transform,only judge in AutoTranslate Textview is not suitable
        if (!TextUtils.isEmpty(text) && !AndTools.isChineseLanguage()) {
            text = EmotionUtils.replaceToEnglish(text);
        }
        if (text == null) {
            // From here on originalText is never null, so onLayout can always recompute.
            text = "";
        }
        originalText = text;

        CharSequence gomaText;
        if (maxLines > 0) {
            gomaText = TextViewUtil.ellipsizeText(this, availableWidth, originalText,
                    lineSpacingMultiplier, lineSpacingAdd, maxLines, ellipsisStr, this.actionText, this.actionSpan);
        } else {
            gomaText = originalText;
        }
        // truncated means the shown text differs from the original; the listener only hears when
        // this flips.
        boolean textChanged = !TextUtils.equals(originalText, gomaText);
        if (truncated != textChanged) {
            truncated = textChanged;
            if (listener != null) {
                listener.onTruncationChanged(textChanged);
            }
        }
        super.setText(gomaText, BufferType.NORMAL);

        Paint paint = getPaint();
        if (paint != null) {
            try {
                textWidth = paint.measureText(gomaText, 0, gomaText.length());
            } catch (Exception e) {
                e.printStackTrace();
                // If measuring fails, the whole available width is used as the text width.
                textWidth = availableWidth;
            }
            textHeight = getMeasuredHeight();
            fadeShader = new LinearGradient(-textWidth, 0, 0, 0, new int[]{getPaint().getColor(),
                    fadeColor,
                    fadeColor,
                    getPaint().getColor()}, new float[]{0, 0.001f, 0.999f, 1.0f}, Shader.TileMode.CLAMP);
            // Reapplies the current value so strikeOffset and the shader follow the new text
            // width.
            setStrikeValue(strikeValue);
        }

    }

    public interface TruncationListener {
        void onTruncationChanged(boolean truncated);
    }
}
