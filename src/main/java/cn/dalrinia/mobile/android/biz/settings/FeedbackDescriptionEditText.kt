/*
 * An EditText that wraps the input method's composing and commit calls, so isComposing is true
 * only while one of them runs. After each call onImeCommandCompleted fires, even when the call
 * throws. completeComposing strips composing spans from the text and fires the same callback,
 * ending a composition without an input method call.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.content.Context
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText

class FeedbackDescriptionEditText(context: Context) : EditText(context) {
    var onImeCommandCompleted: (() -> Unit)? = null
    private var composing = false

    val isComposing: Boolean
        get() = composing

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val baseConnection = super.onCreateInputConnection(outAttrs) ?: return null
        // Passing false makes the wrapper immutable, so its target connection cannot be replaced
        // later.
        return object : InputConnectionWrapper(baseConnection, false) {
            override fun setComposingText(text: CharSequence?, newCursorPosition: Int): Boolean =
                runComposing { super.setComposingText(text, newCursorPosition) }

            override fun setComposingRegion(start: Int, end: Int): Boolean =
                runComposing { super.setComposingRegion(start, end) }

            override fun finishComposingText(): Boolean =
                runComposing { super.finishComposingText() }

            override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean =
                runComposing { super.commitText(text, newCursorPosition) }
        }
    }

    fun completeComposing() {
        val currentText = text
        if (currentText != null) {
            BaseInputConnection.removeComposingSpans(currentText)
        }
        onImeCommandCompleted?.invoke()
    }

    /**
     * The finally block clears the flag and fires the callback whether the wrapped call returns
     * true, false or throws.
     */
    private fun runComposing(block: () -> Boolean): Boolean {
        composing = true
        return try {
            block()
        } finally {
            composing = false
            onImeCommandCompleted?.invoke()
        }
    }
}
