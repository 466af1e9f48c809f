package cn.dalrinia.mobile.android.biz.chat.ui

/** Dismisses input on the [ChatComposerView] bound at construction. */
internal class DismissInputRef(private val receiver: ChatComposerView) : () -> Unit {
    /**
     * Passes true to resetInputFocus; what the flag does is up to ChatComposerView.
     */
    override fun invoke() {
        receiver.resetInputFocus(true)
    }
}
