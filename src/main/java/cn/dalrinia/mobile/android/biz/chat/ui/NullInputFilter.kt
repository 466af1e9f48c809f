/*
 * Accepts every edit unchanged, since returning null tells Android to keep the source text as
 * typed.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.text.InputFilter
import android.text.Spanned

object NullInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? = null
}
