package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.bullet.BulletEmotionSpanFactory;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Span whose bullet text is always EMOTION_KEY. The static block registers the class with
 * BulletEmotionSpanFactory under that tag when the class is first initialized.
 */
public final class DingEmotionSpan extends BulletLeadingMargin {
    @NonNull
    public static final String EMOTION_KEY = "[\u9489\u5b50]";

    @NonNull
    public static final Placeholder PLACEHOLDER = new Placeholder(0);

    static {
        // This runs only once the class is loaded, so the factory has no entry for EMOTION_KEY until
        // something touches DingEmotionSpan.
        BulletEmotionSpanFactory.Companion.register(EMOTION_KEY, DingEmotionSpan.class);
    }

    public DingEmotionSpan(@NonNull Paragraph paragraph, int i, @Nullable BulletData bulletData) {
        super(paragraph, i, bulletData);
    }

    @Override
    @NonNull
    public Copyable<BulletData> copy() {
        // The copy gets the same emojiEditor reference, not a new one. It is built from the width
        // and flag, not from the paragraph.
        DingEmotionSpan dingEmotionSpan = new DingEmotionSpan(this.leadingWidth, this.hideBullet, this.bulletData, 0);
        dingEmotionSpan.emojiEditor = this.emojiEditor;
        return dingEmotionSpan;
    }

    @Override
    @NonNull
    public String getBulletText() {
        return EMOTION_KEY;
    }

    public DingEmotionSpan(int leadingWidth, boolean hideBullet, @Nullable BulletData bulletData) {
        super(leadingWidth, hideBullet, bulletData);
    }

    /**
     * The trailing int is ignored.
     */
    public DingEmotionSpan(int leadingWidth, boolean hideBullet, BulletData bulletData, int i) {
        super(leadingWidth, hideBullet, bulletData);
    }

    /**
     * The trailing int is ignored.
     */
    public DingEmotionSpan(Paragraph paragraph, int i, BulletData bulletData, int i1) {
        super(paragraph, i, bulletData);
    }

    public static final class Placeholder {
        public Placeholder() {
        }

        public Placeholder(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Placeholder(int i) {
        }
    }
}
