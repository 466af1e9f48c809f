package cn.dalrinia.mobile.android.biz.chat.ui

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * A pad's hardware keyboard in the chat's views and sheets: Escape first closes the soft keyboard
 * of the editor that has focus under root (both its down and up are consumed), so a second Escape
 * reaches the view or dialog as usual. With returnFocusAfterIme, root takes the focus back so the
 * keys that follow still reach it; else the editor just loses it.
 */
internal object ChatPadKeyboard {
    fun handleKeyEvent(root: View, event: KeyEvent, returnFocusAfterIme: Boolean = false): Boolean {
        if (event.keyCode != KeyEvent.KEYCODE_ESCAPE) return false
        val editor = root.findFocus() as? EditText ?: return false
        val imm = root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return false
        if (event.action == KeyEvent.ACTION_UP && !event.isCanceled) {
            imm.hideSoftInputFromWindow(editor.windowToken, 0)
            editor.clearFocus()
            if (returnFocusAfterIme) {
                root.isFocusableInTouchMode = true
                root.requestFocus()
            }
        }
        return true
    }
}
