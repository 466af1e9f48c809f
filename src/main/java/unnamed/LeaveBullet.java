/*
 * Defines a leading-margin bullet whose bullet text is always the fixed EMOTION_KEY. Loading the
 * class registers it with BulletEmotionSpanFactory under that key, which ties the key to this
 * class. copy builds a fresh LeaveBullet from the current leading width, hide flag and bullet
 * data, then carries the emoji editor across.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.bullet.BulletEmotionSpanFactory;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LeaveBullet extends BulletLeadingMargin {
    @NonNull
    public static final String EMOTION_KEY = "[休假]";
    @NonNull
    public static final Companion COMPANION;

    static {
        COMPANION = new Companion(0);
        // Runs once, at class initialization, so the key is registered only after LeaveBullet has
        // been loaded.
        BulletEmotionSpanFactory.Companion.register(EMOTION_KEY, LeaveBullet.class);
    }

    public LeaveBullet(@NonNull Paragraph paragraph, int leadingWidth, @Nullable BulletData bulletData) {
        super(paragraph, leadingWidth, bulletData);
    }

    @NonNull
    @Override
    public Copyable<BulletData> copy() {
        // The copy is built without a paragraph because this constructor takes none.
        BulletSpan bullet = new LeaveBullet(this.leadingWidth, this.hideBullet, this.bulletData, 0);
        // emojiEditor is not a constructor parameter, so it must be set after construction or the
        // copy would lack it.
        bullet.emojiEditor = this.emojiEditor;
        return bullet;
    }

    @Override
    @NonNull
    public String getBulletText() {
        return EMOTION_KEY;
    }

    public LeaveBullet(int leadingWidth, boolean hideBullet, @Nullable BulletData bulletData) {
        super(leadingWidth, hideBullet, bulletData);
    }

    /**
     * The trailing int is ignored; this behaves like the three-argument constructor.
     */
    public LeaveBullet(int leadingWidth, boolean hideBullet, BulletData bulletData, int i) {
        super(leadingWidth, hideBullet, bulletData);
    }

    /**
     * The trailing int is ignored; this behaves like the first constructor.
     */
    public LeaveBullet(Paragraph paragraph, int leadingWidth, BulletData bulletData, int i) {
        super(paragraph, leadingWidth, bulletData);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker0) {
        }

        public Companion(int i) {
        }
    }

}
