/*
 * Line-height span that grows each line's font metrics symmetrically toward a fixed pixel height
 * and never shrinks them.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * 固定行高span
 */
public class FixedLineHeightSpan implements LineHeightSpan {

    public final int lineHeight;

    public FixedLineHeightSpan(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public void chooseHeight(CharSequence text, int start,
                             int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        // The lineHeight parameter is shadowed; the field is the target. For a target of 60 and a
        // metrics height of 40, 10 is added above and below. Integer division drops an odd
        // remainder.
        final int originHeight = fm.bottom - fm.top;
        if (originHeight > 0) {
            final int delta = (this.lineHeight - originHeight) / 2;
            if (delta > 0) {
                fm.top -= delta;
                fm.ascent -= delta;
                fm.bottom += delta;
                fm.descent += delta;
            }
        }
    }
}
