/*
 * Overlays a TextView with a horizontal strike line whose length follows a progress value in
 * [0,1], and on some devices recolours the glyphs left of the line's end through a gradient
 * shader. Layout changes and setText record the width and height that the strike is scaled
 * against, then rebuild the gradient. setStrikeValue turns the progress into a line length and a
 * shader offset, and onDraw paints the line after the text. The strike works only in single-line
 * mode: drawStrike and setStrikeValue both do nothing unless setMaxLines(1) was called.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.DDRomUtils;

public class StrikeTextView extends TextView {
    /**
     * The span the strike length and the gradient are scaled against: the measured text width plus
     * horizontal padding after setText, or the full view width after a layout change.
     */
    public float   textWidth = 0.0f;  // 文字宽度
    public float   textHeight = 0.0f;  // 文字高度
    public float   strikeValue = 0.0f;  // [0,1]
    public float   strikeLength = 0.0f; // 删除线长度
    /**
     * Holds the value last passed to setMaxLines; any value other than 1 keeps the strike
     * disabled.
     */
    public int maxLines = -1;
    public Paint strikePaint; // 画笔
    /**
     * Colour of the strike line, and of the struck part of the text while the gradient is applied.
     */
    public int textColor;
    public LinearGradient strikeGradient;
    public Matrix shaderMatrix;

    public StrikeTextView(Context context) {
        super(context);
        initPaint();
    }

    public StrikeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public StrikeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    @TargetApi(21)
    public StrikeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    public final void drawStrike(Canvas canvas) {
        if(maxLines != 1) {
            return;
        }
        if(strikeValue < 0f) {
            strikeValue = 0.0f;
        }
        if(strikeValue > 1f) {
            strikeValue = 1.0f;
        }
        // 获取文字区域起始坐标
        float X = getPaddingLeft();
        // Vertical centre of the view height, so the strike crosses the middle of the single line.
        float Y = textHeight / 2 ;

        canvas.drawLine(X, Y, X + strikeLength, Y, strikePaint);
    }

    public final void initPaint() {
        textColor = getContext().getResources().getColor(R.color.ui_common_level4_text_color);
        strikePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strikePaint.setStyle(Paint.Style.STROKE);
        strikePaint.setColor(textColor);
        strikePaint.setStrokeWidth(AndTools.dp2px(getContext(), 1.0f));
        shaderMatrix = new Matrix();
    }

    public final void updateGradient(){
        int[] colors;
        float[] positions;
        // Colours run from the original text colour to the strike colour, stay there, and return
        // to the original; the stops at 0.001 and 0.999 make both edges almost hard.
        colors = new int[]{ getPaint().getColor(), textColor,
                textColor, getPaint().getColor() };
        positions = new float[]{0, 0.001f, 0.999f, 1};
        // The gradient spans x from -textWidth to 0, and setStrikeValue shifts it right by
        // textWidth * value. Example: textWidth 200 and value 0.5 place it at -100..100, so glyphs
        // from 0 to about 100 take textColor, and CLAMP keeps everything past 100 in the original
        // colour.
        strikeGradient = new LinearGradient(-textWidth, 0, 0, 0,
                colors, positions, Shader.TileMode.CLAMP);
        // Reapplies the current progress so the new gradient and length take effect at once.
        setStrikeValue(strikeValue);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrike(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)  {
        super.onLayout(changed, left, top, right, bottom);
        int newTextHeight = bottom - top;
        float newTextWidth = right - left;
        // Only a real size change rebuilds the gradient, because each rebuild allocates a shader
        // and invalidates.
        if (newTextWidth != textWidth || newTextHeight != textHeight) {
            textWidth = newTextWidth;
            textHeight = newTextHeight;
            updateGradient();
        }
    }

    @Override
    public void setMaxLines(int maxLine) {
        super.setMaxLines(maxLine);
        maxLines = maxLine;
    }

    public void setStrikeValue(float value) {
        if(maxLines != 1) {
            return;
        }
        this.strikeValue = value;
        // The length covers the content width between the paddings; e.g. textWidth 220 with 10 px
        // padding on each side and value 0.5 gives 100 px.
        strikeLength = (textWidth - getPaddingLeft() - getPaddingRight()) * strikeValue;
        // 判断当前设备是否使用渐变效果
        boolean isEnableStrikeAnim = !DDRomUtils.isJianguo()
                && !DDRomUtils.isMeizu() && !DDRomUtils.isOppo() && !DDRomUtils.isOnePlus();
        // The shader is used only when progress is positive and none of the four DDRomUtils checks
        // match; otherwise any earlier shader is removed so the text keeps its plain colour.
        if (isEnableStrikeAnim && strikeValue > 0.0f && shaderMatrix != null
                && strikeGradient != null && getPaint() != null) {
            shaderMatrix.reset();
            shaderMatrix.setTranslate(textWidth * value, 0);
            strikeGradient.setLocalMatrix(shaderMatrix);
            getPaint().setShader(strikeGradient);
        } else {
            if (getPaint() != null) {
                getPaint().setShader(null);
            }
        }
        invalidate();
    }

    @Override
    public void setText(CharSequence text, BufferType type){
        // Text is always stored as NORMAL, whatever buffer type the caller asked for.
        super.setText(text, BufferType.NORMAL);
        Paint paint = getPaint();
        if(paint != null){
            try {
                textWidth = paint.measureText(text, 0, text.length())+getPaddingLeft()+getPaddingRight(); // 获取文本文字宽度
            } catch (Exception e) {
                e.printStackTrace();
                // If measuring throws, textWidth becomes the screen width instead, so the strike
                // and the gradient still get a positive span.
                textWidth = AndTools.getScreenWidth(getContext());
            }
            textHeight = getMeasuredHeight();
            updateGradient();
        }
    }
}
