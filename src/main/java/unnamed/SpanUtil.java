/*
 * Helpers that put a span on a range of a Spannable after removing spans with exactly the same
 * range and flags, so repeated calls replace spans rather than pile them up.
 */
package unnamed;

import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import androidx.annotation.Keep;

@Keep
public final class SpanUtil {
    public static void removeIfSameRange(Spannable spannable, Object obj, int i, int i2, int i3) {
        if (spannable.getSpanStart(obj) == i && spannable.getSpanEnd(obj) == i2 && spannable.getSpanFlags(obj) == i3) {
            spannable.removeSpan(obj);
        }
    }

    /**
     * Size factors compound. With an existing 1.5 span over exactly 2..5 and matching flags,
     * applying 2 over 2..5 removes that span and sets 3.0. A 1.5 span over 0..10 also multiplies
     * the factor but stays in place.
     */
    public static void applyRelativeSize(Spannable spannable, float f, int i, int i2, int i3) {
        for (RelativeSizeSpan relativeSizeSpan : spannable.getSpans(i, i2, RelativeSizeSpan.class)) {
            if (spannable.getSpanStart(relativeSizeSpan) <= i && spannable.getSpanEnd(relativeSizeSpan) >= i2) {
                f *= relativeSizeSpan.getSizeChange();
            }
            removeIfSameRange(spannable, relativeSizeSpan, i, i2, i3);
        }
        spannable.setSpan(new RelativeSizeSpan(f), i, i2, i3);
    }

    public static void replaceSpan(Spannable spannable, Object obj, int i, int i2, int i3) {
        for (Object obj2 : spannable.getSpans(i, i2, obj.getClass())) {
            removeIfSameRange(spannable, obj2, i, i2, i3);
        }
        spannable.setSpan(obj, i, i2, i3);
    }
}
