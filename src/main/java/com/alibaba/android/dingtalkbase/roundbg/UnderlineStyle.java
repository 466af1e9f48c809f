/*
 * Strategies for drawing an underline across one or several lines of a Layout. Each puts the line
 * at the baseline plus an offset, but never below the line bottom. The multi-line form draws one
 * segment per line: from the given start x on the first line, across the full line width on middle
 * lines, and up to the given end x on the last.
 */
package com.alibaba.android.dingtalkbase.roundbg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;

import android.annotation.NonNull;

public abstract class UnderlineStyle {

    /**
     * The float argument is the offset below the baseline, as the subclasses name it.
     */
    public abstract void drawUnderline(@NonNull Canvas canvas, @NonNull Layout layout, int startLine,
                                       int endLine, int startX, int endX, float baseline, Paint paint);

    /**
     * Returns min(baseline + baselineOffset, y). With baseline 40 and line bottom 44, offset 6
     * gives 44 and offset 2 gives 42.
     */
    public static float clampBaselineY(float y, float baseline, float baselineOffset) {
        return Math.min(baseline + baselineOffset, y);
    }

    public static float clampUnderlineY(float y, float baseline, float baselineOffset) {
        return Math.min(baseline + baselineOffset, y);
    }

    public static class SingleLineUnderline extends UnderlineStyle {

        @Override
        public void drawUnderline(@NonNull Canvas canvas, @NonNull Layout layout,
                                  int startLine, int endLine, int startX, int endX, float baselineOffset, Paint paint) {
            // Despite its name, this holds the line bottom, which caps the underline y.
            float baseline = layout.getLineBottom(startLine);
            float y = clampBaselineY(baseline, layout.getLineBaseline(startLine), baselineOffset);
            canvas.drawLine(startX, y, endX, y, paint);
        }
    }

    public static class MultiLineUnderline extends UnderlineStyle {

        @Override
        public void drawUnderline(@NonNull Canvas canvas, @NonNull Layout layout,
                                  int startLine, int endLine, int startX, int endX, float baselineOffset, Paint paint) {
            float baseline = layout.getLineBottom(startLine);
            float y = clampBaselineY(baseline, layout.getLineBaseline(startLine), baselineOffset);
            // The first line runs from the span start to the line's right edge.
            canvas.drawLine(startX, y, layout.getLineRight(startLine), y, paint);

            // Middle lines are underlined edge to edge. There are none when the span covers
            // exactly two lines.
            for (int line = startLine + 1; line < endLine; ++line) {
                baseline = layout.getLineBottom(line);
                y = clampBaselineY(baseline, layout.getLineBaseline(line), baselineOffset);
                canvas.drawLine(layout.getLineLeft(line), y, layout.getLineRight(line), y, paint);
            }

            baseline = layout.getLineBottom(endLine);
            y = clampBaselineY(baseline, layout.getLineBaseline(endLine), baselineOffset);
            // The last line runs from its left edge to the span end.
            canvas.drawLine(layout.getLineLeft(endLine), y, endX, y, paint);
        }
    }

}
