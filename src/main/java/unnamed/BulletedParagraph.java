/*
 * Paragraph span built on LeveledBulletSpan, where two constructors force the bulleted flag on
 * after the parent runs and the others leave it as the parent set it. copy builds a new instance
 * through one of the constructors that leave the flag alone and then copies state from the source.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

public class BulletedParagraph extends LeveledBulletSpan {

    public BulletedParagraph(@NonNull Paragraph paragraph, int level, BulletData bulletData, String text) {
        super(paragraph, level, bulletData, text);
        this.bulleted = true;
    }

    /**
     * Unlike the paragraph-based and five-argument forms, this constructor does not set bulleted,
     * so the flag keeps whatever value the parent constructor gave it.
     */
    public BulletedParagraph(@NonNull String text, int level, boolean checked, @NonNull BulletData bulletData) {
        super(text, level, checked, bulletData);
    }

    public BulletedParagraph(String text, int level, boolean checked, boolean numbered, boolean showBullet) {
        super(text, level, checked, numbered, showBullet);
        this.bulleted = true;
    }

    @Override
    @NonNull
    public BulletedParagraph copy() {
        // The int-taking constructor does not force bulleted, so the copy takes the source's
        // bulleted flag and state (level, id, editor) exactly, even when bulleted is false.
        BulletedParagraph bulletedParagraph = new BulletedParagraph(getText(), this.leadingWidth, this.hideBullet, this.bulletData, 0);
        bulletedParagraph.copyStateFrom(this);
        return bulletedParagraph;
    }

    /**
     * The trailing int is unused, and unlike the four-argument paragraph form, bulleted is not set
     * here.
     */
    public BulletedParagraph(Paragraph paragraph, int level, BulletData bulletData, String text, int ignored) {
        super(paragraph, level, bulletData, text);
    }

    public BulletedParagraph(String text, int level, boolean checked, BulletData bulletData, int ignored) {
        super(text, level, checked, bulletData);
    }
}
