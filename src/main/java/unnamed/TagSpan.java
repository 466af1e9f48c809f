/*
 * Renders a text range as a tag: a rounded rectangle in backgroundColor with the text drawn over
 * it in textColor, padded 4dp on each side. getSize and draw both take the width as the text width
 * truncated to an int plus 8dp, so the reserved space matches the drawn box.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.alibaba.android.dingtalkbase.tools.AndTools;

public class TagSpan extends ReplacementSpan {
    public int backgroundColor;
    public int textColor;

    public TagSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    /**
     * If dp2px yields 16 for 8dp, text measuring 50.7px reports 50 + 16 = 66.
     */
    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // Reported width is the text width truncated to int, plus 4dp of padding on each side.
        return (int) (((float) ((int) paint.measureText(charSequence, start, end))) + AndTools.dp2px(null, 8.0f));
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the surrounding text, so its color is saved here and restored
        // at the end.
        int color = paint.getColor();
        paint.setColor(this.backgroundColor);
        int measureText = (int) paint.measureText(charSequence, start, end);
        float right = AndTools.dp2px(null, 8.0f) + measureText + x;
        canvas.drawRoundRect(new RectF(x, (float) top, right, (float) bottom), AndTools.dp2px(null, 4.0f), AndTools.dp2px(null, 4.0f), paint);
        paint.setColor(this.textColor);
        // Text starts 4dp right of x, half of the 8dp padding, centering it in the box.
        canvas.drawText(charSequence, start, end, x + AndTools.dp2px(null, 4.0f), (float) y, paint);
        paint.setColor(color);
    }
}
