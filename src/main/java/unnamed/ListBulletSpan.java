/*
 * Draws a filled dot for a list paragraph in the leading margin that BulletSpan reserves. The dot
 * goes only on the line where this span starts, and a copy keeps the same paragraph and editor.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

/**
 * The plain list bullet: a dot in the paragraph's leading margin, drawn on its first line.
 */
public class ListBulletSpan extends BulletSpan {

    public ListBulletSpan(Paragraph paragraph, int level, BulletData bulletData) {
        super(paragraph, level, bulletData);
    }

    public ListBulletSpan(int leadingWidth, boolean hideBullet, BulletData bulletData) {
        super(leadingWidth, hideBullet, bulletData);
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        // Lines after the first fail the span-start check, so each paragraph gets a single dot, on
        // its first line.
        if (hideBullet || !(text instanceof Spanned) || ((Spanned) text).getSpanStart(this) != start) {
            return;
        }
        // The paint is shared with the text drawing, so its style is saved here and put back after
        // the fill.
        Paint.Style style = p.getStyle();
        p.setStyle(Paint.Style.FILL);
        // The radius is an eighth of the text size with a 2px floor: 24px text gives 3, and 12px
        // text gives 2.
        float radius = Math.max(2f, p.getTextSize() / 8f);
        // Centres the dot in the margin; dir is 1 or -1, so the offset goes right of x or left of
        // it.
        float cx = x + dir * leadingWidth / 2f;
        float cy = (top + bottom) / 2f;
        c.drawCircle(cx, cy, radius, p);
        p.setStyle(style);
    }

    @Override
    public Copyable<BulletData> copy() {
        // The constructor sets no paragraph or editor, so both are copied over here.
        ListBulletSpan span = new ListBulletSpan(leadingWidth, hideBullet, bulletData);
        span.paragraph = paragraph;
        span.emojiEditor = emojiEditor;
        return span;
    }
}
