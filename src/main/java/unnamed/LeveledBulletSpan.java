package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

/**
 * A list item of a multi-level list: its prefix text (a number such as "1." or an unordered
 * symbol), its level (1 = top) and whether it starts its run. Each level indents by the span's
 * leading width; the prefix is drawn on the item's first line.
 */
public class LeveledBulletSpan extends BulletSpan {

    public int id;
    public String text;
    public int level = 1;
    /** An ordered (numbered) item. */
    public boolean bulleted;
    /** Made by the single-level number effect rather than the multi-level list effect. */
    public boolean legacy;
    public boolean firstItem;

    public LeveledBulletSpan(Paragraph paragraph, int id, BulletData bulletData, String text) {
        super(paragraph, id, bulletData);
        this.id = id;
        this.text = text;
    }

    public LeveledBulletSpan(String text, int leadingWidth, boolean hideBullet, BulletData bulletData) {
        super(leadingWidth, hideBullet, bulletData);
        this.text = text;
    }

    public LeveledBulletSpan(String text, int leadingWidth, boolean hideBullet, boolean numbered, boolean showBullet) {
        super(leadingWidth, hideBullet || !showBullet, null);
        this.text = text;
        this.bulleted = numbered;
    }

    public String getText() {
        return text;
    }

    public String getPrefix() {
        return text;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEditText(RichEditText editText) {
        bindEditText(editText);
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return leadingWidth * Math.max(1, level);
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        if (hideBullet || this.text == null || !(text instanceof Spanned)
                || ((Spanned) text).getSpanStart(this) != start) {
            return;
        }
        // The prefix stands right-aligned in the margin of the item's own level.
        float width = p.measureText(this.text);
        float margin = getLeadingMargin(true);
        float gap = leadingWidth / 4f;
        float left = dir > 0 ? x + margin - gap - width : x - margin + gap;
        c.drawText(this.text, left, baseline, p);
    }

    @Override
    public Copyable<BulletData> copy() {
        LeveledBulletSpan span = new LeveledBulletSpan(text, leadingWidth, hideBullet, bulletData);
        span.copyStateFrom(this);
        return span;
    }

    public final void copyStateFrom(LeveledBulletSpan other) {
        id = other.id;
        level = other.level;
        bulleted = other.bulleted;
        legacy = other.legacy;
        firstItem = other.firstItem;
        paragraph = other.paragraph;
        emojiEditor = other.emojiEditor;
    }
}
