package cn.dalrinia.mobile.android.biz.chat.ui

class DeferredDismissRunnable(
    private val composer: ChatComposerView
) : Runnable {
    /**
     * Refreshes the composer layout (as DeferredHideRunnable does), then brings the caret into view
     * once the new text has been laid out.
     */
    override fun run() {
        composer.refreshComposerLayout()
        with(composer) {
            if (!editText.hasFocus()) return
            // Before the first layout pass there is no layout to scroll within.
            inputTextView.layout ?: return
            val caretOffset =
                inputTextView.selectionEnd.takeIf { it >= 0 } ?: 0
            inputTextView.bringPointIntoView(caretOffset)
        }
    }
}
