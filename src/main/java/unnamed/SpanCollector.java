/*
 * Base for classes that gather spans of one EffectContent type from a Spannable line. Subclasses
 * implement collect for a Selection and SpanCollectMode, and can use spansOf for lookups and
 * hasAllFlags for bit tests.
 */
package unnamed;

import android.text.Spannable;

import com.alibaba.android.dingtalkbase.widgets.richedit.effect.SpanCollectMode;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;

import java.lang.reflect.Array;
import java.util.List;

public abstract class SpanCollector<V> {

    /**
     * Passed to getSpans, so only spans of this class or its subclasses are found.
     */
    public Class<? extends EffectContent<V>> spanClass;

    public SpanCollector(Class<? extends EffectContent<V>> spanClass) {
        this.spanClass = spanClass;
    }

    /**
     * Looks up spans overlapping start to end through Spannable.getSpans, filtered by spanClass.
     */
    public final EffectContent<V>[] spansOf(Spannable line, int start, int end) {
        EffectContent<V>[] spans = line.getSpans(start, end, spanClass);
        return spans == null ? (EffectContent<V>[]) Array.newInstance(spanClass) : spans;
    }

    public abstract List<EffectContent<V>> collect(Spannable line, Selection selection,
                                                   SpanCollectMode mode);

    /**
     * Returns true as soon as any single target has all of its bits set in flag. For example, flag
     * 6 with targets 4 and 8 gives true through 4. An empty targets gives false, and a target of 0
     * always matches.
     */
    public final boolean hasAllFlags(int flag, int... targets) {
        for (int target : targets) {
            if ((flag & target) == target) {
                return true;
            }
        }
        return false;
    }
}
