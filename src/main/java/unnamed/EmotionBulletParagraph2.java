/*
 * Bullet leading-margin span whose bullet text is the fixed EMOTION_KEY string. A static
 * initializer registers the class under that key with BulletEmotionSpanFactory, so the factory
 * knows the key only after this class has been initialized. copy builds a new instance from the
 * current leading width, hide flag and bullet data, and carries over the emoji editor.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.bullet.BulletEmotionSpanFactory;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

public final class EmotionBulletParagraph2 extends BulletLeadingMargin {

  public static final class Companion {

    public Companion() {}

    public Companion(int i) {}
  }

  @NonNull
  public static final String EMOTION_KEY = "[跳舞]";

  @NonNull
  public static final Companion Companion = new Companion(0);

  public EmotionBulletParagraph2(@NonNull Paragraph paragraph, int procedureWidth, @Nullable BulletData bulletData) {
    super(paragraph, procedureWidth, bulletData);
  }

  public EmotionBulletParagraph2(int procedureWidth, boolean orderedHide, @Nullable BulletData bulletData) {
    super(procedureWidth, orderedHide, bulletData);
  }

  /**
   * The trailing int is ignored; it only gives copy a distinct constructor signature to call.
   */
  public EmotionBulletParagraph2(int procedureWidth, boolean orderedHide, BulletData bulletData, int i) {
    super(procedureWidth, orderedHide, bulletData);
  }

  public EmotionBulletParagraph2(Paragraph paragraph, int procedureWidth, BulletData bulletData, int i) {
    super(paragraph, procedureWidth, bulletData);
  }

  @NonNull
  @Override
  public String getBulletText() {
    return EMOTION_KEY;
  }

  @NonNull
  @Override
  public Copyable<BulletData> copy() {
    BulletSpan ris = new EmotionBulletParagraph2(leadingWidth, hideBullet, bulletData, 0);
    // Only the reference is assigned, so the copy and the original share one emoji editor object.
    ris.emojiEditor = emojiEditor;
    return ris;
  }

    static {
        BulletEmotionSpanFactory.Companion.register(EMOTION_KEY, EmotionBulletParagraph2.class);
    }
}
