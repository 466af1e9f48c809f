/*
 * Shows the composer's connector picker: a sheet lists installed connectors, pages more in on
 * scroll, stacks a configure dialog on top while the state asks for one, and toasts auth notices.
 * ConnectorsPageState owns the data, and every state it emits goes to render. Render draws the
 * list into the panel, opens, rebinds or closes the configure dialog, and shows an accepted
 * notice. Row views and the configure page call back into the same state through
 * StateCallbackBridge, so their actions come back as new renders. loadConnectors must come first,
 * and dismiss is final: any later load, refresh, render or locale rerender does nothing.
 */
package cn.dalrinia.mobile.android.biz.composerpicker

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.sheet.applyBackground
import cn.dalrinia.mobile.android.base.localization.AndroidAppLocale
import cn.dalrinia.mobile.android.biz.connector.configure.ConnectorConfigurePage
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorAuthState
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorNoticeGate
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorTabDisplay
import cn.dalrinia.mobile.android.biz.connector.contract.failureMessageRes
import cn.dalrinia.mobile.android.biz.connector.contract.localizeScreen
import cn.dalrinia.mobile.android.biz.connector.contract.noticeMessageRes
import cn.dalrinia.mobile.android.biz.sidebarfeatures.connectors.ConnectorsPageState
import com.alibaba.dalrinia.core.ConnectorsLanguage
import unnamed.BackgroundStyle
import unnamed.CatalogPhase
import unnamed.CompactSheetDialog
import unnamed.ConnectorConfigureDisplay
import unnamed.ConnectorHomeDisplay
import unnamed.ConnectorNoticeDisplay as ConnectorNotice
import unnamed.ConnectorService
import unnamed.ConnectorSnapshotDisplay as ConnectorPageDisplay
import unnamed.ConnectorSnapshotTranslator
import unnamed.ConnectorView
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

internal class ComposerConnectorPickerSheet(
    private val context: Context,
    connectorScope: CoroutineScope,
    connectorServiceFactory: suspend (ConnectorsLanguage) -> ConnectorService?,
    onPickComplete: (Boolean) -> Unit,
    onCancel: () -> Unit,
    activeWorkspaceId: String? = null,
) {
    /**
     * The panel shell owns the picker dialog and receives the completion and cancel callbacks
     * unchanged.
     */
    private val panel = ComposerPickerSheetShell(
        context,
        ComposerPickerKind.CONNECTORS,
        onPickComplete,
        onCancel,
    )
    // The page state's own constructor: loader, render on each state, no retry hook, unkeyed
    // (the list opens with Refresh), and the locale mapping applied to every state.
    private val pageState = ConnectorsPageState(
        connectorScope,
        connectorServiceFactory,
        ::render,
        {},
        false,
        null,
        { display -> localizeScreen(context, display) },
    )
    /**
     * Registered as a locale observer on the first open; asks the state to rerender so the
     * localizeScreen mapping runs again with the new locale's strings, unless the sheet was
     * dismissed.
     */
    private val reloadRunnable = Runnable {
        if (!dismissed) pageState.rerender()
    }
    private val noticeGate = ConnectorNoticeGate()
    /**
     * Row views cached by connector id, so a re-render reuses views instead of building new ones;
     * renderInstalled sets their on-screen order.
     */
    private val rowViews = LinkedHashMap<String, ComposerConnectorPickerRowView>()
    private val rowCallback = StateCallbackBridge(pageState)
    /**
     * Set only while a configure dialog is open; this field and dialog are always set and cleared
     * together.
     */
    private var configurePage: ConnectorConfigurePage? = null
    private var dialog: CompactSheetDialog? = null
    /**
     * Set by the first loadConnectors and never cleared; refreshIfVisible does nothing until it is
     * set.
     */
    private var connectorsRequested = false
    /**
     * Set once by dismiss; loadConnectors, refreshIfVisible, render and the locale runnable all
     * check it.
     */
    private var dismissed = false

    init {
        // Page in more connectors once the list is scrolled to its end.
        panel.onScrollBottom = {
            val state = pageState.currentState().home
            if (state.phase == CatalogPhase.Loaded && state.hasMore && !state.loadingMore && !state.refreshing) {
                // Only a Loaded catalog with more to fetch and no load or refresh running pages
                // further, so repeated bottom events don't start overlapping loads.
                pageState.loadMore()
            }
        }
    }

    fun loadConnectors() {
        // Returns while the panel is already up, so repeated taps neither reopen it nor reload.
        if (dismissed || panel.isDialogShowing) return
        panel.showDialog()
        // Second and later opens reuse the activated state and only call close on it; the first
        // open never does.
        if (connectorsRequested) {
            pageState.close()
            return
        }
        connectorsRequested = true
        // Added once, on the first open; dismiss removes it.
        AndroidAppLocale.addObserver(reloadRunnable)
        // Language comes from the app locale tag; if that chain gives null, the default Locale's
        // tag is resolved instead, e.g. "fr-FR" on a device set to French (France).
        val language = AndroidAppLocale.resolveTag(context)?.let { tag ->
            ConnectorSnapshotTranslator.INSTANCE.resolveLanguage(tag)
        } ?: ConnectorSnapshotTranslator.INSTANCE.resolveLanguage(Locale.getDefault().toLanguageTag())
        pageState.activate(language)
    }

    fun dismiss() {
        // Only the first call tears down. closeDialog clears the reference before dismissing, so
        // the dialog's listener skips onEmpty; then the state is detached and cached rows dropped.
        if (dismissed) return
        dismissed = true
        AndroidAppLocale.removeObserver(reloadRunnable)
        closeDialog()
        pageState.detach()
        rowViews.clear()
        panel.dismissDialog()
    }

    fun reset() {
        // Hides only the panel; flags, observer and state stay, so a later loadConnectors shows it
        // again and calls close on the state.
        panel.dismissDialog()
    }

    /**
     * Reflects the picker panel only, not the configure dialog.
     */
    val isShowing: Boolean
        get() = panel.isDialogShowing

    fun refreshIfVisible() {
        // Does nothing before the first load, after dismiss, or while the panel is hidden.
        if (dismissed || !connectorsRequested || !panel.isDialogShowing) return
        pageState.close()
    }

    fun markPanelReady() {
        // Sets the panel's tinted flag; nothing here clears it.
        panel.tinted = true
    }

    private fun render(display: ConnectorPageDisplay) {
        // States arriving after dismiss are dropped. Each render updates the list, then the
        // configure dialog, then the notice.
        if (dismissed) return
        renderState(display.home)
        renderConfigure(display.configure)
        showNotice(display.notice)
    }

    private fun renderConfigure(configure: ConnectorConfigureDisplay?) {
        // A null configure display closes any open dialog through closeDialog, so the listener's
        // onEmpty path is skipped.
        if (configure == null) {
            closeDialog()
            return
        }
        // An open page is rebound in place with the new display; no second dialog is created.
        configurePage?.let { page ->
            page.bind(configure, rowCallback)
            return
        }
        val configPage = ConnectorConfigurePage(context)
        configPage.bind(configure, rowCallback)
        val compactDialog = CompactSheetDialog(context, configPage)
        compactDialog.setContentView(configPage)
        // The MATERIAL background is applied each time this dialog is shown.
        compactDialog.setOnShowListener { applyBackground(compactDialog, configPage, BackgroundStyle.MATERIAL) }
        // Detaches the page from the dialog's view tree before the identity check, so this runs on
        // every dismissal.
        compactDialog.setOnDismissListener {
            (configPage.parent as? ViewGroup)?.removeView(configPage)
            // A dialog that has already been replaced or closed leaves the state alone.
            if (dialog !== compactDialog) return@setOnDismissListener
            // Reached only when the user closed the dialog. References are dropped first, so a
            // render caused by onEmpty finds no dialog to close.
            dialog = null
            configurePage = null
            pageState.onEmpty()
        }
        configurePage = configPage
        dialog = compactDialog
        compactDialog.show()
    }

    private fun renderState(p: ConnectorHomeDisplay) {
        // Every phase but Loading switches to main content, including phases that fall to else and
        // draw nothing more.
        if (p.phase != CatalogPhase.Loading) panel.showMainContent()
        // Empty and Failed both show a status; only Failed passes an action, which calls close on
        // the state.
        when (val phase = p.phase) {
            CatalogPhase.Loading -> panel.showLoading()
            CatalogPhase.Empty -> panel.showStatus(false, context.getText(R.string.composer_extension_picker_connectors_empty), null)
            is CatalogPhase.Failed -> panel.showStatus(false, context.getText(failureMessageRes(phase.reason))) { pageState.close() }
            CatalogPhase.Loaded -> renderInstalled(p)
            else -> Unit
        }
    }

    private fun renderInstalled(p: ConnectorHomeDisplay) {
        // The title uses totalCount, not the number of rows drawn below.
        panel.addSectionTitle(context.getString(R.string.connector_tab_installed, p.totalCount))
        val rows = p.groups.flatMap { group -> group.rows }
        // Drops cached views whose id left the list; e.g. cache {a, d} with rows a, b, c keeps a,
        // removes d, and the loop creates b and c.
        rowViews.keys.retainAll(rows.mapTo(linkedSetOf()) { row -> row.id })
        rows.forEachIndexed { index, row ->
            val view = rowViews.getOrPut(row.id) { ComposerConnectorPickerRowView(context) }
            (view.parent as? LinearLayout)?.removeView(view)
            // Each view is detached and re-added in row order; the last argument is false only for
            // the row at index 0.
            view.bind(row, rowCallback, index > 0)
            panel.listContainer.addView(
                view,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ),
            )
        }
        // A status with true and no text is shown while more rows load or the list refreshes.
        if (p.loadingMore || p.refreshing) panel.showStatus(true, null, null)
        // Lets the panel re-check whether the list already sits at its bottom now that rows
        // changed.
        panel.notifyIfAtBottom()
    }

    private fun closeDialog() {
        // Without an open dialog there is nothing to close; the keyboard is hidden before the page
        // reference is dropped.
        val current = dialog ?: return
        configurePage?.hideKeyboard()
        // Cleared before dismiss() so the dismiss listener sees a different dialog and skips
        // onEmpty. Only a dismissal by the user closes the form there.
        dialog = null
        configurePage = null
        current.dismiss()
    }

    private fun showNotice(notice: ConnectorNotice?) {
        // Only a notice the gate accepts is toasted; a null result ends here.
        val accepted = noticeGate.acceptIfNewer(notice) ?: return
        // ConnectingState and CancelledState count as errors here, while Idle, Stopped and
        // Disconnected count as success.
        val type = when (accepted.state) {
            is ConnectorAuthState.SuccessState, is ConnectorAuthState.IdleState,
            is ConnectorAuthState.StoppedState, is ConnectorAuthState.DisconnectedState,
            is ConnectorAuthState.ReadyState -> QWToast.Type.SUCCESS

            is ConnectorAuthState.FailureState, is ConnectorAuthState.ConnectingState,
            is ConnectorAuthState.CancelledState -> QWToast.Type.ERROR

            is ConnectorAuthState.RefreshingState, is ConnectorAuthState.LoadingState -> QWToast.Type.INFO
            // ConnectorAuthState is a Java class: Kotlin cannot see that the cases above are all.
            else -> QWToast.Type.INFO
        }
        panel.showToast(context.getText(noticeMessageRes(accepted.state)), type)
    }

    /**
     * Adapts ConnectorView calls from row views and the configure page onto the page state; most
     * forward one to one.
     */
    private class StateCallbackBridge(private val pageState: ConnectorsPageState) : ConnectorView {
        override fun showLoading() = pageState.showLoading()
        override fun hideLoading() = pageState.hideLoading()
        /**
         * A null error message is passed on as an empty string.
         */
        override fun showError(message: String?) = pageState.showError(message.orEmpty())
        override fun showTabDisplay(display: ConnectorTabDisplay) = pageState.showTabDisplay(display)
        /**
         * Tab selection starts configuration with forConfigure set to false.
         */
        override fun selectTab(tabId: String) = pageState.startConfigure(tabId, forConfigure = false)
        override fun updateStatus(connectorId: String, success: Boolean) = pageState.updateStatus(connectorId, success)
        override fun updateParams(connectorId: String, params: Map<String, String>) = pageState.updateParams(connectorId, params)
        override fun onRetry() = pageState.onRetry()
        override fun openDetail(connectorId: String) = pageState.openDetail(connectorId)
        override fun reset() = pageState.reset()
        override fun setTitle(tabName: String) = pageState.setTitle(tabName)
        override fun onFilterChanged(filter: String) = pageState.onFilterChanged(filter)
        override fun loadMore() = pageState.loadMore()
        override fun refreshData() = pageState.refreshData()
        override fun clearList() = pageState.clearList()
        override fun onEmpty() = pageState.onEmpty()
        override fun removeItem(connectorId: String) = pageState.removeItem(connectorId)
        override fun close() = pageState.close()
        override fun dismiss() = pageState.dismiss()
        override fun navigateTo(tabId: String) = pageState.navigateTo(tabId)
        override fun showItem(itemId: String) = pageState.showItem(itemId)
        override fun openUrl(url: String) = pageState.openUrl(url)
        /**
         * Messages passed here are dropped; notices reach the user through render's showNotice.
         */
        override fun showMessage(message: String) {}
    }
}
