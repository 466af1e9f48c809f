/*
 * Declares one bullet span whose bullet text is always EMOTION_KEY. The three constructors pass
 * their arguments straight to BulletLeadingMargin, and copy rebuilds the span from its leading
 * width, hide flag and bullet data.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.bullet.BulletEmotionSpanFactory;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

/**
 * The yum emotion bullet: its paragraph's bullet is the emotion EMOTION_KEY, drawn as the
 * emotion's image. Registered with BulletEmotionSpanFactory under that key, like the other emotion
 * bullets.
 */
public final class SmileEmotionSpan extends BulletLeadingMargin {

    @NonNull
    public static final String EMOTION_KEY = "[色]";

    static {
        // This runs once, when the JVM first initializes this class, so the factory can find the
        // key only after something has loaded SmileEmotionSpan.
        BulletEmotionSpanFactory.Companion.register(EMOTION_KEY, SmileEmotionSpan.class);
    }

    public SmileEmotionSpan(@NonNull Paragraph paragraph, int level, @Nullable BulletData bulletData) {
        super(paragraph, level, bulletData);
    }

    /**
     * The fourth argument is never read.
     */
    public SmileEmotionSpan(Paragraph paragraph, int level, BulletData bulletData, int ignored) {
        super(paragraph, level, bulletData);
    }

    public SmileEmotionSpan(int leadingWidth, boolean hideBullet, @Nullable BulletData bulletData) {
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
        // The copy is built from the width-based constructor, so it takes no Paragraph. The emoji
        // editor is assigned afterwards because no constructor accepts it.
        SmileEmotionSpan span = new SmileEmotionSpan(leadingWidth, hideBullet, bulletData);
        span.emojiEditor = emojiEditor;
        return span;
    }
}
