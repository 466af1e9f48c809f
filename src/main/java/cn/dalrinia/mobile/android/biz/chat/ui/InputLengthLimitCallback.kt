/*
 * Shows the composer's length-limit toast through ChatComposerView.showLengthLimitToast each time
 * it is invoked.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

class InputLengthLimitCallback(
    private val composer: ChatComposerView
) : () -> Unit {
    override fun invoke() {
        ChatComposerView.showLengthLimitToast(composer)
    }
}
