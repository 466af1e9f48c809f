/*
 * Paints backgrounds behind StyledSpan ranges of laid-out text. draw sorts the spans by descending
 * priority and turns each span's character range into a first line, a last line and two horizontal
 * edges. It hands these to one of two shared painters: one for single-line spans, one using start,
 * middle and end drawables. Both painters are reused and reconfigured for every span.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SpanRenderer {

    public LineBackground.SingleDrawableLineBackground singleLinePainter = new LineBackground.SingleDrawableLineBackground(0);
    public LineBackground.DualDrawableLineBackground multiLinePainter = new LineBackground.DualDrawableLineBackground(0);
    // 按优先级从高到低排序
    public Comparator<StyledSpan> spanComparator = new Comparator<StyledSpan>() {
        @Override
        public int compare(StyledSpan o1, StyledSpan o2) {
            int p1 = o1 == null ? 0 : o1.getPriority();
            int p2 = o2 == null ? 0 : o2.getPriority();
            // A null span counts as priority 0. Example: priorities 1 and 5 compare as 4, which
            // places 5 ahead.
            return p2 - p1;
        }
    };

    public void draw(@NonNull Canvas canvas, @NonNull Spanned content, @NonNull Layout layout, float mag) {
        StyledSpan[] spans = content.getSpans(0, content.length(), StyledSpan.class);
        if (spans.length == 0) {
            return;
        }
        List<StyledSpan> spanList = Arrays.asList(spans);
        Collections.sort(spanList, spanComparator);
        for (StyledSpan span : spanList) {
            if (span == null) {
                continue;
            }
            int start = content.getSpanStart(span);
            int end = content.getSpanEnd(span);
            int startLine = layout.getLineForOffset(start);
            // An end offset at the start of a line belongs to the previous line, so a span that
            // ends exactly at a wrap does not reach into the next line.
            int endLine = getLastLine(layout, end);
            float startOffset = layout.getPrimaryHorizontal(start);
            int paraDir = layout.getParagraphDirection(startLine);
            // Padding is pushed outward: direction 1 (left to right) moves the start left, and -1
            // moves it right. Example: with offset 40 and padding 4, the start is 36 left to right
            // and 44 right to left.
            int startHorizontal = (int) (startOffset - paraDir * span.getHorizontalPadding());
            int endHorizontal = getHorizontalEdge(layout, end, endLine);
            paraDir = layout.getParagraphDirection(endLine);
            // Uses the end line's own direction, so the end edge still moves outward when the span
            // crosses paragraphs.
            endHorizontal += span.getHorizontalPadding() * paraDir;
            LineBackground painter;
            if (startLine == endLine) {
                singleLinePainter.setDrawable(span.getDrawable());
                painter = singleLinePainter;
            } else {
                multiLinePainter.setDrawables(span.getStartDrawable(), span.getMiddleDrawable(), span.getEndDrawable());
                painter = multiLinePainter;
            }
            painter.setHorizontalPadding(span.getHorizontalPadding());
            painter.setVerticalPadding(span.getVerticalPadding());
            painter.setMinHeight(span.getMinHeight(mag));
            painter.draw(canvas, layout, startLine, endLine, startHorizontal, endHorizontal);
        }
    }

    public final int getLastLine(@NonNull Layout layout, int index) {
        int line = layout.getLineForOffset(index);
        if (!isWrappedAt(layout, index)) {
            return line;
        }
        return line - 1;
    }

    public final int getHorizontalEdge(@NonNull Layout layout, int offset, int line) {
        float result;
        if (!isWrappedAt(layout, offset)) {
            result = layout.getPrimaryHorizontal(offset);
        } else if (layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT) {
            // The span ends at a line start, so its end edge is the previous line's far edge in
            // reading direction.
            result = layout.getLineRight(line);
        } else {
            result = layout.getLineLeft(line);
        }
        return (int) result;
    }

    public final boolean isWrappedAt(@NonNull Layout layout, int offset) {
        // True when offset is the first position of a line that follows another line, whether
        // after a wrap or a line break. Offset 0 is never treated as wrapped.
        return offset > 0 && layout.getLineForOffset(offset) == layout.getLineForOffset(offset - 1) + 1;
    }
}
