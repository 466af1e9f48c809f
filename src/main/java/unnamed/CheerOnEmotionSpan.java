/*
 * A bullet leading-margin span whose bullet text is the emotion key. The class registers itself
 * with BulletEmotionSpanFactory under that key when it is initialized, and copy carries the emoji
 * editor over to the new span.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.bullet.BulletEmotionSpanFactory;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

public final class CheerOnEmotionSpan extends BulletLeadingMargin {

    /**
     * EmptyBulletArgs has no fields, so every user can share this one instance.
     */
    @NonNull
    public static final EmptyBulletArgs EMPTY_BULLET_ARGS = new EmptyBulletArgs();
    @NonNull
    public final static String EMOTION_KEY = "[加油]";

    static {
        // Runs only when the class is initialized, so the factory has no entry for the key until
        // this class is first used.
        BulletEmotionSpanFactory.Companion.register(EMOTION_KEY, CheerOnEmotionSpan.class);
    }

    public CheerOnEmotionSpan(@NonNull Paragraph paragraph, int i, @Nullable BulletData bulletData) {
        super(paragraph, i, bulletData);
    }

    @Override
    @NonNull
    public Copyable<BulletData> copy() {
        // The copy is built from this span's width, hide flag and data, then takes its editor, so a
        // copy starts in the same state as the original.
        BulletSpan bulletSpan = new CheerOnEmotionSpan(leadingWidth, hideBullet, bulletData);
        bulletSpan.emojiEditor = emojiEditor;
        return bulletSpan;
    }

    @Override
    @NonNull
    public String getBulletText() {
        // Returns the same constant that was passed to register, so the shown bullet text matches
        // the registered key.
        return EMOTION_KEY;
    }

    public CheerOnEmotionSpan(int i, boolean z, @Nullable BulletData bulletData) {
        super(i, z, bulletData);
    }

    /**
     * The flags argument is ignored; this builds the same span as the three-argument constructor.
     */
    public CheerOnEmotionSpan(int i, boolean z, BulletData bulletData, int flags) {
        super(i, z, bulletData);
    }

    /**
     * The flags argument is ignored here as well.
     */
    public CheerOnEmotionSpan(Paragraph paragraph, int i, BulletData bulletData, int flags) {
        super(paragraph, i, bulletData);
    }

    public static final class EmptyBulletArgs {
        public EmptyBulletArgs() {
        }

        /**
         * The int argument is ignored.
         */
        public EmptyBulletArgs(int i) {
        }
    }
}
