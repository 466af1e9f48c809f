/*
 * Text watcher that forwards the whole current text to a callback, leaving the before and after
 * hooks empty.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

import android.text.Editable
import android.text.TextWatcher

class TextChangedWatcher(
    private val onChange: (String) -> Unit,
) : TextWatcher {
    override fun beforeTextChanged(value: CharSequence?, start: Int, count: Int, after: Int) = Unit

    /**
     * Runs on every edit, including programmatic setText calls, with the full text rather than the
     * changed range; null becomes an empty string.
     */
    override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) =
        onChange(value?.toString().orEmpty())

    override fun afterTextChanged(value: Editable?) = Unit
}
