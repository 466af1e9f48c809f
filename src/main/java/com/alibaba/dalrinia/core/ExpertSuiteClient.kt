/*
 * Declares the expert suite operations: consumeUse, cancelUsePrefill and shutdown are plain calls,
 * and every other member suspends. The members cover home tabs, search, paging, detail, install,
 * the request, confirm and cancel steps of uninstall, connectors, and preparing or consuming a
 * use. requestUninstall, consumeSuiteUse and consumeCommandUse return a Boolean; the rest return
 * nothing.
 */
package com.alibaba.dalrinia.core



/**
 * The operations ExpertSuiteBridge offers.
 */
interface ExpertSuiteClient {
    fun consumeUse(ms: Long)
    fun cancelUsePrefill(ms: Long)
    fun shutdown()
    suspend fun install(id: String, origin: ExpertSuiteOriginFfi)
    suspend fun openDetail(id: String, origin: ExpertSuiteOriginFfi)
    suspend fun cancelSearch()
    suspend fun loadNextPage()
    suspend fun refreshConnectors()
    suspend fun retryList()
    suspend fun closeDetail()
    suspend fun refresh()
    suspend fun confirmUninstall()
    suspend fun cancelUninstall()
    suspend fun setTab(kind: ExpertSuiteHomeTabFfi)
    suspend fun retryDetail()
    suspend fun prepareSuiteUse(language: ExpertSuiteUseLanguageFfi)
    suspend fun updateSearch(id: String)
    suspend fun prepareUse(id: String)
    suspend fun resumeUseAfterConnection(id: String)
    suspend fun setEnabled(id: String, enabled: Boolean)
    suspend fun prepareCommandUse(id: String, language: ExpertSuiteUseLanguageFfi, suite: String)
    suspend fun commitSearch(id: String)
    suspend fun requestUninstall(suiteId: String): Boolean
    /**
     * The one parameter in the interface declared nullable.
     */
    suspend fun selectCategory(id: String?)
    suspend fun disconnectConnector(id: String)
    suspend fun consumeSuiteUse(suiteId: String): Boolean
    suspend fun consumeCommandUse(suiteId: String): Boolean
    suspend fun setConnectorEnabled(suiteId: String, isEnabled: Boolean)
    suspend fun notifyWorkspaceChanged(workspaceId: Long, isEnabled: Boolean)
}
