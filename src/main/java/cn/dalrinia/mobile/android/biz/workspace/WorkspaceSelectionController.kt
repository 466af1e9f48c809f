package cn.dalrinia.mobile.android.biz.workspace

/**
 * What the workspace selection page asks of the state holder behind it
 * (WorkspaceDecisionStateHolder): it observes the page state and forwards the user's choices.
 */
interface WorkspaceSelectionController {
    /** Receives each page state, the current one first. */
    fun interface StateObserver {
        fun react(state: WorkspaceSelectionUiState)
    }

    /** Ends one observation. */
    fun interface Subscription : AutoCloseable {
        override fun close()
    }

    /** Receives the administration link to copy, or null when none could be had. */
    fun interface LinkCallback {
        fun onResult(link: String?)
    }

    fun observe(observer: StateObserver): Subscription

    fun selectIdentity(identityId: String)

    fun submit()

    fun retry()

    fun requestSeat()

    fun recheckSeat()

    fun dismissSeat()

    fun copyAdministrationLink(callback: LinkCallback)

    /** The page became visible; instanceId tells one page instance from the next. */
    fun notifyPageVisible(instanceId: Long)

    fun close()
}
