/*
 * Connector search field that wraps each input connection it hands to the keyboard. Text commits
 * and composing updates run with composing set to true, then call onInputFinished. Connections
 * opened before the last bumpEditVersion reject those calls and return false. A back-key release
 * is reported through onBackPressed before normal handling.
 */
package cn.dalrinia.mobile.android.biz.connector.search

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

import androidx.appcompat.widget.AppCompatEditText

class ConnectorSearchEditText(context: Context) : AppCompatEditText(context) {
    var onInputFinished: (() -> Unit)? = null
    var onBackPressed: (() -> Unit)? = null

    // Input connections created before the last bump ignore further edits.
    private var editVersion: Long = 0L
    var composing: Boolean = false
        private set

    /**
     * The finally block clears composing and fires onInputFinished even when the call returns
     * false or throws, so listeners always see composing as false.
     */
    private fun runGuarded(block: () -> Boolean): Boolean {
        composing = true
        return try {
            block()
        } finally {
            composing = false
            onInputFinished?.invoke()
        }
    }

    fun bumpEditVersion() {
        editVersion++
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val base = super.onCreateInputConnection(outAttrs) ?: return null
        // The version is captured once here; any later bump makes every check below fail for this
        // connection.
        val version = editVersion
        return object : InputConnectionWrapper(base, false) {
            override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
                if (version != editVersion) return false
                return runGuarded { super.commitText(text, newCursorPosition) }
            }

            override fun finishComposingText(): Boolean {
                if (version != editVersion) return false
                return runGuarded { super.finishComposingText() }
            }

            override fun setComposingText(text: CharSequence?, newCursorPosition: Int): Boolean {
                if (version != editVersion) return false
                return runGuarded { super.setComposingText(text, newCursorPosition) }
            }
        }
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Down and up events both arrive for each press, so reacting only to ACTION_UP gives one
        // callback per press; the super result is returned unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            onBackPressed?.invoke()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
