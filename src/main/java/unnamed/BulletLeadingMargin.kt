/*
 * Draws a bullet image in the leading margin of a span's paragraph and reserves leadingWidth
 * pixels for it, unless hideBullet is set. In that case it draws nothing and reserves no space.
 * Subclasses supply the bullet text, which is looked up as an emotion drawable and sized to the
 * editor's emoji size.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.Spanned

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph

abstract class BulletLeadingMargin : BulletSpan {

    constructor(leadingWidth: Int, hideBullet: Boolean, bulletData: BulletData?) : super() {
        this.leadingWidth = leadingWidth
        this.hideBullet = hideBullet
        this.bulletData = bulletData
    }

    constructor(paragraph: Paragraph, paragraphIndex: Int, bulletData: BulletData?) : super(paragraph, paragraphIndex, bulletData)

    override fun drawLeadingMargin(c: Canvas?, p: Paint?, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence?, start: Int, end: Int, first: Boolean, layout: Layout?) {
        val spanned = text as Spanned
        val editText = emojiEditor

        if (hideBullet) {
            return
        }

        // Only the line where this span starts gets the bullet, so wrapped lines keep the indent
        // but show no second bullet.
        if (spanned.getSpanStart(this) == start) {
            RichEditManager.getEmotionDrawable(getBulletText())?.let {
                // With no editor this returns from drawLeadingMargin without drawing. Otherwise
                // the image is a square of emojiconSize anchored at the margin's x and the line's
                // top.
                val size = editText?.emojiconSize ?: return
                it.bounds = Rect(x, top, x + size, top + size)
                it.draw(c!!)
            }
        }
    }

    /**
     * The first flag is ignored, so every line of the paragraph gets the same indent.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        return if (hideBullet) {
            return 0
        } else {
            return leadingWidth
        }
    }

    abstract fun getBulletText(): String
}
