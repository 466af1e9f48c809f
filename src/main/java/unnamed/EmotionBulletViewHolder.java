/*
 * Bullet list view holder that shows an emotion. It keeps typed references to its
 * EmotionBulletView and its optional selection listener, both of which are also passed to the base
 * holder. After the base binding runs, it sets the view's emotion text from the item's emotion
 * key.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.view.EmotionBulletView;

public final class EmotionBulletViewHolder extends BulletViewHolder {

    @NonNull
    public final EmotionBulletView emotionView;
    @Nullable
    public final BulletSelectionListener callback;

    public EmotionBulletViewHolder(@NonNull EmotionBulletView emotionView, @Nullable BulletSelectionListener callback) {
        super(emotionView, callback);
        this.emotionView = emotionView;
        this.callback = callback;
    }

    @Override
    public void bind(@NonNull BulletData item, boolean isSelected) {
        // The base binding runs first, so the emotion text is applied after whatever the base
        // binding sets.
        super.bind(item, isSelected);
        emotionView.setEmotionText(item.getEmotionKey());
    }

    @NonNull
    public final EmotionBulletView getEmotionView() {
        return emotionView;
    }

    @Nullable
    @Override
    public BulletSelectionListener getSelectionListener() {
        return callback;
    }
}
