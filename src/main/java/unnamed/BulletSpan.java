package unnamed;

import android.text.style.LeadingMarginSpan;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Helper;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

/**
 * A paragraph's bullet in the rich editor (list dot, list number or emotion): the leading margin it
 * takes, whether the bullet is hidden, the bullet data it stands for and the editor it is drawn in.
 * The bullet effects collect these spans by this class.
 */
public abstract class BulletSpan implements LeadingMarginSpan, EffectContent<BulletData>, Copyable<BulletData> {

    public int leadingWidth;
    public boolean hideBullet;
    public BulletData bulletData;
    public Paragraph paragraph;
    public RichEditText emojiEditor;

    public BulletSpan() {
    }

    public BulletSpan(int leadingWidth, boolean hideBullet, BulletData bulletData) {
        this.leadingWidth = leadingWidth;
        this.hideBullet = hideBullet;
        this.bulletData = bulletData;
    }

    /**
     * A span made by an effect for one paragraph: one indentation step wide, bullet shown.
     */
    public BulletSpan(Paragraph paragraph, int level, BulletData bulletData) {
        this(Helper.getIndentUnit(), false, bulletData);
        this.paragraph = paragraph;
    }

    @Override
    public BulletData getValue() {
        return bulletData;
    }

    public void bindEditText(RichEditText editText) {
        this.emojiEditor = editText;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return leadingWidth;
    }
}
