package cn.dalrinia.mobile.android.biz.chat.ui

internal class DeferredDismissRunnable(private val host: ChatComposerView) : Runnable {
    override fun run() {
        with(host) {
            if (!editText.hasFocus()) return
            // Before the first layout pass there is no layout to scroll within.
            inputTextView.layout ?: return
            val caretOffset =
                inputTextView.selectionEnd.takeIf { it >= 0 } ?: 0
            inputTextView.bringPointIntoView(caretOffset)
        }
    }
}
