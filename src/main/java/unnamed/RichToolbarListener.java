package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.Effect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletBaseEffect;

/**
 * What the rich edit toolbar (its buttons, media choosers and link dialog) reports to the editor's
 * controller: picked media, effects chosen, bullet indents, links, and its panel opening/closing.
 */
public interface RichToolbarListener {

    void onImagePicked(RTImage image);

    void onVideoPicked(RTVideo video);

    void onPanelStateChanged(boolean open);

    <T, E extends EffectContent<T>> void onEffectSelected(Effect<T, E> effect, T value);

    void onBulletIndent(BulletBaseEffect<?> effect);

    void onBulletOutdent(BulletBaseEffect<?> effect);

    void onLinkInserted(String url, String text);

    void onLinkEditStart();

    void onLinkEditCancel();
}
