/*
 * Draws a colored line under each UnderlineSpan2 of laid-out text, on a canvas already moved to
 * the text origin. For every span it takes the start and end lines and x positions from the Layout
 * and, when the gray switch is on, trims both ends by 1.5dp. It then hands these values to a
 * single-line or multi-line UnderlineStyle, with a fresh paint in the span's color and a 1dp
 * stroke.
 */
package com.alibaba.android.dingtalkbase.roundbg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;

import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkbase.tools.BaseCoreAndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

import android.annotation.NonNull;
import unnamed.UnderlineSpan2;

public class CustomUnderlineRenderHelper {

    /**
     * Pixel size of 1.5dp, computed once at class load. With grayEnabled it moves the underline
     * start right and the end left: a span drawn from 100 to 200 with 3px insets becomes 103 to
     * 197.
     */
    public static final int startInset = BaseCoreAndTools.dipToPx(null, 1.5f);

    public static final int endInset = BaseCoreAndTools.dipToPx(null, 1.5f);

    /**
     * Read once per helper, so a change of the switch only affects helpers created later.
     */
    public final boolean grayEnabled;

    public final UnderlineStyle.SingleLineUnderline singleLineUnderline;

    public final UnderlineStyle.MultiLineUnderline multiLineUnderline;

    public CustomUnderlineRenderHelper() {
        grayEnabled = BaseGrayUtil.isWikiSpanSpaceFixEnabled();
        singleLineUnderline = new UnderlineStyle.SingleLineUnderline();
        multiLineUnderline = new UnderlineStyle.MultiLineUnderline();
    }

    public void drawUnderlines(@NonNull Canvas canvas, @NonNull Layout layout, @NonNull Spannable text) {
        // Collects spans over the whole text, in the order getSpans returns them.
        UnderlineSpan2[] underlineSpans = text.getSpans(0, text.length(), UnderlineSpan2.class);
        Paint paint;
        if (underlineSpans != null) {
            for (UnderlineSpan2 underlineSpan : underlineSpans) {
                float baselineOffset = underlineSpan.getBaselineOffset();
                int spanStart = text.getSpanStart(underlineSpan);
                int spanEnd = text.getSpanEnd(underlineSpan);
                int startLine = layout.getLineForOffset(spanStart);
                int endLine = layout.getLineForOffset(spanEnd);
                // The start uses the primary horizontal of the first offset and the end uses the
                // secondary horizontal of the end offset, as the Layout reports them.
                int startX = (int) layout.getPrimaryHorizontal(spanStart);
                int endX = (int) layout.getSecondaryHorizontal(spanEnd);
                if (grayEnabled) {
                    startX = startX + startInset;
                    endX = endX - endInset;
                }
                // text is in single line.
                boolean isSingleLineText = startLine == endLine;
                UnderlineStyle underlineStyle;

                // When both offsets fall on the same line, one segment is drawn. Otherwise the
                // multi-line style draws separate segments for the first, middle and last lines.
                if (isSingleLineText) {
                    underlineStyle = singleLineUnderline;
                } else {
                    underlineStyle = multiLineUnderline;
                }

                // do underline
                paint = new Paint();
                // A new Paint per span keeps one span's color from carrying over to the next.
                paint.setColor(underlineSpan.getColor());
                paint.setStrokeWidth(DimenConsts.dp1);
                underlineStyle.drawUnderline(canvas, layout, startLine, endLine, startX, endX, baselineOffset, paint);
            }
        }
    }
}
