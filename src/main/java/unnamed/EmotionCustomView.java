package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;

/**
 * The content of a custom emotion footer tab (the AI smart-emoji tab, type 10: the tab model's
 * extra). The footer's pager initializes it once, on the first page build, then shows its content
 * view (a blank view while it has none).
 */
public interface EmotionCustomView {

    /** Whether initialize already ran. */
    boolean isReady();

    /** Builds the content for the footer's pager; clicks on emotions go to the footer's listener. */
    void initialize(EmotionFooterView footer, ViewGroup container, EmotionGridView.EmotionClickListener listener);

    /** The page's view, or null when there is nothing to show. */
    View getContentView();
}
