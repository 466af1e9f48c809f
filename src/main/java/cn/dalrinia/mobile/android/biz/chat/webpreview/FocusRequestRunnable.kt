package cn.dalrinia.mobile.android.biz.chat.webpreview

import android.widget.EditText
import androidx.core.view.b

class FocusRequestRunnable(
    private val text: EditText,
) : Runnable {
    /**
     * Runs later, so the field may have been detached or lost focus; showing the keyboard then is
     * skipped.
     */
    override fun run() {
        if (text.isAttachedToWindow && text.hasFocus()) {
            // 8 is the IME insets type: shows the soft keyboard.
            b.E0(text)?.k(8)
        }
    }
}
