package unnamed

import cn.dalrinia.mobile.android.base.capabilities.browser.AndroidConnectorAuthorization

/**
 * What the expert suite page asks of the screen hosting it (the page's connector bridge): hand a
 * prepared use over to the composer, leave for the task once a use is handed over, and open a
 * connector authorization on the host. The sidebar's ExpertSuiteUseHost implements it.
 */
internal interface ExpertSuiteUseCallbacks {
    /** Leaves the page for the task the use went to. */
    fun onReturnHome()

    /** Hands the prepared reference to the composer; false when it could not take it. */
    fun deliver(reference: ExpertSuiteUseReference): Boolean

    /** A connector authorization on the host, or null when the host cannot run one now. */
    suspend fun authorize(): AndroidConnectorAuthorization?
}
