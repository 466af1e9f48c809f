/*
 * Collects the spans of the configured type that a text selection touches: it walks the candidates
 * returned for the selection bounds and keeps each one that passes an overlap test. A positive
 * overlap always qualifies. With a zero-length overlap, a span qualifies when one range lies
 * strictly inside the other; otherwise, when the ranges only touch at an endpoint or coincide, the
 * collect mode and the span's flags decide.
 */
package unnamed;

import android.text.Spannable;

import com.alibaba.android.dingtalkbase.widgets.richedit.effect.SpanCollectMode;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;

import java.util.ArrayList;
import java.util.List;

public class SpanCollector2<V> extends SpanCollector<V> {
    public SpanCollector2(Class<? extends EffectContent<V>> extraSpanType) {
        super(extraSpanType);
    }

    /**
     * 从 spanned 提供的所有 span 中 return 与 selection 有足够 overlap 的。
     */
    @Override
    public final List<EffectContent<V>> collect(Spannable spanned, Selection selection, SpanCollectMode mode) {

        List<EffectContent<V>> selected = new ArrayList<>();
        // Every span returned for the selection bounds is still rechecked, and the kept spans stay
        // in the order spansOf returns them.
        for (EffectContent<V> span : spansOf(spanned, selection.start(), selection.end())) {
            if (isSpanSelected(spanned, selection, span, mode)) {
                selected.add(span);
            }
        }
        return selected;
    }


    /**
     * Example: a span over 2..5 with a selection over 5..8 gives overlapStart 5 and overlapEnd 5,
     * so the zero-overlap rules apply; a span over 2..4 gives 5 > 4 and is rejected at once.
     * Outside EXACT mode, the flags are masked to the point/mark bits, and a span ending where the
     * selection starts is tested with hasAllFlags against EXCLUSIVE_INCLUSIVE and
     * INCLUSIVE_INCLUSIVE; any other touch is tested against INCLUSIVE_EXCLUSIVE and
     * INCLUSIVE_INCLUSIVE.
     */
    private boolean isSpanSelected(Spannable spanned, Selection selection, Object span, SpanCollectMode mode) {
        int spanStart = spanned.getSpanStart(span);
        int spanEnd = spanned.getSpanEnd(span);
        int selectionStart = selection.start();
        int selectionEnd = selection.end();
        
        int overlapStart = Math.max(spanStart, selectionStart);
        int overlapEnd = Math.min(spanEnd, selectionEnd);

        if (overlapStart > overlapEnd) {
            return false;
        }

        if (overlapStart < overlapEnd) {
            return true;
        }

        // overlapLength == 0
        if ((spanStart > selectionStart && spanEnd < selectionEnd)
                || (selectionStart > spanStart && selectionEnd < spanEnd)) {
            // selection 完全在 span 内部，或者 span 完全在 selection 内部
            return true;
        }

        // 刚好相交于端点或者完全重合
        if (SpanCollectMode.EXACT == mode) {
            // EXACT accepts only an empty span and an empty selection at the same offset, such as
            // a span over 3..3 with the cursor at 3.
            return spanStart == selectionStart && spanEnd == selectionEnd && selectionStart == selectionEnd;
        } else {
            // Expand
            int typeFlag = spanned.getSpanFlags(span) & (Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    | Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // 如果相交在span右端点
            if (spanEnd == selectionStart) {
                // span expand right
                return hasAllFlags(typeFlag, Spannable.SPAN_EXCLUSIVE_INCLUSIVE, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            // span expand left
            return hasAllFlags(typeFlag, Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Extra constructor whose int argument is not read; it passes the raw class to the same
     * superclass constructor.
     */
    public SpanCollector2(Class extraSpanType, int i) {
        super(extraSpanType);
    }
}
