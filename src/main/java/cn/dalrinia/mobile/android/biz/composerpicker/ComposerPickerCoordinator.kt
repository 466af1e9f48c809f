/*
 * Coordinates the composer's three picker sheets (skills, expert suites, connectors), opening at
 * most one at a time for the reference owner that is current when the picker opens. Each open
 * starts a new visit number, and every callback handed to a sheet captures that number and the
 * owner, so it does nothing once a dismiss or a later open has moved on. The expert path can hand
 * a failed selection over to a connector authorization, which keeps its sheet alive in an
 * ExpertRequest after the visit is dismissed. Messages that cannot be shown yet are held and
 * replayed after dismissal or on resume, and a weakly held companion reference lets extension-page
 * returns reach the latest coordinator.
 */
package cn.dalrinia.mobile.android.biz.composerpicker

import android.os.Handler
import android.os.Looper
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.capabilities.browser.AndroidConnectorAuthorization
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertConnectorAuthorization
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuiteLoadResult
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuiteStateHolder
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuiteUtils
import cn.dalrinia.mobile.android.biz.sidebarfeatures.ExtensionDeliveryTarget
import cn.dalrinia.mobile.android.biz.sidebarfeatures.ExtensionLeadingMode
import cn.dalrinia.mobile.android.biz.sidebarfeatures.ExtensionListOpening
import cn.dalrinia.mobile.android.biz.sidebarfeatures.ExtensionPageOpening
import cn.dalrinia.mobile.android.biz.sidebarfeatures.ExtensionTab
import com.alibaba.dalrinia.core.ChatEvent2
import com.alibaba.dalrinia.core.ConnectorsLanguage
import com.alibaba.dalrinia.core.ExpertSuiteHomeTabFfi
import com.alibaba.dalrinia.core.ExpertSuiteUseFailureFfi
import com.alibaba.dalrinia.core.Session
import java.lang.ref.WeakReference
import unnamed.ComposerPickerHostContract
import unnamed.ComposerReferenceOwner
import unnamed.ComposerStateMapper
import unnamed.ConnectorService
import unnamed.EventListener
import unnamed.ExpertSuiteOwnerFactory
import unnamed.ExpertHolderBuilder
import unnamed.useFailureMessageRes
import unnamed.ExpertSuiteUseReference

class ComposerPickerCoordinator(
    private val host: ComposerPickerHostContract,
) {
    /**
     * Main-thread handler that the expert state holder uses to post its work.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Bumped on every open and dismiss so callbacks of an older visit can detect they are stale.
    private var visitCounter = 0L
    /**
     * Owner captured at open, and cleared by dismissAll; callbacks compare it with the host's
     * current reference.
     */
    private var visitOwner: ComposerReferenceOwner? = null
    /**
     * At most one of these three sheet fields is set, because open refuses to run while any of
     * them is non-null.
     */
    private var skillSheet: ComposerSkillPickerSheet? = null
    private var expertSheet: ComposerExpertPickerSheet? = null
    private var connectorSheet: ComposerConnectorPickerSheet? = null
    /**
     * Expert kit chosen in onFailed while the panel was showing; reopenExpertSheet consumes it.
     */
    private var pendingSelection: PendingSelection? = null
    /**
     * Message that arrived while the host was not presentable; onResume shows it once.
     */
    private var pendingFailure: PendingFailure? = null
    /**
     * Message code held by deferCode until resumeVisit runs.
     */
    private var pendingCode: Int? = null
    /**
     * The active authorization together with the sheet and owner it belongs to; at most one exists
     * at a time.
     */
    private var expertRequest: ExpertRequest? = null
    /**
     * Set when the host accepted an extension page, and reset on resume or dismissal; it blocks a
     * second opening.
     */
    private var extensionOpened = false
    private var destroyed = false

    // Keeps the host from being released while the expert sheet is handed over to authorization.
    private var suppressReset = false

    /**
     * The newest coordinator becomes the one the companion resolves.
     */
    init {
        currentCoordinator = WeakReference(this)
    }

    /**
     * True when any picker sheet is tracked; a sheet held only by an ExpertRequest does not count.
     */
    val hasOpenSheet: Boolean
        get() = skillSheet != null || expertSheet != null || connectorSheet != null

    fun open(kind: ComposerPickerKind) {
        // Opening is ignored after destroy, while a sheet is showing, or when the host cannot
        // present.
        if (destroyed || hasOpenSheet || !host.isPresentable()) return
        val owner = host.referenceForInsertion() ?: return
        val scope = host.sessionScope
        // Skills and expert suites need a current session and abort without one; connectors do not
        // use a session.
        val session = when (kind) {
            ComposerPickerKind.SKILLS,
            ComposerPickerKind.EXPERT_SUITE,
            -> scope.currentSession() ?: return
            ComposerPickerKind.CONNECTORS -> null
        }
        // Any leftover authorization is cancelled and its sheet closed before the new visit
        // begins.
        clearExpertRequest()
        val visit = ++visitCounter
        visitOwner = owner
        currentCoordinator = WeakReference(this)
        // Returns the captured session only while it is still the scope's current session and the
        // owner still matches; otherwise null.
        val sessionProvider = { if (scope.currentSession() === session && isOwnerCurrent(owner)) session else null }
        val openExtension = { fromContextMenu: Boolean -> openExtensionPage(visit, kind, fromContextMenu) }
        val dismissed = { reopenExpertSheet(visit) }
        when (kind) {
            // The insert callback reports success only when the visit is unchanged, the owner is
            // current, the host can present and insertResource succeeds.
            ComposerPickerKind.SKILLS -> ComposerSkillPickerSheet(
                host.activity,
                sessionProvider,
                host.activity.getString(R.string.skills_use_default_prompt),
                { selected ->
                    visit == visitCounter &&
                        isOwnerCurrent(owner) &&
                        host.isPresentable() &&
                        host.insertResource(owner, selected.requestId, selected.content)
                },
                { resumeVisit(visit = visit) },
                openExtension,
                dismissed,
            ).also { sheet ->
                if (owner.target is PickerDestination.ScheduledDestination) {
                    sheet.markSticky()
                }
                skillSheet = sheet
                sheet.show()
            }
            ComposerPickerKind.EXPERT_SUITE -> ComposerExpertPickerSheet(
                host.activity,
                createExpertHolder(sessionProvider),
                ExpertPickerListener(),
                openExtension,
                dismissed,
            ).also { sheet ->
                if (owner.target is PickerDestination.ScheduledDestination) {
                    sheet.resumeLoadMore()
                }
                expertSheet = sheet
                sheet.showLoading()
            }
            ComposerPickerKind.CONNECTORS -> {
                // Returns null once the visit is stale, the owner changed, or the host has no
                // current connector host, so a late load is dropped.
                val loader: suspend (ConnectorsLanguage) -> ConnectorService? = { language ->
                    if (visitCounter != visit || !isOwnerCurrent(owner) || host.currentHost() == null) null else host.connectorService(language)
                }
                val target = owner.target
                // Only a chat destination whose context is a FollowUp supplies a starting session
                // id; every other target passes null.
                val initialSessionId = (target as? PickerDestination.ChatDestination)?.context?.let {
                    (it as? ChatEvent2.FollowUp)?.sessionId
                }
                val sheet = ComposerConnectorPickerSheet(
                    host.activity,
                    host.scope,
                    loader,
                    openExtension,
                    dismissed,
                    initialSessionId,
                )
                if (target is PickerDestination.ScheduledDestination) {
                    sheet.markPanelReady()
                }
                connectorSheet = sheet
                sheet.loadConnectors()
            }
        }
    }

    /**
     * With a null visit the call always proceeds; the code argument overrides any deferred code.
     */
    fun resumeVisit(visit: Long? = null, code: Int? = null) {
        if (destroyed || visit != null && visitCounter != visit) return
        val owner = expertRequest?.owner ?: visitOwner
        val messageCode = code ?: pendingCode
        // Computed before dismissAll, because dismissAll clears visitOwner, pendingCode and
        // expertRequest.
        val show = owner != null && isOwnerCurrent(owner)
        dismissAll()
        // For example, if deferCode stored 5, then resumeVisit() dismisses everything and shows
        // message 5 to the still-current owner.
        if (show && owner != null && messageCode != null) showMessage(messageCode, owner)
    }

    /**
     * Runs when a sheet reports it was dismissed; without a stored selection or a valid owner it
     * simply dismisses everything.
     */
    private fun reopenExpertSheet(visit: Long) {
        if (destroyed || visitCounter != visit) return
        val owner = visitOwner
        val selection = pendingSelection
        val sheet = expertSheet
        if (owner == null || !isOwnerCurrent(owner) || selection == null || sheet == null || !host.isPresentable()) {
            dismissAll()
            return
        }
        // The sheet is detached so dismissAll does not close it, and suppressReset keeps the host
        // attached while it is reused for authorization.
        expertSheet = null
        suppressReset = true
        dismissAll()
        suppressReset = false
        startExpertAuthorization(sheet, selection.kind, selection.expertKitId, owner)
    }

    /**
     * Returns true when the code was stored for later, which happens while a skill or expert
     * dialog is showing or an authorization is pending.
     */
    fun deferCode(code: Int): Boolean {
        if ((skillSheet?.panel?.isDialogShowing == true) || (expertSheet?.panel?.isDialogShowing == true) || expertRequest != null) {
            pendingCode = code
            return true
        }
        return false
    }

    /**
     * Closes the pickers only if an extension page was opened during this visit and the owner's
     * workspaceGeneration equals the given value.
     */
    fun closeOnExtensionReturn(visit: Long): Boolean {
        val owner = visitOwner ?: return false
        if (destroyed || !extensionOpened || owner.workspaceGeneration != visit) return false
        dismissAll()
        return true
    }

    /**
     * dismissAll runs before the flag is set so the host is still detached; afterwards
     * isOwnerCurrent is always false and every entry point returns early.
     */
    fun destroy() {
        if (destroyed) return
        dismissAll()
        destroyed = true
        pendingFailure = null
        // The shared reference is cleared only when it still points here, so a newer coordinator
        // keeps its slot.
        if (currentCoordinator.get() === this) {
            currentCoordinator = WeakReference(null)
        }
    }

    fun onResume() {
        if (destroyed) return
        // Coming back to the foreground ends any extension-page session.
        extensionOpened = false
        pendingFailure?.also { failure ->
            pendingFailure = null
            if (isOwnerCurrent(failure.owner)) host.showMessage(failure.code)
        }
        // If the reference changed while paused, the whole visit is dropped.
        visitOwner?.takeIf { !isOwnerCurrent(it) }?.also { dismissAll() }
        expertRequest?.also {
            if (!isOwnerCurrent(it.owner)) clearExpertRequest() else it.sheet.refresh()
        }
        skillSheet?.reloadIfShown()
        expertSheet?.refresh()
        connectorSheet?.refreshIfVisible()
    }

    fun onPause() {
        if (destroyed) return
        skillSheet?.cancelLoading()
        expertSheet?.suspendLoadMore()
    }

    /**
     * When the host cannot present, the message is kept; a newer one replaces an older pending
     * one.
     */
    private fun showMessage(code: Int, owner: ComposerReferenceOwner) {
        if (!isOwnerCurrent(owner)) return
        if (host.isPresentable()) host.showMessage(code) else pendingFailure = PendingFailure(code, owner)
    }

    private fun openExtensionPage(visit: Long, kind: ComposerPickerKind, fromContextMenu: Boolean) {
        // At most one extension page opens per visit until onResume or dismissAll resets
        // extensionOpened.
        if (destroyed || visitCounter != visit || extensionOpened || !host.isPresentable()) return
        val owner = visitOwner ?: return
        if (!isOwnerCurrent(owner)) return dismissAll()
        // A request from the context menu opens the installed list; any other request opens the
        // market list.
        extensionOpened = host.shouldOpenExtension(
            ExtensionPageOpening(
                kind.toExtensionTab(),
                if (fromContextMenu) ExtensionListOpening.INSTALLED else ExtensionListOpening.MARKET,
                ExtensionLeadingMode.BACK,
                ExtensionDeliveryTarget.HOME_NEW_TASK,
            ),
        )
    }

    private fun startExpertAuthorization(
        sheet: ComposerExpertPickerSheet,
        kind: String,
        expertKitId: String,
        owner: ComposerReferenceOwner,
    ) {
        // The callback needs its own instance, so it can ignore results from an authorization that
        // has since been replaced.
        lateinit var authorization: ExpertConnectorAuthorization
        authorization = ExpertConnectorAuthorization { loadResult ->
            val request = expertRequest ?: return@ExpertConnectorAuthorization
            if (request.authorization !== authorization) return@ExpertConnectorAuthorization
            // An idle result searches the sheet for the kit; a failed result clears the request
            // and shows its message; any other result only clears it.
            if (loadResult is ExpertSuiteLoadResult.IdleResult && isOwnerCurrent(request.owner)) {
                sheet.search(expertKitId)
            } else {
                clearExpertRequest()
                if (loadResult is ExpertSuiteLoadResult.FailedResult) {
                    showMessage(loadResult.messageResId, request.owner)
                }
            }
        }
        // Stored before start, so a result delivered during start already matches the request.
        expertRequest = ExpertRequest(sheet, authorization, owner)
        authorization.start(
            host.scope,
            {
                // Returns null when there is no connector host, no session, or the owner is no
                // longer current.
                val connectors = host.currentHost()
                val current = host.sessionScope.currentSession()
                if (connectors == null || current == null || !isOwnerCurrent(owner)) {
                    null
                } else {
                    AndroidConnectorAuthorization.create(connectors, current)
                }
            },
            kind,
            expertKitId,
        )
    }

    /**
     * The field is nulled before cancel, so an authorization callback fired by the cancellation
     * finds no request and returns.
     */
    private fun clearExpertRequest() {
        val request = expertRequest ?: return
        expertRequest = null
        request.authorization.cancel()
        request.sheet.close()
    }

    /**
     * After destroy no owner is current; otherwise the check delegates to ComposerStateMapper with
     * the host's current reference, passing null fields when there is none.
     */
    private fun isOwnerCurrent(owner: ComposerReferenceOwner): Boolean {
        if (destroyed) return false
        val current = host.currentReference()
        return ComposerStateMapper.INSTANCE.matchesSelection(
            owner,
            current?.workspaceGeneration,
            current?.target,
            current != null,
            current?.editorId.orEmpty(),
        )
    }

    /**
     * The holder opens on the installed tab and posts its updates through the main handler.
     */
    private fun createExpertHolder(sessionProvider: () -> Session?): ExpertSuiteStateHolder =
        ExpertSuiteStateHolder(
            sessionProvider = sessionProvider,
            ownerFactory = ExpertHolderFactory(sessionProvider, this),
            postToMain = handler::post,
            initialTab = ExpertSuiteHomeTabFfi.INSTALLED,
        )

    private fun dismissAll() {
        // The counter moves first and the fields are nulled before the sheets are closed, so a
        // dismissed callback triggered here sees a stale visit and returns.
        visitCounter++
        visitOwner = null
        pendingSelection = null
        pendingCode = null
        extensionOpened = false
        val skill = skillSheet
        val expert = expertSheet
        val connector = connectorSheet
        skillSheet = null
        expertSheet = null
        connectorSheet = null
        skill?.dispose()
        expert?.close()
        connector?.dismiss()
        clearExpertRequest()
        // The host is detached on every dismissal except the hand-over in reopenExpertSheet.
        if (!suppressReset) host.onDetached()
    }

    private class PendingFailure(
        val code: Int,
        val owner: ComposerReferenceOwner,
    )

    private class PendingSelection(
        val kind: String,
        val expertKitId: String,
    )

    private class ExpertRequest(
        val sheet: ComposerExpertPickerSheet,
        val authorization: ExpertConnectorAuthorization,
        val owner: ComposerReferenceOwner,
    )

    /**
     * Builds the expert owner from the session provider's value at creation time and the
     * activity's language.
     */
    private class ExpertHolderFactory(
        private val sessionProvider: () -> Session?,
        private val coordinator: ComposerPickerCoordinator,
    ) : ExpertSuiteOwnerFactory {
        override fun create(listener: EventListener) =
            ExpertHolderBuilder.create(sessionProvider(), ExpertSuiteUtils.getUseLanguageFfi(coordinator.host.activity)).build(listener)
    }

    private inner class ExpertPickerListener : UseResultListener {
        override fun accepts(reference: ExpertSuiteUseReference): Boolean {
            // The owner of an active authorization takes priority over the owner of the visit.
            val owner = expertRequest?.owner ?: visitOwner ?: return false
            return host.isPresentable() && isOwnerCurrent(owner) && host.insertResource(owner, reference.requestId, reference.content)
        }

        /**
         * A pending authorization is cancelled in place of hiding the panel.
         */
        override fun onCancelled() {
            expertRequest?.also {
                clearExpertRequest(); return
            }
            expertSheet?.hidePanel()
        }

        override fun isReady() = host.isPresentable()

        /**
         * While the panel is showing, the selection is stored and the panel hidden; otherwise an
         * active request restarts authorization for the new kit, or is cleared when its owner has
         * changed.
         */
        override fun onFailed(kind: String, expertKitId: String) {
            expertSheet?.takeIf { it.panel.isDialogShowing }?.also {
                pendingSelection = PendingSelection(kind, expertKitId)
                it.hidePanel()
                return
            }
            val request = expertRequest ?: return
            if (!isOwnerCurrent(request.owner)) return clearExpertRequest()
            request.authorization.cancel()
            startExpertAuthorization(request.sheet, kind, expertKitId, request.owner)
        }

        /**
         * Dismisses the visit without a visit check and shows the given or deferred code.
         */
        override fun onRejected(code: Int?) = resumeVisit(code = code)

        /**
         * A visible panel shows the failure itself; otherwise it becomes a message for the
         * request's owner.
         */
        override fun onFailure(failure: ExpertSuiteUseFailureFfi) {
            expertSheet?.takeIf { it.panel.isDialogShowing }?.also {
                it.showFailure(failure)
                return
            }
            val request = expertRequest ?: return
            clearExpertRequest()
            showMessage(useFailureMessageRes(failure), request.owner)
        }
    }

    companion object {
        /**
         * Weak reference, so the companion does not keep a destroyed or discarded coordinator
         * alive.
         */
        private var currentCoordinator: WeakReference<ComposerPickerCoordinator> = WeakReference(null)

        /**
         * Has a side effect: when the check passes, the current coordinator closes its pickers.
         */
        fun isVisitCurrent(visit: Long): Boolean = currentCoordinator.get()?.closeOnExtensionReturn(visit) == true

        /**
         * Each picker kind maps to the extension tab of the same name.
         */
        private fun ComposerPickerKind.toExtensionTab(): ExtensionTab = when (this) {
            ComposerPickerKind.SKILLS -> ExtensionTab.SKILLS
            ComposerPickerKind.EXPERT_SUITE -> ExtensionTab.EXPERT_SUITE
            ComposerPickerKind.CONNECTORS -> ExtensionTab.CONNECTORS
        }
    }
}
