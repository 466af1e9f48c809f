package unnamed

import com.alibaba.dalrinia.core.ExpertSuiteClient
import com.alibaba.dalrinia.core.ExpertSuiteHomeTabFfi
import com.alibaba.dalrinia.core.ExpertSuiteUseLanguageFfi

/**
 * The expert suite of the signed-in session as the expert suite screens drive it: the native
 * client's operations, and the screens' own names for some of them, each handing on to the
 * client operation it stands for.
 */
interface ExpertSuiteOwner : ExpertSuiteClient {

    /** Opens the given tab, or the default one when none is given. */
    suspend fun open(tab: ExpertSuiteHomeTabFfi?) {
        if (tab != null) openTab(tab) else openDefaultTab()
    }

    suspend fun openTab(tab: ExpertSuiteHomeTabFfi) = setTab(tab)

    /** The default tab is whatever the suite shows after a refresh. */
    suspend fun openDefaultTab() = refresh()

    /** Starting and resuming both bring the suite up to date. */
    suspend fun start() = refresh()

    suspend fun resume() = refresh()

    suspend fun search(term: String) = commitSearch(term)

    suspend fun setInstallEnabled(installId: String, enabled: Boolean) = setEnabled(installId, enabled)

    suspend fun prepareSuite(language: ExpertSuiteUseLanguageFfi) = prepareSuiteUse(language)

    suspend fun prepareCommand(invokeName: String, language: ExpertSuiteUseLanguageFfi, suiteKey: String) =
        prepareCommandUse(invokeName, language, suiteKey)

    /** Hands a prepared command use over to the composer; false when it was no longer pending. */
    suspend fun deliverPendingUse(requestId: String): Boolean = consumeCommandUse(requestId)

    /** Hands a prepared suite use over to the composer; false when it was no longer pending. */
    suspend fun deliverPendingSuiteUse(requestId: String): Boolean = consumeSuiteUse(requestId)

    /** The page's uninstall request (onRequestUninstall), answered by the native request_uninstall. */
    suspend fun resolveUse(requestId: String): Boolean = requestUninstall(requestId)

    fun cancelPrefill(token: Long) = cancelUsePrefill(token)
}
