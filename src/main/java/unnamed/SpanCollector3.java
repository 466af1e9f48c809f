/*
 * Selects which EffectContent spans of a Spannable belong to a selection. collect fetches spans
 * from a window one character wider on each side, clamped to the text, so spans that merely touch
 * the selection become candidates. matchesSpan then decides for each candidate according to
 * SpanCollectMode.
 */
package unnamed;

import android.text.Spannable;

import com.alibaba.android.dingtalkbase.widgets.richedit.effect.SpanCollectMode;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;

import java.util.ArrayList;
import java.util.List;

public class SpanCollector3<V> extends SpanCollector<V> {
    public SpanCollector3(Class<? extends EffectContent<V>> spanClass) {
        super(spanClass);
    }

    @Override
    public final List<EffectContent<V>> collect(Spannable text, Selection selection, SpanCollectMode mode) {
        List<EffectContent<V>> result = new ArrayList<>();
        // 扩大搜索范围以覆盖边界情况
        int searchStart = Math.max(0, selection.start() - 1);
        int searchEnd = Math.min(text.length(), selection.end() + 1);
        
        EffectContent<V>[] spans = spansOf(text, searchStart, searchEnd);

        for (EffectContent oneSpan : spans) {
            if (!matchesSpan(text, selection, oneSpan, mode)) {
                continue;
            }
            result.add(oneSpan);
        }

        return result;
    }

    
    public final boolean matchesSpan(Spannable text, Selection selection, Object oneSpan, SpanCollectMode mode) {
        final int start = text.getSpanStart(oneSpan);
        final int end = text.getSpanEnd(oneSpan);
        final int selStart = selection.start();
        final int selEnd = selection.end();

        // EXCLUSIVE with a non-empty selection requires the span to cover it; every other case
        // goes by overlap. Example: span [2,5] and selection [3,7] overlap on [3,5] and match.
        if (mode == SpanCollectMode.EXCLUSIVE && !selection.isEmpty()) {
            return start <= selStart && end >= selEnd;
        }

        // 核心逻辑：计算 Span 与选择区域的交集
        int intersectionStart = Math.max(start, selStart);
        int intersectionEnd = Math.min(end, selEnd);
        
        // 如果交集为负或反向，不匹配
        if (intersectionStart > intersectionEnd) {
            return false;
        }
        
        // 只要有交集就匹配
        if (intersectionStart < intersectionEnd) {
            return true;
        }
        
        // 边界分叉：当交集为0（即选择区域与 Span 只在端点相接）时
        // 1. Span 严格位于选择区域内，或选择区域严格位于 Span 内
        if (start > selStart && end < selEnd) {
            return true;
        } else if (selStart > start && selEnd < end) {
            return true;
        }
        
        // 2. 检查是否有共享边界
        if (mode == SpanCollectMode.EXACT) {
            return false;
        }
        
        // Only the bits in 0x33 of the span flags take part. With selection [5,8], span [2,5] has
        // end == selStart and takes the first check, while span [8,10] takes the second.
        int flags = text.getSpanFlags(oneSpan) & 0x33;
        
        if (end == selStart) {  // Span 的结尾与选择起点相接
            return hasAllFlags(flags, 34, 18);
        } else {
            // Span 的起点与选择结尾相接
            return hasAllFlags(flags, 17, 18);
        }
    }

    public SpanCollector3(Class spanClass, int unused) {
        super(spanClass);
    }
}
