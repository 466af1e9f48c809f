/*
 * Bullet paragraph span with a fixed emotion-key bullet, mapped to this class in
 * BulletEmotionSpanFactory when the class is initialized. Both constructors pass straight to
 * BulletLeadingMargin. copy rebuilds an instance from the leading width, hide flag and bullet
 * data.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.bullet.BulletEmotionSpanFactory;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

/**
 * Bullet span whose bullet is drawn as the EMOTION_KEY text.
 */
public final class TeaBulletParagraph extends BulletLeadingMargin {
  @NonNull
  public static final String EMOTION_KEY = "[茶]";
  @NonNull
  public static final TeaBulletParagraph.Factory2 factory = new TeaBulletParagraph.Factory2(0);

  @Override
  @NonNull
  public Copyable<BulletData> copy() {
    BulletSpan copy = new TeaBulletParagraph(this.leadingWidth, this.hideBullet, this.bulletData);
    // emojiEditor is not a constructor argument, so it is set separately; otherwise the copy would
    // have no editor.
    copy.emojiEditor = emojiEditor;
    return copy;
  }

  @Override
  @NonNull
  public String getBulletText() {
    return EMOTION_KEY;
  }

  public TeaBulletParagraph(@NonNull Paragraph paragraph, int paragraphBreak, @Nullable BulletData data) {
    super(paragraph, paragraphBreak, data);
  }

  public TeaBulletParagraph(int leadingWidth, boolean hideBullet, @Nullable BulletData data) {
    super(leadingWidth, hideBullet, data);
  }

  static {
    // Runs once at class initialization, so the key maps to this class only after the class has
    // been loaded.
    BulletEmotionSpanFactory.Companion.register(EMOTION_KEY, TeaBulletParagraph.class);
  }

  public static final class Factory2 {
    public Factory2() {
    }

    public Factory2(int us){

    }
  }
}
