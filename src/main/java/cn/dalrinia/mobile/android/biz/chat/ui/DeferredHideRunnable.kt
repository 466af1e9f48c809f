/*
 * Runnable that only refreshes the composer layout when it runs.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

class DeferredHideRunnable(
    private val composer: ChatComposerView
) : Runnable {
    override fun run() {
        composer.refreshComposerLayout()
    }
}
