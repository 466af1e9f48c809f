/*
 * Keeps the UI state of a connectors page and links view callbacks to a ConnectorService session
 * that is loaded asynchronously. activate publishes a preview and calls createAccess, which runs
 * the loader on the scope, observes the service and dispatches an initial action; from then on,
 * each service change passes through refreshStatus, which publishes a translated snapshot. Most
 * view callbacks just dispatch a ConnectorsAction, while the configure callbacks run a draft, load
 * and save cycle whose results are applied only if the session and version counter still match.
 * Every state goes through stateMapper before it is stored and reported. detach bumps both
 * counters and drops the session, so activate must run again to restart the page.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures.connectors

import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorConfigureErrorDisplay
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorTabDisplay
import com.alibaba.dalrinia.core.ConnectorsActivateOutcome
import com.alibaba.dalrinia.core.ConnectorsLanguage
import com.alibaba.dalrinia.core.ConnectorsTab
import com.alibaba.dalrinia.core.LoadState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ConnectorConfigureDisplay
import unnamed.ConnectorConfigurePhase
import unnamed.ConnectorService
import unnamed.ConnectorSnapshotTranslator
import unnamed.ConnectorView
import unnamed.ConnectorSnapshotDisplay as ConnectorsUiState
import unnamed.StateObservation

class ConnectorsPageState(
    private val scope: CoroutineScope,
    private val loader: suspend (ConnectorsLanguage) -> ConnectorService?,
    private val onStateChanged: (ConnectorsUiState) -> Unit,
    private val onRetry: () -> Unit,
    private val keyed: Boolean = false,
    private val key: String? = null,
    private val stateMapper: (ConnectorsUiState) -> ConnectorsUiState = { state -> state }
) : ConnectorView {
    // Null until the loader returns a service, and cleared again by resetSession; most callbacks
    // return early while it is null.
    private var session: ConnectorService? = null
    // Observation returned by the service's state call; resetSession cancels it before dropping
    // the session.
    private var installHandle: StateObservation? = null
    // True while a loader call is in flight, so that repeated activate or close calls do not start
    // a second load.
    private var creating = false
    // Records a showLoading call made before a session existed, so Collapse can be sent after the
    // initial action.
    private var installPending = false
    // Bumped when a session is requested or the page detaches; stale loader results are dropped.
    private var generation = 0
    // Bumped whenever the configure panel changes; stale configure results are dropped.
    private var version = 0
    // Set by startConfigure and read by updateParams to choose between saveConfigureAndEnable and
    // saveConfigure.
    private var enableRequested = false
    private var state: ConnectorsUiState = ConnectorSnapshotTranslator.previewSnapshot
    private var language: ConnectorsLanguage = ConnectorsLanguage.EN_US
    // Starts true, so callbacks do nothing until activate runs.
    private var stopped = true

    fun currentState(): ConnectorsUiState = state

    // Has no effect while already active; the language is stored before createAccess because the
    // loader reads it inside the launched coroutine.
    fun activate(language: ConnectorsLanguage) {
        if (!stopped) {
            return
        }
        stopped = false
        this.language = language
        publishState(ConnectorSnapshotTranslator.previewSnapshot)
        createAccess()
    }

    // Bumping generation makes an in-flight loader result shut itself down, and bumping version
    // drops pending configure results; no failure snapshot is published because the page is going
    // away.
    fun detach() {
        if (stopped) {
            return
        }
        stopped = true
        installPending = false
        generation += 1
        creating = false
        version += 1
        resetSession(publishFailure = false)
    }

    // Actions are dropped when the page is stopped or no session exists yet.
    fun dispatch(event: ConnectorsAction) {
        if (!stopped) {
            session?.dispatch(event)
        }
    }

    override fun setTitle(event: String?) {
        dispatch(ConnectorsAction.Connect(event))
    }

    override fun onRetry() {
        val expected = session ?: return
        val current = state.configure ?: return
        if (stopped) {
            return
        }
        // The pre-increment invalidates any load or save still running for the previous panel, so
        // only this reload can write the panel.
        val generation = ++version
        setConfigure(createDraft(current.connectorId, current.connectorName))
        scope.launch {
            loadConfigure(current.connectorId, generation, expected, null)
        }
    }

    override fun showTabDisplay(event: ConnectorTabDisplay) {
        val tab = when (event) {
            ConnectorTabDisplay.INSTALLED -> ConnectorsTab.INSTALLED
            ConnectorTabDisplay.ENTERPRISE -> ConnectorsTab.ENTERPRISE
            ConnectorTabDisplay.MARKET -> ConnectorsTab.MARKET
        }
        dispatch(ConnectorsAction.SelectTab(tab))
    }

    override fun selectTab(event: String) {
        startConfigure(event, forConfigure = false)
    }

    // When switched off, Disable is sent. When switched on, navigateTo's synchronous activation is
    // used while a detail card is open; otherwise activateFromList is awaited.
    override fun updateStatus(id: String, at: Boolean) {
        val expected = session ?: return
        if (stopped) {
            return
        }
        if (!at) {
            expected.dispatch(ConnectorsAction.Disable(id))
            return
        }
        if (state.detail != null) {
            navigateTo(id)
            return
        }
        // Version is captured without bumping it, so any panel change while activateFromList
        // suspends stops the configure panel from opening.
        val generation = version
        scope.launch {
            if (expected.activateFromList(id) == ConnectorsActivateOutcome.CONFIGURE && isCurrent(expected) && generation == version) {
                startConfigure(id, forConfigure = true)
            }
        }
    }

    override fun updateParams(id: String, changes: Map<String, String>) {
        val expected = session ?: return
        val current = state.configure ?: return
        // A save starts only from a Ready panel that is not already saving and belongs to the same
        // connector, which prevents double submits.
        if (stopped || current.phase != ConnectorConfigurePhase.Ready || current.saving || current.connectorId != id) {
            return
        }
        val generation = version
        // Read before launching, so a later startConfigure cannot change which save call this
        // submit uses.
        val enables = enableRequested
        // Marks the panel as saving and clears its error before the save call suspends.
        setConfigure(withSaving(current, true, null))
        scope.launch {
            val k = if (enables) {
                expected.saveConfigureAndEnable(id, current.formVersion, changes)
            } else {
                expected.saveConfigure(id, current.formVersion, changes)
            }
            handleConfigureResult(k, id, generation, expected)
        }
    }

    override fun openDetail(event: String) {
        dispatch(ConnectorsAction.Install(event))
    }

    override fun onFilterChanged(event: String) {
        dispatch(ConnectorsAction.Uninstall(event))
    }

    override fun clearList() {
        if (!stopped) {
            dispatch(ConnectorsAction.Search.INSTANCE)
        }
    }

    override fun onEmpty() {
        if (!stopped && state.configure != null) {
            // Bumped so that a load or save still running cannot reopen the panel after it is
            // closed.
            version += 1
            setConfigure(null)
        }
    }

    override fun loadMore() {
        dispatch(ConnectorsAction.Reload.INSTANCE)
    }

    override fun showMessage(event: String) {
        if (!stopped) {
            dispatch(ConnectorsAction.OpenDetail(event))
        }
    }

    override fun removeItem(event: String) {
        dispatch(ConnectorsAction.Disconnect(event))
    }

    override fun refreshData() {
        if (!stopped) {
            onRetry.invoke()
        }
    }

    override fun close() {
        if (stopped) {
            return
        }
        // With a session the close goes to the service as Dismiss; without one, for example after
        // a failed load, it tries again to create the session.
        val event = session
        if (event != null) {
            event.dispatch(ConnectorsAction.Dismiss.INSTANCE)
            return
        }
        createAccess()
    }

    override fun showLoading() {
        if (stopped) {
            return
        }
        val access = session
        if (access == null) {
            installPending = true
        } else {
            access.dispatch(ConnectorsAction.Collapse.INSTANCE)
        }
    }

    override fun reset() {
        dispatch(ConnectorsAction.Retry.INSTANCE)
    }

    override fun dismiss() {
        dispatch(ConnectorsAction.Back.INSTANCE)
    }

    override fun navigateTo(event: String) {
        val service = session ?: return
        if (!stopped && service.activateSync(event) == ConnectorsActivateOutcome.CONFIGURE) {
            startConfigure(event, forConfigure = true)
        }
    }

    override fun openUrl(event: String) {
        dispatch(ConnectorsAction.OpenInstalledInSession(event))
    }

    override fun showItem(event: String) {
        dispatch(ConnectorsAction.ChangeQuery(event))
    }

    override fun hideLoading() {
        dispatch(ConnectorsAction.Cancel.INSTANCE)
    }

    override fun showError(event: String) {
        dispatch(ConnectorsAction.Reset(event))
    }

    private fun createAccess() {
        // Returns early while stopped, while a load is running or when a session already exists.
        if (stopped || creating || session != null) {
            return
        }
        creating = true
        val generation = ++this.generation
        scope.launch {
            // CancellationException is rethrown so that cancelling the scope still ends the
            // coroutine; any other exception counts as a failed load.
            val created = try {
                loader(language)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                null
            }
            // A result that arrives after detach or after a newer request is shut down and not
            // kept; creating is left as is because detach has already reset it.
            if (stopped || generation != this@ConnectorsPageState.generation) {
                created?.shutdown()
                return@launch
            }
            creating = false
            if (created == null) {
                publishState(ConnectorSnapshotTranslator.failureSnapshot)
                return@launch
            }
            session = created
            // Every service state change calls refreshStatus; a null handle is treated as a failed
            // session.
            val installed = created.state {
                refreshStatus(created)
            }
            if (installed == null) {
                resetSession(publishFailure = true)
                return@launch
            }
            installHandle = installed
            // Unkeyed pages start with Refresh; keyed pages open the detail for key, or send
            // Expand when key is null.
            val initial = if (!keyed) {
                ConnectorsAction.Refresh.INSTANCE
            } else {
                key?.let { ConnectorsAction.OpenDetail(it) } ?: ConnectorsAction.Expand.INSTANCE
            }
            created.dispatch(initial)
            if (installPending && isCurrent(created)) {
                installPending = false
                created.dispatch(ConnectorsAction.Collapse.INSTANCE)
            }
            // Publishes the first snapshot immediately instead of waiting for a change callback.
            refreshStatus(created)
        }
    }

    private fun refreshStatus(service: ConnectorService) {
        // Ignores callbacks from a session that has already been replaced or detached.
        if (!isCurrent(service)) {
            return
        }
        val cfg = try {
            service.snapshot()
        } catch (error: Exception) {
            resetSession(publishFailure = true)
            return
        }
        // A closed snapshot ends the session and shows the failure state.
        if (cfg.closed) {
            resetSession(publishFailure = true)
            return
        }
        // Passes the current configure panel into the translation, so service updates do not
        // discard an open panel.
        publishState(ConnectorSnapshotTranslator.INSTANCE.toSnapshotDisplay(cfg, state.configure))
    }

    fun rerender() {
        if (!stopped) {
            publishState(state)
        }
    }

    internal fun startConfigure(id: String, forConfigure: Boolean) {
        val expected = session ?: return
        if (stopped) {
            return
        }
        // Each configure start bumps version, so results from an earlier panel are ignored.
        val generation = ++version
        enableRequested = forConfigure
        // Prefer the open card's name, then the search results, then the catalog groups.
        val name = state.detail
            ?.takeIf { info -> info.id == id }
            ?.name
            ?: state.search?.rows
                ?.firstOrNull { row -> row.id == id }
                ?.name
            ?: state.home.groups
                .asSequence()
                .flatMap { group -> group.rows.asSequence() }
                .firstOrNull { row -> row.id == id }
                ?.name
                .orEmpty()
        // Publishes a Loading draft right away; loadConfigure later replaces it with the real
        // form.
        setConfigure(createDraft(id, name))
        scope.launch {
            loadConfigure(id, generation, expected, null)
        }
    }

    private fun createDraft(
        event: String,
        events: String
    ): ConnectorConfigureDisplay {
        // connectorId, connectorName, description, formVersion, phase, fields, saving, error
        return ConnectorConfigureDisplay(event, events, "", "", ConnectorConfigurePhase.Loading, emptyList(), false, null)
    }

    private suspend fun loadConfigure(
        event: String,
        generation: Int,
        expected: ConnectorService,
        errorAfterReady: ConnectorConfigureErrorDisplay?
    ) {
        val initial = expected.loadConfigure(event)
        // If the panel was closed while loading was suspended, the result is dropped.
        val events = state.configure ?: return
        // Applied only if the session is unchanged and no newer panel change has happened since
        // generation was captured.
        if (isCurrent(expected) && generation == version) {
            setConfigure(ConnectorSnapshotTranslator.INSTANCE.toConfigureDisplay(initial, events, errorAfterReady))
        }
    }

    private suspend fun handleConfigureResult(
        count: LoadState,
        string: String,
        i: Int,
        service: ConnectorService
    ) {
        // Drops the result if the panel closed, the session changed or the version moved on during
        // the save.
        val events = state.configure ?: return
        if (!isCurrent(service) || i != version) {
            return
        }
        // Cancelled closes the panel, and the version bump discards any other result still
        // pending.
        if (count == LoadState.Cancelled.INSTANCE) {
            version += 1
            setConfigure(null)
            return
        }
        if (count == LoadState.Ready.INSTANCE) {
            // Ready keeps the entered form and shows INVALID_INPUT.
            setConfigure(withSaving(events, false, ConnectorConfigureErrorDisplay.INVALID_INPUT))
            return
        }
        if (count == LoadState.Idle.INSTANCE) {
            // Idle reloads the form with the same version, which is still current, and carries
            // DEFINITION_CHANGED into the new display.
            loadConfigure(string, i, service, ConnectorConfigureErrorDisplay.DEFINITION_CHANGED)
            return
        }
        when (count) {
            is LoadState.Failed -> {
                setConfigure(withSaving(events, false, ConnectorConfigureErrorDisplay.SAVE_FAILED))
            }

            is LoadState.Loading -> {
                // Loading only clears the saving flag and keeps whatever error was shown before.
                setConfigure(withSaving(events, false, events.error))
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    // The Java display's copy, positionally: only saving and error change.
    private fun withSaving(
        display: ConnectorConfigureDisplay,
        saving: Boolean,
        error: ConnectorConfigureErrorDisplay?
    ): ConnectorConfigureDisplay = display.copy(
        display.connectorId, display.connectorName, display.description, display.formVersion,
        display.phase, display.fields, saving, error
    )

    // Compares by identity, so a new service instance never accepts results meant for an old one.
    private fun isCurrent(service: ConnectorService): Boolean = !stopped && session === service

    private fun setConfigure(configure: ConnectorConfigureDisplay?) {
        publishState(state.copy(configure = configure))
    }

    private fun publishState(state: ConnectorsUiState) {
        // The mapped state is what gets stored, so currentState and later copies build on the
        // mapped value.
        val then = stateMapper(state)
        this.state = then
        onStateChanged(then)
    }

    private fun resetSession(publishFailure: Boolean) {
        // The observation is cancelled before the session is cleared, so the old service cannot
        // publish afterwards.
        installHandle?.cancel()
        installHandle = null
        val oldSession = session
        session = null
        // Invalidates configure work still in flight against the old session.
        version += 1
        if (publishFailure) {
            publishState(ConnectorSnapshotTranslator.failureSnapshot)
        }
        // The old service is shut down only after the fields are cleared and the failure state is
        // published.
        oldSession?.shutdown()
    }
}
