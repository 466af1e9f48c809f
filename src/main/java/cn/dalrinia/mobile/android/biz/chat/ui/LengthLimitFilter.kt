/*
 * Trims inserted text so it fits the cap, showing a toast anchored to anchor() whenever input is
 * cut.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.text.InputFilter
import android.text.Spanned
import android.view.View

class LengthLimitFilter(
    private val composer: ChatComposerView,
    private val anchor: () -> View?
) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Caps the draft at 5000 characters.
        val remaining =
            5000 - (dest.length - (dend - dstart))
        val insertLength = end - start
        if (remaining >= insertLength) return null
        ChatComposerView.showToastAnchoredTo(composer, anchor())
        // For example, with 4998 characters and a 5-character paste, remaining is 2, so only the
        // first two characters are kept; at 5000, the empty string drops the insert.
        return when {
            remaining <= 0 -> ""
            else -> source.subSequence(start, start + remaining)
        }
    }
}
