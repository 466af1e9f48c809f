/*
 * Predicate that casts each element to EmotionTabModel and defers to
 * EmotionFooterView.shouldShowTab. The int constructor ignores its argument.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.models.EmotionTabModel;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;

import java.util.function.Predicate;

public final class EmotionTabFilter implements Predicate {

    public EmotionTabFilter() {
    }

    @Override
    public final boolean test(Object obj) {
        return EmotionFooterView.shouldShowTab((EmotionTabModel) obj);
    }

    public EmotionTabFilter(int unused) {
    }
}
