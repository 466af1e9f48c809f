/*
 * Bullet span for unordered list items; beyond the constructors it only overrides copy, so copying
 * keeps the concrete type.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

/**
 * An unordered item of a multi-level list; its prefix is the level's unordered symbol.
 */
public class UnorderedListSpan extends LeveledBulletSpan {

    public UnorderedListSpan(Paragraph paragraph, int id, BulletData bulletData, String prefix) {
        super(paragraph, id, bulletData, prefix);
    }

    public UnorderedListSpan(String prefix, int leadingWidth, boolean hideBullet, BulletData bulletData) {
        super(prefix, leadingWidth, hideBullet, bulletData);
    }

    @Override
    public Copyable<BulletData> copy() {
        // Rebuilt from the prefix text, leading width, hide flag and bullet data; copyStateFrom
        // then brings over the rest of this span's state, so the copy stays an UnorderedListSpan.
        UnorderedListSpan span = new UnorderedListSpan(text, leadingWidth, hideBullet, bulletData);
        span.copyStateFrom(this);
        return span;
    }
}
