/*
 * Keeps the composer's draft in step with its text field after each edit. The draft revision,
 * draftText and the listener callback are updated only when the composer is not suppressing text,
 * has no identityEditor and the field is not applying a preserved voice preview. Caret reset,
 * editor-state refresh and the posted DeferredDismissRunnable run after every change.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class DraftTextWatcher(
    private val editText: EditText,
    private val composer: ChatComposerView,
) : TextWatcher {

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) = Unit

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) = Unit

    override fun afterTextChanged(s: Editable) {
        // A field that is not a ChatVoiceLockedEditText counts as not applying a preview.
        val applyingPreservedPreview = (editText as? ChatVoiceLockedEditText)?.applyingPreview == true
        val shouldNotifyDraft =
            !composer.isSuppressingText && composer.identityEditor == null && !applyingPreservedPreview
        if (shouldNotifyDraft) {
            composer.draftRevisionCounter += 1
            composer.draftText = s.toString()
        }
        composer.resetCaretIfEmpty(editText)
        composer.refreshEditorState()
        // Posting queues the runnable to run after the current edit callback returns.
        composer.inputTextView.post(DeferredDismissRunnable(composer))
        if (shouldNotifyDraft) {
            // The listener is told last, after the composer's own state has been refreshed.
            composer.listener?.onTextChanged(s.toString())
        }
    }
}
