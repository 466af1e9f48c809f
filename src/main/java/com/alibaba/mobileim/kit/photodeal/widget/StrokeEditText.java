/*
 * Replaces EditText's drawing with its own: onDraw skips super.onDraw and paints the text in one
 * of three modes, then a custom cursor. spanEnabled is checked first and draws rounded background
 * boxes behind the text, strokeEnabled draws an outline under the fill, and otherwise only the
 * fill is drawn. A self-rescheduling Runnable on blinkHandler flips cursorVisible and invalidates
 * a strip around the cursor; attaching to a window restarts it and detaching stops it. setColor
 * sends a color to the background, to the fill plus a matching outline from the static
 * strokeColorMap, or to the plain text color, depending on the mode at call time.
 */
package com.alibaba.mobileim.kit.photodeal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.photokit.R;

import java.util.HashMap;
import java.util.Map;

public class StrokeEditText extends AppCompatEditText {
    // 描边相关
    public Paint strokePaint;
    //是否描边
    public boolean strokeEnabled = false;

    /**
     * Checked before strokeEnabled in both onDraw and setColor, so highlight mode wins when both
     * flags are true.
     */
    public boolean spanEnabled = false;

    /**
     * Fill color for stroke and plain modes; it is written into the shared text paint on every
     * draw.
     */
    public int textColor = Color.WHITE;
    /**
     * Background box color in highlight mode; it also picks the text color, black on white and
     * white on anything else.
     */
    public int spanStrokeColor = Color.WHITE;

    // 光标相关
    public Paint cursorPaint;
    public boolean cursorVisible = false;
    public int blinkInterval = 500; // 闪烁间隔(ms)
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so the blink
     * runs there.
     */
    public Handler blinkHandler = new Handler();

    /**
     * Static and shared by every instance: it maps a fill color to its outline color and is filled
     * once, by whichever instance is built first.
     */
    public static Map<Integer, Integer> strokeColorMap = new HashMap<>();
    /**
     * Both paints are set up here, and the stroke paint copies the text attributes as they are at
     * construction time.
     */
    public StrokeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStrokePaint();
        initCursorPaint();
    }
    /**
     * The stroke width is 15 raw pixels, not dp; a stroke is centred on the glyph outline, so
     * about 7.5 px shows outside the fill.
     */
    public final void initStrokePaint() {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE); // 描边样式
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(15.0F); // 描边宽度
        
        // 复制EditText的文字属性
        Paint textPaint = this.getPaint();
        // These are copied values, so a later change to the text size or typeface does not reach
        // strokePaint.
        strokePaint.setTextSize(textPaint.getTextSize());
        strokePaint.setTypeface(textPaint.getTypeface());
        strokePaint.setTextSkewX(textPaint.getTextSkewX());
        strokePaint.setFakeBoldText(textPaint.isFakeBoldText());
        strokePaint.setLetterSpacing(textPaint.getLetterSpacing());
        strokePaint.setStrikeThruText(textPaint.isStrikeThruText());
        strokePaint.setUnderlineText(textPaint.isUnderlineText());
        if (strokeColorMap.isEmpty()) {
            initStrokeColorMap();
        }
    }

    public final void initCursorPaint() {
        cursorPaint = new Paint();
        // The cursor is 2dp wide and takes its colour from the resource color
        // ui_common_blue1_color.
        cursorPaint.setColor(getContext().getResources().getColor(R.color.ui_common_blue1_color));
        cursorPaint.setStrokeWidth(AndTools.dp2px(getContext(), 2.0F));
        cursorPaint.setAntiAlias(true);
        
        // 启动光标闪烁
        blinkHandler.postDelayed(blinkRunnable, blinkInterval);
    }

    /**
     * Reposts itself on every run, so with a 500 ms interval the cursor is shown for 500 ms and
     * hidden for 500 ms until the callbacks are removed.
     */
    public Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {
            cursorVisible = !cursorVisible;
            invalidateCursor();
            blinkHandler.postDelayed(this, blinkInterval);
        }
    };

    /**
     * Invalidates a 10 px wide strip, cursorX-5 to cursorX+5, over the cursor line's height;
     * before the first layout getLayout is null and nothing is invalidated.
     */
    public final void invalidateCursor() {
        Layout layout = getLayout();
        if (layout != null) {
            int cursorPos = getSelectionStart();
            float cursorX = layout.getPrimaryHorizontal(cursorPos) + getPaddingLeft();
            int line = layout.getLineForOffset(cursorPos);
            int top = layout.getLineTop(line);
            int bottom = layout.getLineBottom(line);
            
            // 只重绘光标区域
            invalidate(new Rect((int)cursorX - 5, top, (int)cursorX + 5, bottom));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps the chain posted by the constructor, or one left from an earlier
        // attach, from running in parallel with the new one.
        blinkHandler.removeCallbacks(blinkRunnable);
        blinkHandler.postDelayed(blinkRunnable, blinkInterval);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the self-rescheduling loop once the view leaves the window.
        blinkHandler.removeCallbacks(blinkRunnable);
    }

    /**
     * super.onDraw is not called, so TextView's own text and cursor never appear; every visible
     * glyph comes from the draw methods below.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (spanEnabled) {
            drawHighlightedText(canvas);
        } else if (strokeEnabled) {
            drawStrokedText(canvas);
        } else {
            drawPlainText(canvas);
        }
        // Drawn last so the cursor sits on top of the text and any background box.
        drawCursor(canvas);
    }
    /**
     * The x position comes from getPrimaryHorizontal at the selection start plus left padding; the
     * line top and bottom are used as they are.
     */
    public final void drawCursor(Canvas canvas) {
        if (isFocused() && cursorVisible) {
            Layout layout = getLayout();
            if (layout != null) {
                int cursorPos = getSelectionStart();
                float cursorX = layout.getPrimaryHorizontal(cursorPos) + getPaddingLeft();
                int line = layout.getLineForOffset(cursorPos);
                float top = layout.getLineTop(line);
                float bottom = layout.getLineBottom(line);
                
                canvas.drawLine(cursorX, top, cursorX, bottom, cursorPaint);
            }
        }
    }
    /**
     * Draws each line twice at the same origin, outline first and fill second, so the fill covers
     * the inner half of the stroke; an empty text or missing layout draws nothing, but the cursor
     * is still drawn.
     */
    public final void drawStrokedText(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null || TextUtils.isEmpty(getText())) return;

        // 使用标准Paint绘制文字本身
        Paint textPaint = getPaint();
        textPaint.setColor(textColor);
        // This changes the view's shared paint: a 1dp black shadow at alpha 40/255 (about 16%),
        // which stays set after the draw.
        textPaint.setShadowLayer(AndTools.dp2px(getContext(), 1), 0, 0, Color.argb(40, 0, 0, 0)); // 添加阴影

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String lineText = getText().subSequence(lineStart, lineEnd).toString();
            
            // getLineLeft carries the alignment offset, and padding is added because Layout
            // coordinates exclude it.
            float x = layout.getLineLeft(i);
            float y = layout.getLineBaseline(i);
            
            // 使用自定义strokePaint绘制描边
            canvas.drawText(lineText, x + getPaddingLeft(), y, strokePaint);
            // 再绘制填充
            canvas.drawText(lineText, x + getPaddingLeft(), y, textPaint);
        }
    }

    /**
     * Same loop as drawStrokedText without the outline pass.
     */
    public final void drawPlainText(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null || TextUtils.isEmpty(getText())) return;

        // 使用标准Paint绘制文字本身
        Paint textPaint = getPaint();
        textPaint.setColor(textColor);
        textPaint.setShadowLayer(AndTools.dp2px(getContext(), 1), 0, 0, Color.argb(40, 0, 0, 0)); // 添加阴影

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String lineText = getText().subSequence(lineStart, lineEnd).toString();

            float x = layout.getLineLeft(i);
            float y = layout.getLineBaseline(i);
            // 绘制填充
            canvas.drawText(lineText, x + getPaddingLeft(), y, textPaint);
        }
    }

    public final void drawHighlightedText(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null || TextUtils.isEmpty(getText())) return;

        // 使用标准Paint绘制文字本身
        Paint textPaint = getPaint();
        Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(spanStrokeColor);

        // left starts at Float.MAX_VALUE so the first line's left edge replaces it.
        float left = Float.MAX_VALUE, right = Float.MIN_VALUE;
        int lineCount = layout.getLineCount();
        float padding = AndTools.dp2px(getContext(), 12);


        if (lineCount > 1) {
            float top = layout.getLineTop(0);
            float bottom = layout.getLineBottom(layout.getLineCount() - 2);
            // 首先计算除最后一行外所有行的左右边界
            for (int i = 0; i < lineCount - 1; i++) {
                float currentLeft = layout.getLineLeft(i);
                float currentRight = layout.getLineRight(i);
                if (currentLeft < left) left = currentLeft;
                if (currentRight > right) right = currentRight;
            }
            canvas.drawRoundRect(new RectF(left + getPaddingLeft() - padding, top,
                            right + getPaddingLeft() + padding, bottom + padding),
                    padding,
                    padding,
                    backgroundPaint);
        }

        int lineIndex = lineCount - 1;
        float left1 = layout.getLineLeft(lineIndex);
        float right1 = layout.getLineRight(lineIndex);
        float top1 = layout.getLineTop(lineIndex);
        float bottom1 = layout.getLineBottom(lineIndex);
        // An empty last line has zero width; adding 2×padding makes its box 4×12 = 48dp wide once
        // the side padding is included.
        if (right1 == left1) {
            //空行
            right1 = right1 + 2 * padding;
        }
        // A line's top equals the previous line's bottom, so raising this top by 12dp overlaps the
        // upper box, which reaches 12dp below that bottom; the two boxes join with no visible
        // corners.
        top1 = lineCount > 1 ? top1 - padding : top1;
        // 绘制背景矩形
        canvas.drawRoundRect(new RectF(left1 + getPaddingLeft() - padding, top1,
                        right1 + getPaddingLeft() + padding, bottom1),
                padding,
                padding,
                backgroundPaint);

        if (spanStrokeColor == Color.WHITE) {
            textPaint.setColor(Color.BLACK);
        } else {
            textPaint.setColor(Color.WHITE);
        }

        // 绘制文字
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String lineText = getText().subSequence(lineStart, lineEnd).toString();

            float x = layout.getLineLeft(i);
            float y = layout.getLineBaseline(i);
            // 绘制填充
            canvas.drawText(lineText, x + getPaddingLeft(), y, textPaint);
        }
    }

    /**
     * The mode is read at call time, so later toggling a flag does not move the color. In stroke
     * mode the outline changes only when the color is a key of strokeColorMap, otherwise the old
     * outline stays.
     */
    public void setColor(int color) {
        if (spanEnabled) {
            spanStrokeColor = color;
        } else if (strokeEnabled){
            textColor = color;
            if (strokeColorMap.containsKey(color)) {
                strokePaint.setColor(strokeColorMap.get(color));
            }
        } else {
            textColor = color;
            // drawPlainText reapplies textColor anyway; this also keeps TextView's own color in
            // step.
            super.setTextColor(color);
        }
    }
    /**
     * Reads its resources through Doraemon.getContext() rather than this view's context; if two
     * fill colors resolve to the same value, the later put overwrites the earlier one.
     */
    public final void initStrokeColorMap() {
        strokeColorMap.put(Doraemon.getContext().getResources().getColor(R.color.photo_edit_color1)
                , Doraemon.getContext().getResources().getColor(R.color.photo_edit_color1_stroke));

        strokeColorMap.put(Doraemon.getContext().getResources().getColor(R.color.photo_edit_color2)
                , Doraemon.getContext().getResources().getColor(R.color.photo_edit_color2_stroke));

        strokeColorMap.put(Doraemon.getContext().getResources().getColor(R.color.photo_edit_color3)
                , Doraemon.getContext().getResources().getColor(R.color.photo_edit_color3_stroke));
        strokeColorMap.put(Doraemon.getContext().getResources().getColor(R.color.photo_edit_color4)
                , Doraemon.getContext().getResources().getColor(R.color.photo_edit_color4_stroke));
        strokeColorMap.put(Doraemon.getContext().getResources().getColor(R.color.photo_edit_color5)
                , Doraemon.getContext().getResources().getColor(R.color.photo_edit_color5_stroke));
        strokeColorMap.put(Doraemon.getContext().getResources().getColor(R.color.photo_edit_color6)
                , Doraemon.getContext().getResources().getColor(R.color.photo_edit_color6_stroke));
        strokeColorMap.put(Doraemon.getContext().getResources().getColor(R.color.photo_edit_color7)
                , Doraemon.getContext().getResources().getColor(R.color.photo_edit_color7_stroke));
        strokeColorMap.put(Doraemon.getContext().getResources().getColor(R.color.photo_edit_color8)
                , Doraemon.getContext().getResources().getColor(R.color.photo_edit_color8_stroke));
        strokeColorMap.put(Doraemon.getContext().getResources().getColor(R.color.photo_edit_color9)
                , Doraemon.getContext().getResources().getColor(R.color.photo_edit_color9_stroke));
        strokeColorMap.put(Doraemon.getContext().getResources().getColor(R.color.photo_edit_color10)
                , Doraemon.getContext().getResources().getColor(R.color.photo_edit_color10_stroke));
        strokeColorMap.put(Doraemon.getContext().getResources().getColor(R.color.photo_edit_color11)
                , Doraemon.getContext().getResources().getColor(R.color.photo_edit_color11_stroke));

    }

    /**
     * Neither setter invalidates the view, so the change shows at the next redraw.
     */
    public void setStrokeEnabled(boolean strokeEnabled) {
        this.strokeEnabled = strokeEnabled;
    }

    public void setSpanEnabled(boolean spanEnabled) {
        this.spanEnabled = spanEnabled;
    }
}
