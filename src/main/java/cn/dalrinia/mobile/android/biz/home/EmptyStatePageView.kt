package cn.dalrinia.mobile.android.biz.home

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertAction
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertView
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWInputAlertView
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBar
import cn.dalrinia.mobile.android.biz.chat.adapter.NewTaskGreetingProvider
import cn.dalrinia.mobile.android.biz.chat.model.ConversationOpenMode
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.chat.ui.ChatAttachmentSource
import cn.dalrinia.mobile.android.biz.chat.ui.ChatComposerFeatureDestination
import cn.dalrinia.mobile.android.biz.chat.ui.ConversationView
import cn.dalrinia.mobile.android.biz.composerpicker.ComposerPickerKind
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationDirectoryEffect
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationRenameInputError
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationTaskMenuAction
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.SidebarHostPage
import cn.dalrinia.mobile.android.biz.conversationdirectory.state.ConversationDirectoryStateHolder
import cn.dalrinia.mobile.android.biz.remotetask.history.RemoteHistoryController
import cn.dalrinia.mobile.android.biz.remotetask.history.RemoteHistoryUiState
import cn.dalrinia.mobile.android.biz.scheduledtasks.RustScheduledSessionHistoryAdapter
import com.alibaba.dalrinia.core.QWChatComposerAnalytics
import com.alibaba.dalrinia.core.RecommendationOverlay
import com.alibaba.dalrinia.core.ScheduledSessionHistorySnapshot
import unnamed.ChatComposerDraftInsertionOutcome
import unnamed.ConversationDirectoryUiState
import unnamed.DesktopRemoteTaskActions
import unnamed.EmptyStatePageStateHolder
import unnamed.EmptyStatePageUiState
import unnamed.HomeRecommendationsViewState
import unnamed.RemoteHomeSnapshot
import unnamed.ShellContentUiState
import unnamed.SidebarLeavePlaceholderViewKt
import unnamed.ToolbarAction

/**
 * The home shell page: a sidebar (profile, conversation directory, feature entries) beside the
 * content area that shows the new-task composer or a conversation. The shell state comes from
 * [state]; the chat and directory holders feed the content and the sidebar list. Each action the
 * page offers is handed back to its host through the callbacks, which the host checks against the
 * page it currently shows.
 *
 * While the host starts another screen, the page can cover its content with that screen's top
 * bar (a [SidebarLeavePlaceholder]) so the change looks direct; the host dismisses it when it
 * comes back.
 */
class EmptyStatePageView(
    context: Context,
    val state: EmptyStatePageStateHolder,
    private val onOpenSettings: () -> Unit,
    val chat: ConversationStateHolder?,
    private val onOpenConversation: (String, ConversationOpenMode) -> Unit,
    val directory: ConversationDirectoryStateHolder?,
    private val onNewTask: () -> Unit = {},
    private val onOpenEntry: (Long) -> Unit = {},
    private val onRemoveEntry: (Long) -> Unit = {},
    private val onSelectConversation: (String) -> Unit = { onOpenConversation(it, ConversationOpenMode.LIVE) },
    private val onOpenQwenNote: () -> Unit = {},
    private val onAttachmentSource: (ChatAttachmentSource) -> Unit = {},
    private val pickerKindOf: ((ChatComposerFeatureDestination) -> ComposerPickerKind)? = null,
    private val onSessionChangeConfirmed: () -> Unit = {},
    private val onComposerFeature: (ChatComposerFeatureDestination) -> Unit = {},
    private val onOpenExtension: () -> Unit = {},
    val hostPage: SidebarHostPage,
    private val onOpenScheduledTasks: () -> Unit = {},
    val remoteEnabled: Boolean = false,
    val pageAnalytics: QWChatComposerAnalytics? = null,
    private val onAlbumPhotosPicked: (List<Uri>) -> Unit = {},
    private val onRequestAudioPermission: () -> Unit = {},
    private val onQwenNoteEntryDismissed: () -> Unit = {},
    private val onDrawerClosed: () -> Unit = {},
    private val onStopRecording: () -> Unit = {},
    private val onLocalTask: (() -> Unit)? = null,
    private val showNewConversation: () -> Boolean = { true },
    private val onReconcileResources: () -> Unit = {},
) : FrameLayout(context) {

    /** The sidebar panel; it lies under the content and shows when the content slides aside. */
    val sidebarView: FrameLayout = FrameLayout(context)

    /** Holds the composer or the conversation, and any hosted screen (see addTransitionPlaceholder). */
    private val contentView: FrameLayout = FrameLayout(context)

    private var placeholder: View? = null
    /** The chat screen hosted in the content area, if any: the microphone's answer goes to its voice input. */
    private var conversation: ConversationView? = null
    private var shellSubscription: AutoCloseable? = null
    private var chatSubscription: AutoCloseable? = null
    private var directorySubscription: AutoCloseable? = null
    /** The directory's pending rename or delete ("rename:<id>", "delete:<id>") a dialog asks about. */
    private var pendingPrompt: String? = null
    private var sidebarOpen = false
    private var sidebarEnabled = true
    private var menuButtonVisible = true
    private var navigatedAway = false
    private var pageVisible = false
    private var hostResumed = false
    private var overlay: RecommendationOverlay? = null
    private var remoteHistory: RemoteHistoryController? = null
    private var remoteHistoryVisible: () -> Boolean = { true }
    private var remoteHistoryDetached: () -> Unit = {}
    private var remoteHistoryRetry: (() -> Unit)? = null
    private var remoteHistoryLoading = false

    /** Set by the host while a remote surface is attached; the page reports whether it is shown (active). */
    var remoteActivityListener: ((Boolean) -> Unit)? = null

    /** Set by the host while a remote surface is attached; closes the remote input. */
    var remoteInputDismissal: (() -> Unit)? = null

    /** Chooses the greeting the composer shows on entering home. */
    val newTaskGreetingProvider = NewTaskGreetingProvider(context)

    /** The pre-draw action that slides the content aside for a sidebar opened while in the background. */
    var pendingForegroundSidebarTransition: Runnable? = null
    var isApplyingForegroundSidebarTransition = false
    var foregroundSidebarTransitionElapsedMs = 0L

    /** The last audio permission answer handed back by the host; null until one came. */
    var audioPermissionGranted: Boolean? = null
        private set
    var recommendations: HomeRecommendationsViewState? = null
        private set
    private var contextMenuAnchor: View? = null
    private var qwenNoteEntryOpening = false
    private var scheduledHistoryRow: String? = null
    private var scheduledHistoryToken = 0L

    var shellState: EmptyStatePageUiState? = null
        private set
    var chatState: ChatUiState? = null
        private set
    var directoryState: ConversationDirectoryUiState? = null
        private set
    var scheduledHistory: ScheduledSessionHistorySnapshot? = null
        private set
    /** The scheduled session history the host attached; the history sheet's actions go to it (none while null). */
    var scheduledHistoryAdapter: RustScheduledSessionHistoryAdapter? = null
    var remoteHistoryState: RemoteHistoryUiState? = null
        private set
    var remoteSessions: RemoteHomeSnapshot? = null
        private set
    var remoteConnectionNeeded = false
        private set
    private var remoteInput: View? = null
    private var remoteDetail: View? = null
    private var openRemoteSession: ((String) -> Unit)? = null
    private var closeRemoteSession: (() -> Unit)? = null

    /** The conversation directory list the sidebar shows. */
    val conversationList: PersonalWorkbarView = PersonalWorkbarView(context)

    /** The top bar over the content; its menu control opens the sidebar (hidden where the content has its own bar). */
    val topBar: QWTopBar = QWTopBar(context).apply {
        setLeadingAction(
            ToolbarAction(
                QWDesignAsset.QW_ICON_SIDEBAR,
                context.getString(R.string.toolbar_sidebar_accessibility_label),
                Runnable { openSidebar() },
                true,
            ),
        )
    }

    init {
        sidebarView.visibility = View.GONE
        sidebarView.addView(conversationList, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(sidebarView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(contentView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        contentView.addView(topBar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topBar.barHeight))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (shellSubscription == null) {
            shellSubscription = state.addListener(RenderShellReference(this))
        }
        if (chatSubscription == null) {
            chatSubscription = chat?.observeUiState(RenderChatReference(this))
        }
        if (directorySubscription == null) {
            directorySubscription = directory?.addStateListener(RenderDirectoryReference(this))
        }
    }

    override fun onDetachedFromWindow() {
        shellSubscription?.close()
        shellSubscription = null
        chatSubscription?.close()
        chatSubscription = null
        directorySubscription?.close()
        directorySubscription = null
        super.onDetachedFromWindow()
    }

    fun renderShell(sidebarState: EmptyStatePageUiState) {
        val wasOpen = shellState?.isWorkbarOpen == true
        shellState = sidebarState
        // The host opens and closes the sidebar through its state (a page's own menu control, back).
        if (sidebarState.isWorkbarOpen != wasOpen) {
            if (sidebarState.isWorkbarOpen) openSidebar() else closeSidebar()
        }
        renderWorkbar()
    }

    /** The directory is told which chat is shown: it is the one the directory leaves when it is deleted. */
    fun renderChat(state: ChatUiState) {
        chatState = state
        directory?.selectConversation(state.sessionId)
    }

    fun renderDirectory(directoryState: ConversationDirectoryUiState) {
        this.directoryState = directoryState
        renderWorkbar()
        promptPending(directoryState)
        // The directory's effects are taken in turn: leaving the shown chat (it was deleted) starts a new one.
        if (directoryState.nextEffect == null) return
        val effect = directory?.takeNextEffect() ?: return
        if (effect.kind == ConversationDirectoryEffect.Kind.LEAVE_CURRENT_SESSION) newTask()
    }

    /**
     * A rename or delete the directory holds pending (asked for from a row's menu) is confirmed or
     * cancelled in a dialog: the new title, or the deletion.
     */
    private fun promptPending(state: ConversationDirectoryUiState) {
        val holder = directory ?: return
        val rename = state.pendingRename
        val deletion = state.pendingDeletion
        val key = rename?.let { "rename:" + it.sessionId } ?: deletion?.let { "delete:" + it.sessionId }
        if (key == pendingPrompt) return
        pendingPrompt = key
        if (rename != null) {
            val builder = QWInputAlertView.Builder(context) { text, onResult ->
                holder.confirmRename(text) { error ->
                    onResult(
                        when (error) {
                            null -> null
                            ConversationRenameInputError.TOO_LONG -> context.getText(R.string.sidebar_rename_dialog_too_long)
                            else -> context.getText(R.string.sidebar_rename_dialog_invalid_input)
                        },
                    )
                }
            }
            builder.title = context.getText(R.string.sidebar_rename_dialog_title)
            builder.hint = context.getText(R.string.sidebar_rename_dialog_placeholder)
            builder.initialValue = rename.title.orEmpty()
            builder.cancelable = false
            builder.cancelAction = QWAlertAction.createSecondary(
                "cancel", context.getText(R.string.common_cancel), true, QWAlertAction.DismissBehavior.DISMISS,
            ) { holder.cancelRename() }
            builder.build().show()
        } else if (deletion != null) {
            QWAlertView.Builder(context)
                .setTitle(context.getText(R.string.sidebar_delete_title))
                .setMessage(context.getString(R.string.sidebar_delete_message, deletion.title.orEmpty()))
                .addAction(
                    QWAlertAction.createSecondary(
                        "cancel", context.getText(R.string.common_cancel), true, QWAlertAction.DismissBehavior.DISMISS,
                    ) { holder.cancelDelete() },
                )
                .addAction(
                    QWAlertAction.createPrimary(
                        "delete", context.getText(R.string.common_delete), true, QWAlertAction.DismissBehavior.DISMISS,
                    ) { holder.confirmDelete() },
                )
                .setOnCancel { holder.cancelDelete() }
                .build()
                .show()
        }
    }

    /**
     * Draws the sidebar list from the page's last shell, directory and remote history states: row commands go to
     * the directory holder (rename and delete as its task menu actions), desktop rows to the remote history.
     * The workbar's hasMore is whether the list holds rows (it closes an open row menu only when none is left).
     */
    fun renderWorkbar() {
        val listState = directoryState ?: return
        val shell = shellState
        val history = remoteHistory
        conversationList.render(
            ShellContentUiState(ShellContentUiState.Profile(shell?.profile?.second, shell?.profile?.third)),
            listState,
            listState.pinnedRows.isNotEmpty() || listState.recentRows.isNotEmpty() || remoteHistoryState?.rows.orEmpty().isNotEmpty(),
            shell?.isQwennoteRecording == true,
            { row -> selectConversation(row.sessionId) },
            { row -> directory?.requestPin(row.sessionId, !row.pinned) },
            { row -> directory?.command { performTaskMenuAction(row.sessionId, ConversationTaskMenuAction.RENAME) } },
            { row -> directory?.command { performTaskMenuAction(row.sessionId, ConversationTaskMenuAction.DELETE) } },
            { directory?.togglePinnedSection() },
            { directory?.retryInitial() },
            { directory?.resumeAndRefresh() },
            { directory?.retryNextPage() },
            { directory?.loadNextPage() },
            ::newTask,
            ::openSettings,
            ::openQwenNote,
            ::openScheduledTasks,
            ::openExtension,
            ::showContextMenuOverlay,
            ::hideContextMenuOverlay,
            remoteHistoryLoading,
            remoteHistoryState,
            { key -> history?.openRow(key) },
            { history?.retryAll() ?: retryRemoteHistory() },
            { key -> history?.getRowCapabilities(key) ?: DesktopRemoteTaskActions(false, false, false) },
            { key, action -> history?.performSidebarAction(key, action) },
            { key -> history?.setReadingAnchor(key) },
            onRemoteComputer = onLocalTask?.let { { openLocalTask() } },
        )
    }

    fun renderScheduledHistory(state: ScheduledSessionHistorySnapshot?) {
        scheduledHistory = state
        if (state != null) scheduledHistoryRow = null
    }

    // Sidebar ----------------------------------------------------------------------------------

    /** The sidebar shows the directory as it now stands: opening it asks the directory to refresh. */
    fun openSidebar() {
        if (!sidebarEnabled || sidebarOpen) return
        sidebarOpen = true
        updateSidebarVisibility(true)
        directory?.setSidebarOpen(true)
        directory?.resumeAndRefresh()
    }

    fun closeSidebar() {
        if (!sidebarOpen) return
        sidebarOpen = false
        updateSidebarVisibility(false)
        directory?.setSidebarOpen(false)
        onDrawerClosed()
    }

    fun updateSidebarVisibility(visible: Boolean) {
        sidebarView.visibility = if (visible) View.VISIBLE else View.GONE
        contentView.translationX = if (visible) sidebarView.width.toFloat() else 0f
    }

    /** Moves the content aside by the sidebar's width, as an open sidebar shows it. */
    fun applyForegroundTranslation(sidebarWidth: Int) {
        contentView.translationX = sidebarWidth.toFloat()
    }

    /** A disabled sidebar closes and ignores openSidebar until it is enabled again. */
    fun setSidebarEnabled(enabled: Boolean) {
        sidebarEnabled = enabled
        if (!enabled) closeSidebar()
    }

    fun setMenuButtonVisible(visible: Boolean) {
        menuButtonVisible = visible
        topBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Closes what the page shows over its content first (sidebar); false when nothing was open. */
    fun handleBackPress(): Boolean {
        if (sidebarOpen) {
            closeSidebar()
            return true
        }
        return false
    }

    // Sidebar entries: each closes the sidebar and hands the action to the host. ----------------

    fun newTask() {
        closeSidebar()
        onNewTask()
    }

    fun selectConversation(conversationId: String) {
        closeSidebar()
        onSelectConversation(conversationId)
    }

    fun openConversation(conversationId: String, mode: ConversationOpenMode) {
        closeSidebar()
        onOpenConversation(conversationId, mode)
    }

    fun openEntry(entryId: Long) = onOpenEntry(entryId)

    fun removeEntry(entryId: Long) = onRemoveEntry(entryId)

    fun openSettings() {
        closeSidebar()
        onOpenSettings()
    }

    /** The sidebar's recording status row stops the running recording. */
    fun stopRecording() = onStopRecording()

    /** The sidebar's local task entry, offered where the host hands one (the host decides whether it opens anything). */
    fun openLocalTask() {
        onLocalTask?.invoke()
    }

    /** Whether the sidebar offers its new-conversation entry on this host. */
    fun isNewConversationShown(): Boolean = showNewConversation()

    /** The host drops the resources the sidebar's workbar held. */
    fun reconcileResources() = onReconcileResources()

    fun openExtension() = onOpenExtension()

    /** On the scheduled tasks page its own row closes the sidebar onto the page. */
    fun openScheduledTasks() = if (hostPage == SidebarHostPage.SCHEDULED_TASKS) closeSidebar() else onOpenScheduledTasks()

    fun pickAttachment(source: ChatAttachmentSource) = onAttachmentSource(source)

    fun openComposerFeature(destination: ChatComposerFeatureDestination) = onComposerFeature(destination)

    /** Null on pages whose host has no composer picker (only home has one). */
    fun composerPickerKindOf(destination: ChatComposerFeatureDestination): ComposerPickerKind? =
        pickerKindOf?.invoke(destination)

    fun onAlbumPhotosPicked(uris: List<Uri>) = onAlbumPhotosPicked.invoke(uris)

    fun requestAudioPermission() = onRequestAudioPermission()

    fun dismissQwenNoteEntry() = onQwenNoteEntryDismissed()

    /** Called when the user confirmed switching to another session in settings. */
    fun onExternalSettingsChangeConfirmed() {
        closeSidebar()
        onSessionChangeConfirmed()
    }

    fun focusInput() {
        closeSidebar()
        contentView.requestFocus()
    }

    /**
     * The caret of the page's focused editor (the composer): the picker host stamps an insertion
     * with it. Null when no editor has focus.
     */
    fun getConversationTitleOrNull(): Int? = (findFocus() as? EditText)?.selectionStart?.takeIf { it >= 0 }

    fun refreshLayout() {
        requestLayout()
    }

    /** Before a sidebar feature opens over the page, the sidebar and any context menu close. */
    fun prepareForSidebarFeature() {
        hideContextMenuOverlay()
        closeSidebar()
    }

    fun setAudioPermissionResult(granted: Boolean) {
        audioPermissionGranted = granted
        conversation?.onVoiceInputToggled(granted)
    }

    /** The draft is inserted through [insert]; the sidebar closes so the composer shows it. */
    fun insertDraft(insert: () -> ChatComposerDraftInsertionOutcome): ChatComposerDraftInsertionOutcome {
        closeSidebar()
        return insert()
    }

    fun insertDraftContent(state: HomeRecommendationsViewState) {
        recommendations = state
        conversation?.bindRecommendations(state)
    }

    fun showContextMenuOverlay(anchor: View) {
        contextMenuAnchor = anchor
    }

    fun hideContextMenuOverlay() {
        contextMenuAnchor = null
    }

    /** The top bar's area on screen (the page's top 56 dp). */
    fun topBarBoundsInScreen(): Rect {
        val location = IntArray(2)
        getLocationOnScreen(location)
        val barHeight = (56 * resources.displayMetrics.density + 0.5f).toInt()
        return Rect(location[0], location[1], location[0] + width, location[1] + barHeight)
    }

    /**
     * Starts loading the scheduled history of [row] and returns the token of that load; null while
     * the same row is already loading.
     */
    fun beginScheduledHistoryLoading(row: String): Long? {
        if (scheduledHistoryRow == row) return null
        scheduledHistoryRow = row
        scheduledHistoryToken += 1
        return scheduledHistoryToken
    }

    /**
     * The QwenNote entry is opening (a recording starts); reset ends that, restore shows it again.
     * On the note home its own row closes the sidebar onto the page.
     */
    fun openQwenNote() {
        if (hostPage == SidebarHostPage.QWEN_NOTE) return closeSidebar()
        qwenNoteEntryOpening = true
        onOpenQwenNote()
    }

    fun resetQwenNoteEntry() {
        qwenNoteEntryOpening = false
    }

    fun restoreQwenNoteEntry() {
        qwenNoteEntryOpening = false
        dismissTransitionPlaceholder()
    }

    /** The host stopped: menus over the page close. */
    fun onEmptyStatePageStop() {
        hideContextMenuOverlay()
        pageVisible = false
    }

    /** Back to the plain home state: no sidebar, placeholder or menu. */
    fun resetToHome() {
        hideContextMenuOverlay()
        closeSidebar()
        navigatedAway = false
        dismissTransitionPlaceholder()
    }

    // Host state ---------------------------------------------------------------------------------

    /**
     * The page is on screen and its host resumed (or not). A page that comes back after the host
     * navigated away drops its leave placeholder.
     */
    fun notifyPageVisibility(visible: Boolean, secondaryShown: Boolean = false) {
        pageVisible = visible
        conversation?.isHostResumed = visible
        remoteActivityListener?.invoke(visible)
        if (visible && !secondaryShown && navigatedAway) {
            navigatedAway = false
            dismissTransitionPlaceholder()
        }
    }

    fun setHostResumed(resumed: Boolean) {
        hostResumed = resumed
        notifyPageVisibility(resumed)
    }

    /** The host left this page for another screen; the placeholder stays until the page shows again. */
    fun markNavigatedAway() {
        navigatedAway = true
        closeSidebar()
    }

    fun setOverlayContext(overlay: RecommendationOverlay?) {
        this.overlay = overlay
        // The chat screen's recommendation row shows what the overlay holds.
        conversation?.setHomeRecommendations(overlay)
    }

    // Leave placeholders and transitions -------------------------------------------------------

    /**
     * Covers the content with the destination's top bar. Leaving from an open sidebar continues
     * as a DRAWER transition; otherwise the page changes DIRECT.
     */
    fun prepareLeaveTransition(destination: SidebarLeavePlaceholder): HomeNavigationTransition {
        val transition = if (sidebarOpen) HomeNavigationTransition.DRAWER else HomeNavigationTransition.DIRECT
        showLeavePlaceholder(SidebarLeavePlaceholderViewKt.createPlaceholderView(destination, context))
        return transition
    }

    fun resolveTransition(destination: SidebarLeavePlaceholder): HomeNavigationTransition =
        prepareLeaveTransition(destination)

    fun transitionFor(destination: SidebarLeavePlaceholder): HomeNavigationTransition =
        prepareLeaveTransition(destination)

    fun applyNavigationTransition(destination: SidebarLeavePlaceholder): HomeNavigationTransition =
        prepareLeaveTransition(destination)

    /** A page entered from a drawer starts with the sidebar open, so it can close onto the content. */
    fun applyNavigationTransition(transition: HomeNavigationTransition) {
        if (transition == HomeNavigationTransition.DRAWER) playEnterTransition(transition) else closeSidebar()
    }

    /**
     * Hosts a screen's own content in the page's content area (the schedules list, the QwenNote
     * frame, the remote workspace). It stays under any leave placeholder and is not dismissed with it.
     */
    fun addTransitionPlaceholder(view: View) {
        // Below the page's top bar while its menu control shows; the chat screen knows that bar.
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (menuButtonVisible) params.topMargin = topBar.barHeight
        if (view is ConversationView) {
            view.topBarView = topBar
            conversation = view
        }
        contentView.addView(view, 0, params)
    }

    private fun showLeavePlaceholder(view: View) {
        placeholder?.let(contentView::removeView)
        placeholder = view
        contentView.addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** Removes the leave placeholder, when the host stays on this page after all. */
    fun dismissTransitionPlaceholder() {
        placeholder?.let(contentView::removeView)
        placeholder = null
    }

    /** Entering from a drawer: the page opens with the sidebar shown and slides it closed. */
    fun playEnterTransition(transition: HomeNavigationTransition) {
        if (transition != HomeNavigationTransition.DRAWER) return
        openSidebar()
        post { closeSidebar() }
    }

    /**
     * A navigation request landed on this page's content (a conversation opened from history):
     * the leave placeholder goes and the page enters with the request's transition.
     */
    fun showNavigationContent(transition: HomeNavigationTransition) {
        cancelNavigationTransition()
        playEnterTransition(transition)
    }

    fun cancelNavigationTransition() {
        navigatedAway = false
        dismissTransitionPlaceholder()
    }

    /** Runs the action on the next frame, once a placeholder just added has been drawn. */
    fun runAfterPlaceholder(action: () -> Unit) {
        post { action() }
    }

    // Remote history ----------------------------------------------------------------------------

    internal fun bindRemoteHistory(
        controller: RemoteHistoryController?,
        canShow: () -> Boolean = { true },
        onDetached: () -> Unit = {},
    ) {
        if (controller == null && remoteHistory != null) remoteHistoryDetached()
        remoteHistory = controller
        remoteHistoryVisible = canShow
        remoteHistoryDetached = onDetached
        remoteHistoryLoading = false
        if (controller != null) remoteHistoryRetry = null
    }

    fun showRemoteHistoryLoading() {
        remoteHistoryLoading = true
    }

    fun showRemoteHistoryUnavailable(retry: () -> Unit) {
        remoteHistoryLoading = false
        remoteHistoryRetry = retry
    }

    fun retryRemoteHistory() {
        val retry = remoteHistoryRetry ?: return
        remoteHistoryRetry = null
        retry()
    }

    /** The history controller's state; the sidebar list reads it when it renders. */
    fun renderRemoteHistory(state: RemoteHistoryUiState) {
        remoteHistoryState = state
        renderWorkbar()
    }

    // Remote home surface ----------------------------------------------------------------------

    /** The remote home's task pane, as the surface last rendered it. */
    fun onRemoteSessionsChanged(sessions: RemoteHomeSnapshot) {
        remoteSessions = sessions
    }

    /** Whether the remote home needs a device connection first (the guide shows instead of the tasks). */
    fun onRemoteConnectionChanged(needed: Boolean) {
        remoteConnectionNeeded = needed
    }

    /** The remote composer while one is open (null: closed); shown at the bottom of the content. */
    fun onRemoteInputChanged(input: View?) {
        if (remoteInput === input) return
        remoteInput?.let(contentView::removeView)
        remoteInput = input
        if (input != null) {
            (input.parent as? android.view.ViewGroup)?.removeView(input)
            contentView.addView(input, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM))
        }
    }

    /** The attachment menu's secondary page covers the content while it shows. */
    fun onRemoteAttachmentsChanged(hasSecondary: Boolean) {
        contentView.visibility = if (hasSecondary) View.INVISIBLE else View.VISIBLE
    }

    /** The surface's task pane and its open/close actions (nulls unbind). */
    fun bindRemoteSessions(
        sessions: RemoteHomeSnapshot?,
        open: ((String) -> Unit)?,
        close: (() -> Unit)? = null,
    ) {
        remoteSessions = sessions
        openRemoteSession = open
        closeRemoteSession = close
    }

    fun openRemoteSession(taskId: String) {
        openRemoteSession?.invoke(taskId)
    }

    /** The surface's detail layout over the page's content (null removes it); [inFront] puts it over the rest. */
    fun setRemoteDetail(detail: View?, inFront: Boolean) {
        if (remoteDetail !== detail) {
            remoteDetail?.let(contentView::removeView)
            remoteDetail = detail
            if (detail != null) {
                (detail.parent as? android.view.ViewGroup)?.removeView(detail)
                contentView.addView(detail, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
        if (inFront) detail?.bringToFront()
    }

    fun closeRemoteSession() {
        closeRemoteSession?.invoke()
    }
}
