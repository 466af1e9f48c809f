package cn.dalrinia.mobile.android.biz.chat.ui

/** Applies the given target to [ConversationView] when run. */
class GreetingSpecRunnable(
    private val view: ConversationView,
    private val target: ConversationView.ScrollTarget,
) : Runnable {
    /**
     * The target is fixed at construction, so a different target needs a new runnable.
     */
    override fun run() {
        view.applyGreetingSpec(target)
    }
}
