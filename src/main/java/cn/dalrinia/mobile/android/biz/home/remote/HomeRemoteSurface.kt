package cn.dalrinia.mobile.android.biz.home.remote

import android.content.Context
import android.view.View
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.biz.chat.ui.AttachmentSourceMenu
import cn.dalrinia.mobile.android.biz.home.HomeFragment
import cn.dalrinia.mobile.android.biz.remotetask.RemoteDetailPage
import cn.dalrinia.mobile.android.biz.remotetask.RemoteHomeController
import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteAccountAccess
import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentSelection
import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentSourceStore
import cn.dalrinia.mobile.android.biz.remotetask.composer.RemoteTaskComposerView
import cn.dalrinia.mobile.android.biz.remotetask.followNewTaskControl
import cn.dalrinia.mobile.android.biz.remotetask.initialNewTaskControl
import cn.dalrinia.mobile.android.biz.remotetask.startForeground
import kotlinx.coroutines.CoroutineScope
import unnamed.ComposerTarget
import unnamed.DesktopRemoteSessionRef
import unnamed.DesktopRemoteTarget
import unnamed.DesktopSession
import unnamed.PromptDraft
import unnamed.RemoteControl
import unnamed.RemoteHomeSnapshot
import unnamed.RemoteSearchSnapshot

/**
 * The remote (desktop) home inside the home page. It owns remotetask's [RemoteHomeController] over the account's
 * remote access and reports what it renders to the page: the remote task pane (the sessions), whether the device
 * connection guide is needed, and the new-task composer while one is open. A task the controller attaches (a
 * created or opened session) becomes a detail page shown in [contentLayout]; a detail the remote history opens is
 * handed in through [setPendingPage] and shown the same way.
 */
internal class HomeRemoteSurface(
    private val context: Context,
    val accountAccess: RemoteAccountAccess,
    private val scope: CoroutineScope,
    private val onSessionsChanged: (RemoteHomeSnapshot) -> Unit,
    private val onConnectionChanged: (Boolean) -> Unit,
    private val onInputChanged: (View?) -> Unit,
    private val showToast: (CharSequence, QWToast.Type) -> Unit,
    private val dropBindings: () -> Unit,
    private val attachmentSources: RemoteAttachmentSourceStore,
    private val pageScope: CoroutineScope,
    private val selectAttachment: (RemoteAttachmentSelection, AttachmentSourceMenu.AnchorHost) -> Unit,
    private val onAttachmentsChanged: (Boolean) -> Unit,
    private val requestSavePermission: ((Boolean) -> Unit) -> Unit,
) {
    /** The home's new-task composer; the page shows it while the controller has one open. */
    val composer = RemoteTaskComposerView(context)

    /** Holds the shown detail page under the preparation overlay. */
    val contentLayout = RemoteDetailPreparationHost(context).apply { visibility = View.GONE }

    private var controller: RemoteHomeController? = null
    private val preparation = RemoteNewTaskPreparation(scope) { render() }

    /** The detail page the controller attached (a created or opened task), with its reference. */
    private var detailPage: RemoteDetailPage? = null
    private var detailReference: DesktopRemoteSessionRef? = null

    /** The detail page the remote history opened; the history owns and closes it. */
    private var pendingPage: RemoteDetailPage? = null

    var sessions: RemoteHomeSnapshot? = null
        private set
    private var input: ComposerTarget? = null
    private var connectionNeeded = true
    private var foreground = false
    private var panelVisible = true
    private var released = false
    private var newTaskControl = initialNewTaskControl(context)

    fun start() {
        if (released || controller != null) return
        val created = RemoteHomeController(
            context,
            accountAccess,
            scope,
            ::renderHome,
            { _, _ -> },
            ::showMessage,
            { session -> detailPage?.controller?.updateSummary(session) },
            { reference -> detailPage?.controller?.closeIfCurrent(reference) },
            ::attach,
            // The surface shows no task row menu (the sidebar's history controller does): nothing asks for a
            // rename or an archive confirmation here.
            { _, _ -> },
            { confirmed -> confirmed() },
            ::onControllerClosed,
        )
        controller = created
        created.start()
    }

    private fun renderHome(
        home: RemoteHomeSnapshot,
        search: RemoteSearchSnapshot,
        guideVisible: Boolean,
        target: ComposerTarget?,
    ) {
        val current = controller ?: return
        sessions = home
        newTaskControl = followNewTaskControl(home, newTaskControl, detailPage)
        onSessionsChanged(home)
        if (guideVisible != connectionNeeded) {
            connectionNeeded = guideVisible
            onConnectionChanged(guideVisible)
        }
        val wasOpen = input != null
        input = target
        if (target != null) composer.render(target, current)
        if (wasOpen != (target != null)) onInputChanged(if (target != null) composer else null)
    }

    private fun showMessage(message: String?) {
        if (message != null && foreground) showToast(message, QWToast.Type.ERROR)
    }

    private fun attach(
        session: DesktopSession,
        streamId: String?,
        draft: PromptDraft?,
    ) {
        val page = RemoteDetailPage(
            context,
            pageScope,
            accountAccess,
            session,
            draft,
            newTaskControl,
            streamId,
            requestSavePermission,
            ::returnToHome,
            { value -> if (value == "new_task") commitInput() else detailMenu(value) },
            null,
            null,
            attachmentSources,
            ::selectAttachmentFor,
        )
        page.startForeground(foreground && panelVisible)
        closeDetail()
        detailPage = page
        detailReference = session.ref
        showContent()
    }

    /** The controller's detail first, else the history's; the layout hides when neither is there. */
    private fun showContent() {
        val page = detailPage ?: pendingPage
        if (page == null) {
            contentLayout.release()
            contentLayout.visibility = View.GONE
            return
        }
        // The history handles back for its own page (the fragment asks it first).
        contentLayout.acquireContent(page, false, if (page === detailPage) ::returnToHome else ({}))
        contentLayout.visibility = View.VISIBLE
    }

    /** The attachment menu of a detail page: the page hears when the menu's secondary page covers it. */
    private fun selectAttachmentFor(selection: RemoteAttachmentSelection, host: AttachmentSourceMenu.AnchorHost) {
        selectAttachment(
            selection,
            object : AttachmentSourceMenu.AnchorHost by host {
                override fun updateSecondaryVisibility(hasSecondary: Boolean, y: Int) {
                    host.updateSecondaryVisibility(hasSecondary, y)
                    onAttachmentsChanged(hasSecondary)
                }
            },
        )
    }

    /** A detail menu action other than a new task: the rename of the detail's own row. */
    fun detailMenu(actionId: String) {
        val reference = detailReference ?: return
        controller?.rename(cn.dalrinia.mobile.android.biz.remotetask.adapter.remoteRowKey(reference), actionId)
    }

    /** Commits the open draft for a new task; the detail closes when the commit succeeds. */
    fun commitInput(): Boolean {
        val committed = controller?.commitDraft() == true
        if (committed) closeDetail()
        return committed
    }

    /** Back from a detail to the remote home. */
    fun returnToHome() {
        if (detailPage == null) return
        closeDetail()
        controller?.detailClosed()
    }

    private fun closeDetail() {
        val page = detailPage ?: return
        detailPage = null
        detailReference = null
        showContent()
        page.close()
    }

    /** The remote history's detail (null when it closed); the history owns the page. */
    fun setPendingPage(page: RemoteDetailPage?) {
        if (pendingPage === page) return
        pendingPage = page
        page?.setForeground(foreground && panelVisible)
        showContent()
    }

    /** Drops the history's pending detail and any new-task preparation. */
    fun cancelPendingRequest() {
        pendingPage = null
        preparation.cancel()
        showContent()
    }

    /**
     * A new task on the computer the detail runs on (the history's "new task"): the controller selects that device
     * and opens its composer; [result] hears whether the composer is ready. The returned handle cancels it.
     */
    fun prepareSameComputer(target: DesktopRemoteTarget, result: (Boolean) -> Unit): AutoCloseable =
        preparation.start({ isCurrent ->
            val current = controller ?: return@start false
            current.selectDevice(target.deviceId)
            current.newTask()
            isCurrent() && input != null
        }, result)

    fun openSession(taskId: String) {
        controller?.openTask(taskId)
    }

    fun closeSession() {
        returnToHome()
    }

    /** The reference of the shown detail, kept over a recreation. */
    fun snapshotDetail(): DesktopRemoteSessionRef? = detailReference

    /**
     * The composer or the search layer is dismissed first; true when one was open (back is consumed). Callers that
     * leave the page call it for the dismissal alone.
     */
    fun isSheetVisibleForBack(): Boolean = controller?.dismissTopLayer() == true

    /** Back inside the shown detail first, then from the detail to the remote home. */
    fun handleBackPress(): Boolean {
        val page = detailPage ?: return false
        if (page.handleBackPressed()) return true
        returnToHome()
        return true
    }

    fun setPanelVisible(visible: Boolean) {
        panelVisible = visible
        applyForeground()
    }

    fun setForeground(value: Boolean) {
        foreground = value
        applyForeground()
    }

    private fun applyForeground() {
        val shown = foreground && panelVisible
        detailPage?.setForeground(shown)
        pendingPage?.setForeground(shown)
    }

    /** The page's activity (resumed or not): the surface is foreground only while no settings sheet shows. */
    fun onRemoteActivity(active: Boolean, fragment: HomeFragment) {
        setForeground(active && fragment.settingsSheetHost?.isSheetShowing() != true)
    }

    /** The history's detail went away: its pending request ends and a note opening is dropped. */
    fun onHistoryDetached(fragment: HomeFragment) {
        cancelPendingRequest()
        fragment.qwenNoteEntry?.cancelOpen()
    }

    fun dismissInput() {
        composer.dismissKeyboard()
    }

    fun focusComposer() {
        composer.requestFocus()
    }

    /** Nothing remote is open or being prepared: a home draft may be sent. */
    fun isIdle(): Boolean = detailPage == null && pendingPage == null && input == null && !preparation.isPending

    /** A new conversation opens over the home: the remote detail and composer close. */
    fun resetForConversation() {
        controller?.dismissTopLayer()
        returnToHome()
        cancelPendingRequest()
    }

    fun render() {
        onInputChanged(if (input != null) composer else null)
    }

    private fun onControllerClosed() {
        // The remote home ended (signed out or the home closed): every remote binding of the page goes at once.
        if (released) return
        controller = null
        closeDetail()
        dropBindings()
    }

    /**
     * [retain]: the access outlives this view (handed to the next one over a recreation), so it stays open; the
     * controller, which would close it with itself, is then only dropped (its jobs end with the view's scope).
     */
    fun release(retain: Boolean) {
        if (released) return
        released = true
        preparation.cancel()
        closeDetail()
        pendingPage = null
        val current = controller
        controller = null
        if (!retain) {
            current?.close()
            accountAccess.close()
        }
    }
}
