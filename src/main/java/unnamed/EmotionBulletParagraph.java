package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.bullet.BulletEmotionSpanFactory;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

/**
 * @param paragraph 段落
 * @param index     列表索引
 * @param data      列表类型与数据
 */
public final class EmotionBulletParagraph extends BulletLeadingMargin {

    static {
        // Registration runs when this class initializes, so the factory knows "[向右]" only after
        // the class loads. Keep this key equal to EMOTION_KEY.
        BulletEmotionSpanFactory.Companion.register(EmotionBulletParagraph.EMOTION_KEY, EmotionBulletParagraph.class);
    }

    @NonNull
    public static final String EMOTION_KEY = "[向右]";

    @Override
    @NonNull
    public final String getBulletText() {
        return EMOTION_KEY;
    }

    @Override
    @NonNull
    public Copyable<BulletData> copy() {
        // The copy takes the same leading width, hideBullet flag and bullet data.
        final BulletSpan result = new EmotionBulletParagraph(this.leadingWidth, this.hideBullet, this.bulletData);
        result.emojiEditor = emojiEditor;
        return result;
    }

    public EmotionBulletParagraph(int leadingWidth, boolean hideBullet, @Nullable BulletData data) {
        super(leadingWidth, hideBullet, data);
    }

    public EmotionBulletParagraph(@NonNull Paragraph paragraph, int index, @Nullable BulletData data) {
        super(paragraph, index, data);
    }

    public static final class Companion {
    }

    @NonNull
    public static final Companion companion = new Companion();
}
