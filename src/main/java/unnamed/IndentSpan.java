/*
 * Text span that indents the first line of a paragraph by firstIndent and later lines by
 * firstIndent plus restIndent.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public class IndentSpan implements LeadingMarginSpan {

    public int firstIndent;
    public int restIndent;

    public IndentSpan(int firstIndent, int restIndent) {
        this.firstIndent = firstIndent;
        this.restIndent = restIndent;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return first ? firstIndent : firstIndent + restIndent;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {

    }
}
