/*
 * Defines a bullet paragraph span whose bullet text is EMOTION_KEY, and registers that key with
 * BulletEmotionSpanFactory so the factory can map it to this class. copy builds a new span from
 * the same paragraph, leading width and bullet data and shares the emoji editor reference.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.bullet.BulletEmotionSpanFactory;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

public final class RocketBulletParagraph extends BulletLeadingMargin {

    /**
     * Marker2 carries no state; EMPTY_ARG is its shared instance.
     */
    public static final class Marker2 {
        public Marker2() {
        }

        public Marker2(int ignored) {
        }
    }

    @NonNull
    public static final String EMOTION_KEY = "[火箭]";

    @NonNull
    public static final Marker2 EMPTY_ARG = new Marker2(0);


    static {
        // Runs once at class initialization, so the key is registered only after something first
        // loads this class.
        BulletEmotionSpanFactory.Companion.register(EMOTION_KEY, RocketBulletParagraph.class);
    }

    public RocketBulletParagraph(@NonNull Paragraph paragraph, int bulletGapWidth,
                                 @Nullable BulletData bulletData) {
        super(paragraph, bulletGapWidth, bulletData);
    }

    @NonNull
    @Override
    public Copyable<BulletData> copy() {
        // leadingWidth goes into the bulletGapWidth position, and the emoji editor is assigned
        // afterwards since no constructor takes it.
        RocketBulletParagraph span = new RocketBulletParagraph(paragraph, leadingWidth, bulletData, 0);
        span.emojiEditor = emojiEditor;
        return span;
    }

    @NonNull
    @Override
    public String getBulletText() {
        // Returning the registration key keeps the bullet text and the factory key the same
        // string.
        return EMOTION_KEY;
    }

    public RocketBulletParagraph(int leadingWidth, boolean hideBullet, @Nullable BulletData bulletData) {
        super(leadingWidth, hideBullet, bulletData);
    }

    /**
     * This and the last constructor ignore their trailing int and behave like their three-argument
     * counterparts.
     */
    public RocketBulletParagraph(int leadingWidth, boolean hideBullet, BulletData bulletData, int ignored) {
        super(leadingWidth, hideBullet, bulletData);
    }

    public RocketBulletParagraph(Paragraph paragraph, int bulletGapWidth, BulletData bulletData, int ignored) {
        super(paragraph, bulletGapWidth, bulletData);
    }
}
