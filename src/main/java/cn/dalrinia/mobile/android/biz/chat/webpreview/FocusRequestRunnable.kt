/*
 * Shows the soft keyboard for a text field when run, skipping it if the field has since detached,
 * lost focus or has no insets controller.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class FocusRequestRunnable(
    private val text: EditText,
) : Runnable {
    override fun run() {
        if (text.isAttachedToWindow && text.hasFocus()) {
            // Shows the soft keyboard (the IME insets type).
            ViewCompat.getWindowInsetsController(text)?.show(WindowInsetsCompat.Type.ime())
        }
    }
}
