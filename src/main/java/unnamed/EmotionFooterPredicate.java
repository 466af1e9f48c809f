/*
 * Predicate that casts each input to EmotionTabModel and returns EmotionFooterView.matchesTab for
 * it; an input of any other type throws ClassCastException. Both constructors do nothing.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.models.EmotionTabModel;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;

import java.util.function.Predicate;

public final class EmotionFooterPredicate implements Predicate {
    public EmotionFooterPredicate() {
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return EmotionFooterView.matchesTab((EmotionTabModel) obj);
    }

    public EmotionFooterPredicate(int i) {
    }
}
