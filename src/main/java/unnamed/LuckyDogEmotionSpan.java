/*
 * A bullet span that overrides only its bullet text and copying; everything else comes from
 * BulletLeadingMargin.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.bullet.BulletEmotionSpanFactory;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

/**
 * The lucky dog emotion bullet: its paragraph's bullet is the emotion EMOTION_KEY, drawn as the
 * emotion's image. Registered with BulletEmotionSpanFactory under that key, like the other emotion
 * bullets.
 */
public final class LuckyDogEmotionSpan extends BulletLeadingMargin {

    @NonNull
    public static final String EMOTION_KEY = "[锦鲤]";

    static {
        // Runs once, at class initialization, rather than on each construction.
        BulletEmotionSpanFactory.Companion.register(EMOTION_KEY, LuckyDogEmotionSpan.class);
    }

    public LuckyDogEmotionSpan(@NonNull Paragraph paragraph, int level, @Nullable BulletData bulletData) {
        super(paragraph, level, bulletData);
    }

    /**
     * The int argument is dropped; this builds the same span as the three-argument paragraph form.
     */
    public LuckyDogEmotionSpan(Paragraph paragraph, int level, BulletData bulletData, int ignored) {
        super(paragraph, level, bulletData);
    }

    public LuckyDogEmotionSpan(int leadingWidth, boolean hideBullet, @Nullable BulletData bulletData) {
        super(leadingWidth, hideBullet, bulletData);
    }

    @NonNull
    @Override
    public String getBulletText() {
        return EMOTION_KEY;
    }

    @NonNull
    @Override
    public Copyable<BulletData> copy() {
        // Rebuilt from the inherited width, hide flag and bullet data rather than paragraph and
        // level, then given the same emojiEditor, so both spans share one editor reference.
        LuckyDogEmotionSpan span = new LuckyDogEmotionSpan(leadingWidth, hideBullet, bulletData);
        span.emojiEditor = emojiEditor;
        return span;
    }
}
