package unnamed;

import android.content.Context;
import android.text.SpannableString;

import com.alibaba.android.dingtalkbase.models.EmotionTabModel;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;

import java.util.List;

/**
 * What EmotionManager asks its plugged-in source for: the current emotion tab, the custom
 * emotion tabs, the text an emotion code stands for, grid items, emotion spans for a text, whether
 * it is ready, and new emotion registrations.
 */
public interface EmotionProvider {

    EmotionTabModel getCurrentTab();

    List<CustomEmotion> getEmotionTabs();

    String resolveEmotion(String code);

    EmotionGridView.EmotionGridItemModel getGridItem(String key);

    SpannableString buildSpannable(Context context, CharSequence text, float width, boolean current, boolean optimized);

    boolean isReady();

    void registerEmotion(String key, String value);
}
