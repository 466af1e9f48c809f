/*
 * Bullet type for rich text whose displayed text is the fixed EMOTION_KEY; loading the class
 * registers it with the span factory, and copy rebuilds an equal bullet from the saved margin,
 * hidden flag and data.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.bullet.BulletEmotionSpanFactory;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

/**
 * 气泡表情项目符号
 */
public final class BulletEmotionItem extends BulletLeadingMargin {

    /** 项目符号显示的文本 */
    @NonNull
    public final static String EMOTION_KEY = "[气泡]";

    @NonNull
    public static final PlaceholderArg EMPTY = new PlaceholderArg();

    static {
        // Registers this class for the same text as EMOTION_KEY when the class loads; changing
        // one means changing both.
        BulletEmotionSpanFactory.Companion.register(EMOTION_KEY, BulletEmotionItem.class);
    }

    public static final class PlaceholderArg {
        public PlaceholderArg() {
        }
    }

    /**
     * Builds the bullet for a paragraph; the other constructor rebuilds one from a stored margin
     * and hidden flag, and copy uses that one.
     */
    public BulletEmotionItem(@NonNull Paragraph paragraph, int leadingMargin, @Nullable BulletData bulletData) {
        super(paragraph, leadingMargin, bulletData);
    }

    /**
     * 项目符号的显示文本
     */
    @NonNull
    @Override
    public String getBulletText() {
        return EMOTION_KEY;
    }

    @NonNull
    @Override
    public Copyable<BulletData> copy() {
        BulletEmotionItem newBullet = new BulletEmotionItem(leadingWidth, hideBullet, bulletData);
        // emojiEditor is not a constructor argument, so it must be assigned here or the copy would
        // come back without it.
        newBullet.emojiEditor = emojiEditor;
        return newBullet;
    }

    public BulletEmotionItem(int leadingMargin, boolean hideBullet, @Nullable BulletData bulletData) {
        super(leadingMargin, hideBullet, bulletData);
    }
}
