package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.bullet.BulletEmotionSpanFactory;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LikeEmotionBullet extends BulletLeadingMargin {
    @NonNull
    public static final Token DEFAULT_TOFEN = new Token(0);
    @NonNull
    public static final String EMOTION_KEY = "[赞]";

    static {
        // This runs once, when the class is first initialised; before that the factory has no
        // mapping from EMOTION_KEY to this class.
        BulletEmotionSpanFactory.Companion.register(EMOTION_KEY, LikeEmotionBullet.class);
    }

    public LikeEmotionBullet(@NonNull Paragraph paragraph, int i, @Nullable BulletData data) {
        super(paragraph, i, data);
    }

    @Override
    @NonNull
    public Copyable<BulletData> copy() {
        // Width, hideBullet and data pass through the constructor; the editor is not a constructor
        // argument, so it is copied separately.
        LikeEmotionBullet LikeEmotionBullet = new LikeEmotionBullet(leadingWidth, hideBullet, bulletData, 0);
        LikeEmotionBullet.emojiEditor = emojiEditor;
        return LikeEmotionBullet;
    }

    @Override
    @NonNull
    public String getBulletText() {
        return EMOTION_KEY;
    }

    public LikeEmotionBullet(int i, boolean z, @Nullable BulletData l2) {
        super(i, z, l2);
    }

    public LikeEmotionBullet(int i, boolean z, BulletData data, int i1) {
        super(i, z, data);
    }

    public LikeEmotionBullet(Paragraph paragraph, int i, BulletData data, int i1) {
        super(paragraph, i, data);
    }

    public static final class Token {
        public Token() {
        }

        public Token(DefaultConstructorMarker marker) {
        }

        public Token(int i) {
        }
    }
}
