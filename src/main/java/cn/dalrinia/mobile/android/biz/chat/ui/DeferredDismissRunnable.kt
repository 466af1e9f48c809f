package cn.dalrinia.mobile.android.biz.chat.ui

class DeferredDismissRunnable(
    private val composer: ChatComposerView
) : Runnable {
    /**
     * Same effect as DeferredHideRunnable: it only calls refreshComposerLayout.
     */
    override fun run() {
        composer.refreshComposerLayout()
    }
}
