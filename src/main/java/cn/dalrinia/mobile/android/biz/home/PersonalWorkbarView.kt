/*
 * Runs the home sidebar: a profile entry with a shadow layer behind it, a new-task button, and a
 * RecyclerView of conversation rows. The list sits below a top brand veil and above a bottom veil,
 * and both are sized from the system-bar insets. render takes the directory state and a set of
 * callbacks, stores the callbacks in fields that the scroll, refresh and menu listeners call
 * later, and binds rows through the adapter. When scrolling stops, a reading position (row key
 * plus offset) is captured; after new rows are presented, a pre-draw listener replays it, and each
 * restore is tagged with scrollGeneration so that a cancelled one stops acting. Opening a context
 * menu locks layout and pull-to-refresh until dismissOverlays unlocks them, and detaching removes
 * every listener and resets the stored callbacks to no-ops.
 */
package cn.dalrinia.mobile.android.biz.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationSidebarEntry
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationTaskMenuAction
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.SidebarEntrySelection
import cn.dalrinia.mobile.android.biz.conversationdirectory.ui.ConversationContextMenu
import cn.dalrinia.mobile.android.biz.conversationdirectory.ui.ConversationContextMenuItem
import cn.dalrinia.mobile.android.biz.conversationdirectory.ui.ConversationDirectoryAdapter
import cn.dalrinia.mobile.android.biz.conversationdirectory.ui.ConversationDirectoryEdgeFadeView
import cn.dalrinia.mobile.android.biz.conversationdirectory.ui.ConversationDirectoryListActions
import cn.dalrinia.mobile.android.biz.conversationdirectory.ui.ConversationDirectoryLoadingView
import cn.dalrinia.mobile.android.biz.conversationdirectory.ui.ConversationDirectoryPullRefreshLayout
import cn.dalrinia.mobile.android.biz.remotetask.history.RemoteHistoryUiState
import cn.dalrinia.mobile.android.biz.remotetask.adapter.remoteRowKey as buildRowKey
import cn.dalrinia.mobile.android.biz.remotetask.history.buildSessionActions

import com.google.android.material.button.MaterialButton

import unnamed.BooleanCompare
import unnamed.ColorStateListLoader
import unnamed.ConversationDirectoryCallback
import unnamed.ConversationDirectoryRow
import unnamed.ConversationDirectoryUiState
import unnamed.DesktopRemoteTaskActions
import unnamed.ElevationHelper
import unnamed.FallbackSelector
import unnamed.Preconditions
import unnamed.ShellContentUiState
import unnamed.TaskMenuActions
import unnamed.ThemeRefreshable
import unnamed.show

/** Sidebar workbar with the profile entry, the new-task button and the conversation directory. */
class PersonalWorkbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ThemeRefreshable {
    /**
     * Written by captureReadingPosition and read by restoreReadingPosition. When the anchored row
     * has disappeared, the position is replaced by a new instance built on a fallback key rather
     * than edited in place.
     */
    data class ReadingPosition(
        /** Key of the first visible row that has one. */
        val rowKey: String,
        /** Viewport-top to row-top distance used to restore a partially visible item. */
        val top: Int,
        /** Row keys at capture time, used to find a neighbor when the anchored row is gone. */
        val rowOrder: List<String>,
    )

    /**
     * The same drawable is the shadow host's background and the source of the insets that
     * updateProfileShadowLayout and updateProfileWidth use. Its insets decide how far the host
     * reaches past the profile entry on each side.
     */
    private val shadowDrawable = SidebarProfileShadowDrawable(context)
    /**
     * These three callbacks start as no-ops so the scroll and refresh listeners installed in init
     * can run before the first render. render swaps in the caller's lambdas, and
     * onDetachedFromWindow sets them back to no-ops.
     */
    private var loadNextPageAction: () -> Unit = {}
    private var refreshAction: () -> Unit = {}
    private var dismissContextOverlayAction: () -> Unit = {}
    /**
     * The adapter starts with empty actions because the real callbacks only arrive in render. Each
     * time its visible rows change, it calls onScrollSettled, which drives both the reading
     * restore and the one-time pre-draw pass.
     */
    private val directoryAdapter = ConversationDirectoryAdapter(
        actions = createEmptyActions(),
        onVisibleRowsChanged = { onScrollSettled() },
    )
    /**
     * render sets this to the caller's onReadingAnchor. It is called with null as soon as the user
     * starts dragging, and with a row key when a remote row is selected or when hasMore turns
     * false.
     */
    private var readingAnchorAction: (String?) -> Unit = {}
    /**
     * Holds a full placeholder state until the first render. applySelection copies this field, so
     * it needs every constructor argument even before any real data arrives.
     */
    private var listState: ConversationDirectoryUiState = ConversationDirectoryUiState(
        /* available = */ false, emptyList(), emptyList(), null,
        false, false, false, false, false, false, false, false, false,
        null, false, false, false, null, null, false, null, 0L, false, null,
    )
    /**
     * Set by render when the pinned section's collapsed flag changed. The next onScrollSettled
     * then recaptures the position on the following frame instead of restoring the old anchor.
     */
    private var scrollPending = false
    /**
     * While true, a captured position is waiting to be reapplied. During that time onScrolled
     * leaves the capture alone, so scrolls made by the restore itself cannot move the anchor. It
     * is cleared when the user drags, when a restore completes, when the anchor row is gone, and
     * on detach.
     */
    private var anchorSuppressed = false
    /**
     * Mirrors remoteState.restoringAnchor from the latest render. While it is true,
     * restoreReadingPosition neither picks a fallback row nor drops an anchor that cannot be
     * found.
     */
    private var remoteHistoryReady = false
    /**
     * Tracks the user's finger through the scroll-state callbacks. While it is true, render does
     * not suppress the anchor and scheduleReadingRestore does nothing.
     */
    internal var dragging = false
    /**
     * Holds the hasMore value from the previous render. A change from true to false counts as
     * "dropping" there.
     */
    private var hasMoreRows = false
    /**
     * The last selection bound to the adapter. applySelection compares it by reference, not by
     * equality.
     */
    private var selectedEntry: SidebarEntrySelection? = null
    private var selectionProvider: (() -> SidebarEntrySelection?)? = null
    private var remoteState: RemoteHistoryUiState? = null
    private var remoteLoadingFlag = false

    /**
     * Incremented by every cancelReadingRestore. A restore listener keeps the value it started
     * with and ignores any frame after the counter has moved on.
     */
    internal var scrollGeneration = 0L
    /**
     * Kept together with the observer it was added to, so it can be removed from that same
     * observer later.
     */
    private var restorePreDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private var restorePreDrawObserver: ViewTreeObserver? = null

    /**
     * Dismissing the popup goes through dismissOverlays, which rebinds the rows and unlocks the
     * layout locked when the menu opened.
     */
    private val contextMenu: ConversationContextMenu = ConversationContextMenu(
        context = context,
        dismissCallback = { dismissOverlays() },
        selectionListener = { shown -> if (contextMenuOpen) analytics?.onLoadingChanged(shown) },
    )
    /**
     * Set to true when a local row's menu opens and to false when a remote row's menu opens.
     */
    private var contextMenuOpen = false

    private val profileEntry: View
    private val profileShadowHost: View
    private val contentView: View
    private val nameText: TextView
    private val newTaskButton: MaterialButton
    private val pullRefresh: ConversationDirectoryPullRefreshLayout
    internal val directoryList: RecyclerView
    private val topFade: ConversationDirectoryEdgeFadeView
    private val bottomFade: ConversationDirectoryEdgeFadeView
    private val brandVeil: View
    private val bottomVeil: View
    private val refreshLoading: ConversationDirectoryLoadingView
    /**
     * init takes the animator off the list so the first rows appear without animation. The
     * one-time pre-draw pass puts it back once rows exist.
     */
    private var savedItemAnimator: RecyclerView.ItemAnimator? = null
    private var layoutLocked = false
    /**
     * Once true, installPreDrawListener never installs again, so the animator is restored at most
     * once.
     */
    private var initialLoadDone = false
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private var preDrawObserver: ViewTreeObserver? = null
    /**
     * A single slot: scheduleAfterLayout replaces any earlier action that has not run yet.
     */
    private var pendingScrollAction: (() -> Unit)? = null
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var globalLayoutObserver: ViewTreeObserver? = null
    /**
     * The last computed pull-to-refresh eligibility. unlockLayout returns pull-to-refresh to this
     * value rather than simply enabling it.
     */
    private var pullRefreshEnabled = false
    private var readingPosition: ReadingPosition? = null
    /**
     * Despite its name, this stores the previous pinnedSectionCollapsed value. It is null before
     * the first render, so the first render never counts as a toggle.
     */
    private var lastHasPendingRows: Boolean? = null

    internal var analytics: ConversationDirectoryCallback? = null

    init {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout and the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_personal_workbar, this, true)
        profileEntry = findViewById(R.id.home_workbar_profile_entry)
        profileShadowHost = findViewById(R.id.home_workbar_profile_shadow_host)
        profileShadowHost.setLayerType(LAYER_TYPE_SOFTWARE, null)
        profileShadowHost.background = shadowDrawable
        // Needs only the entry's layout-param height. Width is synced separately below, because
        // the real width is known only after layout.
        updateProfileShadowLayout()
        // Reacts only to width changes. For example, if the entry grows from 200 to 240 px, the
        // shadow host becomes 240 plus twice the horizontal inset.
        profileEntry.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            if ((right - left) != (oldRight - oldLeft)) {
                updateProfileWidth()
            }
        }
        // Covers the case where the entry is already laid out; otherwise updateProfileWidth
        // returns early on a zero width and the listener above catches up later.
        updateProfileWidth()
        contentView = findViewById(R.id.home_workbar_content)
        nameText = findViewById(R.id.home_workbar_name)
        newTaskButton = findViewById(R.id.home_workbar_new_task)
        applyNewTaskIcon()
        // Keeps the profile entry's end margin tied to the button's width, so a wider or narrower
        // button label moves the entry's edge to match.
        newTaskButton.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            if ((right - left) != (oldRight - oldLeft)) {
                updateProfileMarginEnd()
            }
        }
        updateProfileMarginEnd()
        pullRefresh = findViewById(R.id.home_workbar_pull_refresh)
        directoryList = findViewById(R.id.home_workbar_directory_list)
        topFade = findViewById(R.id.home_workbar_top_fade)
        bottomFade = findViewById(R.id.home_workbar_bottom_fade)
        brandVeil = findViewById(R.id.home_workbar_brand_veil)
        bottomVeil = findViewById(R.id.home_workbar_bottom_veil)
        refreshLoading = findViewById(R.id.home_workbar_refresh_loading)
        // The lambda reads refreshAction when it runs, so callbacks reassigned by later renders
        // take effect without re-registering.
        pullRefresh.setOnRefreshAction { refreshAction() }
        directoryList.layoutManager = LinearLayoutManager(context)
        directoryList.adapter = directoryAdapter
        // Change animations are turned off on the default animator before it is saved, so they
        // stay off when the pre-draw pass restores it.
        val animator = directoryList.itemAnimator as? SimpleItemAnimator
        animator?.supportsChangeAnimations = false
        savedItemAnimator = directoryList.itemAnimator
        directoryList.itemAnimator = null
        directoryList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // A settled scroll records the anchor that a later data change should return
                    // to.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        dragging = false
                        captureReadingPosition()
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // A user drag beats any pending restore: the restore is cancelled,
                        // suppression ends, and the caller learns there is no anchor.
                        dragging = true
                        cancelReadingRestore()
                        anchorSuppressed = false
                        readingAnchorAction(null)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateEdgeFades()
                // While suppressed, scrolls caused by restoring or relayout do not overwrite the
                // saved anchor.
                if (!anchorSuppressed) captureReadingPosition()
                if (dy <= 0) return
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // Requests the next page when a downward scroll brings the last visible position
                // within four items of the end; with 30 items, position 26 or later triggers it.
                // This runs on every downward scroll frame in that band, so onLoadNextPage can be
                // called many times in a row.
                if (layoutManager.findLastVisibleItemPosition() >= directoryAdapter.itemCount - 4) {
                    loadNextPageAction()
                }
            }
        })

        // The insets are returned unconsumed after use, so they still reach other listeners.
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { _, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            applyInsets(systemInsets.top, systemInsets.bottom)
            insets
        }
        // Until (or where) no window insets arrive, the list starts below the brand veil all the same.
        applyInsets(0, 0)
    }

    /**
     * The entry's layout-param height is used as the content size here. The host's height adds the
     * drawable's top and bottom insets, and its top margin shifts it by half their difference. For
     * example, entry height 48 with insets 6 and 10 gives a host 64 px high with a top margin of
     * 2. The negative side margins stretch the host past both edges. When nothing changed it
     * returns early, so the layout params are not reassigned.
     */
    private fun updateProfileShadowLayout() {
        val contentWidth = profileEntry.layoutParams.height
        if (contentWidth <= 0) return
        val drawable = shadowDrawable
        val l = profileShadowHost.layoutParams as FrameLayout.LayoutParams
        val shadowHeight = contentWidth + drawable.topInset + drawable.bottomInset
        val offsetX = -drawable.horizontalInset
        val offsetY = (drawable.bottomInset - drawable.topInset) / 2
        if (l.height == shadowHeight &&
            l.topMargin == offsetY &&
            l.bottomMargin == 0 &&
            l.marginStart == offsetX &&
            l.marginEnd == offsetX
        ) {
            return
        }
        l.height = shadowHeight
        l.marginStart = offsetX
        l.marginEnd = offsetX
        l.topMargin = offsetY
        l.bottomMargin = 0
        profileShadowHost.layoutParams = l
    }

    /**
     * Truncates toward zero; for example, 52 dp at density 2.75 gives 143 px.
     */
    private fun Int.toPx(): Int = (this * resources.displayMetrics.density).toInt()

    /**
     * Worked example at density 2 with a 24 px status bar: the dock is 24 + 104 = 128 px, the
     * list's top padding is 144, and the refresh spinner sits at 152. At the bottom, the veil and
     * the fade's margin are 180 + bottom, while the list pads 196 + bottom, 8 dp more, so the last
     * row clears the veil.
     */
    private fun applyInsets(top: Int, bottom: Int) {
        val dockHeight = top + 52.toPx()
        setViewHeight(brandVeil, dockHeight)
        if (brandVeil.paddingTop != top) {
            brandVeil.setPadding(
                brandVeil.paddingLeft,
                top,
                brandVeil.paddingRight,
                brandVeil.paddingBottom,
            )
        }
        setTopMargin(topFade, dockHeight)
        setTopMargin(refreshLoading, dockHeight + 12.toPx())
        setBottomMargin(bottomFade, 90.toPx() + bottom)
        setViewHeight(bottomVeil, 90.toPx() + bottom)
        directoryList.setPadding(
            directoryList.paddingLeft,
            dockHeight + 8.toPx(),
            directoryList.paddingRight,
            98.toPx() + bottom,
        )
    }

    /**
     * Must run before the callbacks do anything, because it wires every stored action and rebuilds
     * the adapter's action set with this call's lambdas. It also updates the reading-anchor state,
     * the adapter data and the pull-to-refresh state.
     */
    fun render(
        shellContentUiState: ShellContentUiState,
        conversationDirectoryUiState: ConversationDirectoryUiState,
        hasMore: Boolean,
        qwennoteRecording: Boolean,
        onSelect: (ConversationDirectoryRow) -> Unit,
        onRequestPin: (ConversationDirectoryRow) -> Unit,
        onRequestRename: (ConversationDirectoryRow) -> Unit,
        onRequestDelete: (ConversationDirectoryRow) -> Unit,
        onTogglePinnedSection: () -> Unit,
        onRetryInitialPage: () -> Unit,
        onRefresh: () -> Unit,
        onRetryNextPage: () -> Unit,
        onLoadNextPage: () -> Unit,
        onNewTask: () -> Unit,
        onOpenPersonalConfig: () -> Unit,
        onQwenNote: () -> Unit,
        onOpenScheduledTasks: () -> Unit,
        onOpenExtension: () -> Unit,
        onShowContextOverlay: (View) -> Unit,
        onContextMenuDismissed: () -> Unit,
        remoteLoading: Boolean = false,
        remoteState: RemoteHistoryUiState? = null,
        onSelectRemote: (String) -> Unit = {},
        onRemoteRetry: () -> Unit = {},
        onRemoteMenuPermissions: (String) -> DesktopRemoteTaskActions = { DesktopRemoteTaskActions(false, false, false) },
        onRequestRemoteTaskAction: (String, String) -> Unit = { _, _ -> },
        onReadingAnchor: (String?) -> Unit = {},
        selectionProvider: () -> SidebarEntrySelection? = { null },
        onRemoteComputer: (() -> Unit)? = null,
    ) {
        // The position is captured before hasMoreRows and the adapter data change, so the anchor
        // describes the rows that are on screen now.
        val hadMore = hasMoreRows
        val dropping = hadMore && !hasMore
        if (hadMore && !anchorSuppressed) captureReadingPosition()
        hasMoreRows = hasMore
        remoteHistoryReady = remoteState?.restoringAnchor == true
        readingAnchorAction = onReadingAnchor
        val profile = shellContentUiState.profile
        // A null name becomes an empty string. An empty name selects the generic accessibility
        // label below; otherwise the label reads name + separator + settings title.
        val displayName = profile.displayName?.trim().orEmpty()
        nameText.text = displayName
        profileEntry.contentDescription = if (displayName.isEmpty()) {
            resources.getString(R.string.sidebar_account_entry_accessibility_label)
        } else {
            displayName + resources.getString(R.string.login_workspace_accessibility_separator) +
                resources.getString(R.string.settings_title)
        }
        profileEntry.setOnClickListener {
            analytics?.onSidebarEntrySelected(ConversationSidebarEntry.PROFILE)
            onOpenPersonalConfig()
        }
        // Same view as newTaskButton. A new listener is set on every render, replacing the
        // previous one.
        findViewById<View>(R.id.home_workbar_new_task).setOnClickListener {
            analytics?.onSidebarEntrySelected(ConversationSidebarEntry.NEW_CHAT)
            onNewTask()
        }
        refreshAction = onRefresh
        loadNextPageAction = onLoadNextPage
        dismissContextOverlayAction = onContextMenuDismissed
        // Each menu opening first locks layout, so the list cannot scroll or relayout under the
        // popup. Local rows turn TaskMenuActions into menu items and wrap them through
        // recordingMenuActions. Remote rows build items from the ids that buildSessionActions
        // returns; ids outside the four known ones are dropped by mapNotNull. Each remote action
        // is sent to onRequestRemoteTaskAction with its id and the row key.
        directoryAdapter.actions = ConversationDirectoryListActions(
            onSelect = {
                analytics?.onSessionRenamed(it.sessionId)
                onSelect(it)
            },
            onShowContextMenu = { row, anchor ->
                lockLayout()
                contextMenuOpen = true
                onShowContextOverlay(anchor)
                contextMenu.show(
                    anchor = anchor,
                    items = recordingMenuActions(
                        row.sessionId,
                        TaskMenuActions.actionsFor(row).map { action ->
                            when (action) {
                                // Copies the row's session id; copyToClipboard ignores blank ids
                                // and shows a success toast only when the clip was set.
                                ConversationTaskMenuAction.COPY_ID -> ConversationContextMenuItem(
                                    "copy_session_id",
                                    resources.getText(R.string.sidebar_copy_session_id),
                                    QWDesignAsset.QW_ICON_SIDEBAR_COPY_SESSION_ID,
                                    ConversationContextMenuItem.Role.NORMAL,
                                    false,
                                    { copyToClipboard(row.sessionId) },
                                )
                                // Both the id and the label flip with the row's current pinned
                                // flag, so the same entry reads "pin" or "unpin".
                                ConversationTaskMenuAction.PIN -> ConversationContextMenuItem(
                                    if (row.pinned) "unpin" else "pin",
                                    resources.getText(
                                        if (row.pinned) R.string.sidebar_unpin else R.string.sidebar_pin,
                                    ),
                                    if (row.pinned) QWDesignAsset.QW_ICON_UNPIN else QWDesignAsset.QW_ICON_PIN,
                                    ConversationContextMenuItem.Role.NORMAL,
                                    false,
                                    { onRequestPin(row) },
                                )
                                ConversationTaskMenuAction.RENAME -> ConversationContextMenuItem(
                                    "rename",
                                    resources.getText(R.string.sidebar_rename),
                                    QWDesignAsset.QW_ICON_PENCIL2,
                                    ConversationContextMenuItem.Role.NORMAL,
                                    false,
                                    { onRequestRename(row) },
                                )
                                ConversationTaskMenuAction.DELETE -> ConversationContextMenuItem(
                                    "delete",
                                    resources.getText(R.string.common_delete),
                                    QWDesignAsset.QW_ICON_SESSION_MENU_DELETE,
                                    ConversationContextMenuItem.Role.DESTRUCTIVE,
                                    false,
                                    { onRequestDelete(row) },
                                )
                            }
                        },
                    ),
                )
                analytics?.onSessionDeleted(row.sessionId)
            },
            onPin = onRequestPin,
            onRename = onRequestRename,
            onDelete = { row, _ -> onRequestDelete(row) },
            onTogglePinnedSection = onTogglePinnedSection,
            onRetryNextPage = onRetryNextPage,
            onRetryInitial = onRetryInitialPage,
            onNewTask = {
                analytics?.onSidebarEntrySelected(ConversationSidebarEntry.WEN_QIAN_ZAI)
                onNewTask()
            },
            onQwenNote = {
                analytics?.onSidebarEntrySelected(ConversationSidebarEntry.QWEN_NOTE)
                onQwenNote()
            },
            onExtension = onOpenExtension,
            onRemoteComputer = onRemoteComputer,
            onScheduledTasks = onOpenScheduledTasks,
            isRowObscured = { isViewVisible(it) },
            onSelectRemote = { sessionId ->
                captureReadingPosition()
                onReadingAnchor(readingPosition?.rowKey)
                onSelectRemote(sessionId)
            },
            onRetryRemote = onRemoteRetry,
            onShowContextMenuRemote = { row, anchor ->
                lockLayout()
                contextMenuOpen = false
                onShowContextOverlay(anchor)
                val rowKey = buildRowKey(row.reference)
                val snapshot = onRemoteMenuPermissions(rowKey)
                val actions = buildSessionActions(snapshot)
                contextMenu.show(
                    anchor = anchor,
                    items = actions.mapNotNull { actionId ->
                        when (actionId) {
                            "pin" -> ConversationContextMenuItem(
                                actionId,
                                resources.getText(
                                    if (row.pinned) R.string.sidebar_unpin else R.string.sidebar_pin,
                                ),
                                if (row.pinned) QWDesignAsset.QW_ICON_UNPIN else QWDesignAsset.QW_ICON_PIN,
                                ConversationContextMenuItem.Role.NORMAL,
                                false,
                                { onRequestRemoteTaskAction(actionId, rowKey) },
                            )
                            "rename" -> ConversationContextMenuItem(
                                actionId,
                                resources.getText(R.string.sidebar_rename),
                                QWDesignAsset.QW_ICON_PENCIL2,
                                ConversationContextMenuItem.Role.NORMAL,
                                false,
                                { onRequestRemoteTaskAction(actionId, rowKey) },
                            )
                            "archive" -> ConversationContextMenuItem(
                                actionId,
                                resources.getText(R.string.common_delete),
                                QWDesignAsset.QW_ICON_SESSION_MENU_DELETE,
                                ConversationContextMenuItem.Role.DESTRUCTIVE,
                                false,
                                { onRequestRemoteTaskAction(actionId, rowKey) },
                            )
                            "copy_session_id" -> ConversationContextMenuItem(
                                actionId,
                                resources.getText(R.string.sidebar_copy_session_id),
                                QWDesignAsset.QW_ICON_SIDEBAR_COPY_SESSION_ID,
                                ConversationContextMenuItem.Role.NORMAL,
                                false,
                                { copyToClipboard(row.reference.sessionId) },
                            )
                            else -> null
                        }
                    },
                )
            },
        )
        if (!BooleanCompare.matches(hasMore, contextMenu.isPopupShowing())) {
            directoryAdapter.rebindRows()
        }

        // toggling is true only when a previous value exists and differs. For example, false
        // before and true now means toggling; on the first render the stored value is null, so it
        // is false.
        val toggling = lastHasPendingRows?.let { it != conversationDirectoryUiState.pinnedSectionCollapsed } == true
        lastHasPendingRows = conversationDirectoryUiState.pinnedSectionCollapsed
        scrollPending = toggling
        // An anchor is held for restoring only if one exists, the user is not dragging, and the
        // pinned section did not just toggle.
        anchorSuppressed = readingPosition != null && !dragging && !toggling
        // Any restore from an earlier render is dropped; onScrollSettled schedules a new one once
        // the adapter presents these rows.
        cancelReadingRestore()
        this.selectionProvider = selectionProvider
        // The provider is called once here; applySelection calls it again later to pick up changes
        // without a full render.
        val initialSelection = selectionProvider()
        selectedEntry = initialSelection
        // Every field is copied as is except the last two, which are replaced by qwennoteRecording
        // and the selection read above.
        val bindingState = conversationDirectoryUiState.copy(
            conversationDirectoryUiState.available,
            conversationDirectoryUiState.pinnedRows,
            conversationDirectoryUiState.recentRows,
            conversationDirectoryUiState.selectedSessionId,
            conversationDirectoryUiState.initialLoading,
            conversationDirectoryUiState.initialReadFinished,
            conversationDirectoryUiState.refreshing,
            conversationDirectoryUiState.loadingNextPage,
            conversationDirectoryUiState.pinnedLoading,
            conversationDirectoryUiState.initialFailureVisible,
            conversationDirectoryUiState.refreshFailureVisible,
            conversationDirectoryUiState.nextPageFailureVisible,
            conversationDirectoryUiState.hasNextPage,
            conversationDirectoryUiState.pendingDeletion,
            conversationDirectoryUiState.deleteFailureVisible,
            conversationDirectoryUiState.pinFailureVisible,
            conversationDirectoryUiState.renameFailureVisible,
            conversationDirectoryUiState.pendingRename,
            conversationDirectoryUiState.renameInputError,
            conversationDirectoryUiState.pinnedSectionCollapsed,
            conversationDirectoryUiState.nextEffect,
            conversationDirectoryUiState.revision,
            qwennoteRecording,
            initialSelection,
        )
        // These are stored so applySelection can rebind the adapter without another render.
        listState = bindingState
        this.remoteState = remoteState
        remoteLoadingFlag = remoteLoading
        directoryAdapter.bindData(
            uiState = bindingState,
            remoteState = remoteState,
            remoteLoading = remoteLoading,
        )
        // Posted so the fades are computed after the list has laid out the new rows.
        directoryList.post { updateEdgeFades() }
        directoryAdapter.setHasMoreRows(hasMore)

        updateRefreshState(conversationDirectoryUiState, hasMore, remoteState)
        if (!hasMore) contextMenu.dismissPopup()
        // When hasMore flips to false, the caller receives the anchor key captured at the top of
        // this call.
        if (dropping) onReadingAnchor(readingPosition?.rowKey)
    }

    /**
     * The list is made visible here unconditionally. Pull-to-refresh is allowed only when hasMore
     * is true, the initial reads are done (the local one only counts when available), and nothing
     * is loading. On top of that, a locked layout keeps it disabled while a menu is open.
     */
    private fun updateRefreshState(
        uiState: ConversationDirectoryUiState,
        hasMore: Boolean,
        remoteState: RemoteHistoryUiState?,
    ) {
        directoryList.visibility = View.VISIBLE
        pullRefreshEnabled =
            hasMore &&
                (!uiState.available || uiState.initialReadFinished) &&
                (remoteState == null || remoteState.initialReadFinished) &&
                !uiState.initialLoading &&
                !uiState.loadingNextPage &&
                !uiState.pinnedLoading &&
                (remoteState == null || !remoteState.loading)
        pullRefresh.updateRefreshState(
            refreshing = uiState.refreshing || remoteState?.refreshing == true,
            enabled = pullRefreshEnabled && !layoutLocked,
            animationDisabled = hasMore,
        )
    }

    /**
     * Returns true when the row lies wholly behind the top brand veil or the bottom veil, after
     * adding the list's translationY. For example, with the veil's bottom at 128, a row spanning
     * 60 to 120 counts.
     */
    private fun isViewVisible(view: View): Boolean {
        val viewTop = view.top + directoryList.translationY.toInt()
        val viewBottom = view.bottom + directoryList.translationY.toInt()
        val topBoundary = brandVeil.bottom
        val bottomBoundary = bottomVeil.top
        return viewBottom <= topBoundary || viewTop >= bottomBoundary
    }

    /**
     * Idempotent. It stops any fling first, then suppresses layout so rows keep their places while
     * a popup is anchored to one of them.
     */
    private fun lockLayout() {
        if (layoutLocked) return
        layoutLocked = true
        pullRefresh.isEnabled = false
        directoryList.stopScroll()
        directoryList.suppressLayout(true)
    }

    /**
     * Pull-to-refresh goes back to the last computed eligibility rather than being turned on
     * unconditionally.
     */
    private fun unlockLayout() {
        if (!layoutLocked) return
        layoutLocked = false
        directoryList.suppressLayout(false)
        pullRefresh.isEnabled = pullRefreshEnabled
    }

    /** Called once the adapter has presented new rows. */
    fun onScrollSettled() {
        // After a pinned-section toggle, suppression ends and the position is recaptured on the
        // next frame. Otherwise a restore is scheduled, which does nothing itself unless an anchor
        // is held and no drag is in progress.
        if (scrollPending) {
            scrollPending = false
            anchorSuppressed = false
            cancelReadingRestore()
            directoryList.post { captureReadingPosition() }
        } else {
            scheduleReadingRestore()
        }
        // Apply deferred row updates on the next draw.
        installPreDrawListener()
    }

    internal val hasPresentedRows: Boolean
        get() = directoryAdapter.presentedRows.value

    fun flushAdapterUpdates() {
        directoryAdapter.applyPendingUpdates()
    }

    /**
     * Replaces any pending action. The action runs on the first global layout where the adapter is
     * ready, its queued ids equal the current row keys, and the list is idle. While detached it
     * waits for onAttachedToWindow.
     */
    fun scheduleAfterLayout(action: () -> Unit) {
        pendingScrollAction = action
        installGlobalLayoutListener()
    }

    fun dismissContextMenu() {
        contextMenu.dismissPopup()
    }

    /**
     * Wraps each item whose id maps to a ConversationTaskMenuAction, so a tap reports to analytics
     * and then runs the original action. Items whose id has no mapping are passed through
     * unchanged.
     */
    private fun recordingMenuActions(
        sessionId: String,
        items: List<ConversationContextMenuItem>,
    ): List<ConversationContextMenuItem> = items.map { item ->
        val action = ConversationTaskMenuAction.Companion().fromWireValue(item.id)
        if (action == null) item else item.copy(
        item.id,
        item.label,
        item.iconAsset,
        item.role,
        item.startsSection,
        {
            analytics?.onTaskMenuAction(sessionId, action)
            item.action()
        },
        )
    }

    fun applySelection() {
        val provider = selectionProvider ?: return
        // A null selection leaves the current binding alone. The reference comparison below skips
        // a rebind when the provider returns the same object as before.
        val current = provider() ?: return
        if (current === selectedEntry) return
        selectedEntry = current
        listState = listState.copy(listState.available, listState.pinnedRows, listState.recentRows, listState.selectedSessionId, listState.initialLoading, listState.initialReadFinished, listState.refreshing, listState.loadingNextPage, listState.pinnedLoading, listState.initialFailureVisible, listState.refreshFailureVisible, listState.nextPageFailureVisible, listState.hasNextPage, listState.pendingDeletion, listState.deleteFailureVisible, listState.pinFailureVisible, listState.renameFailureVisible, listState.pendingRename, listState.renameInputError, listState.pinnedSectionCollapsed, listState.nextEffect, listState.revision, listState.qwennoteRecording, current)
        directoryAdapter.bindData(
            uiState = listState,
            remoteState = remoteState,
            remoteLoading = remoteLoadingFlag,
        )
    }

    private fun installPreDrawListener() {
        // A one-time path: it is skipped once the initial load is done, while a listener already
        // exists, while there are no rows, or while detached.
        if (initialLoadDone || preDrawListener != null || directoryAdapter.currentRowKeys().isEmpty() || !isAttachedToWindow) return
        val listener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Frames where layout or adapter updates are still pending are skipped. Returning
                // true lets those frames draw normally.
                if (directoryList.isComputingLayout || directoryList.hasPendingAdapterUpdates() || directoryList.isLayoutRequested) return true
                if (directoryAdapter.currentRowKeys().isNotEmpty()) {
                    directoryAdapter.applyPendingUpdates()
                    directoryList.itemAnimator = savedItemAnimator
                    initialLoadDone = true
                }
                // The listener removes itself even when the rows turned out empty; in that case
                // initialLoadDone stays false and a later onScrollSettled can install it again.
                removePreDrawListener()
                return true
            }
        }
        preDrawListener = listener
        val observer = directoryList.viewTreeObserver
        preDrawObserver = observer
        observer.addOnPreDrawListener(listener)
    }

    private fun removePreDrawListener() {
        preDrawListener?.let { listener ->
            val observer = preDrawObserver?.takeIf(ViewTreeObserver::isAlive)
            observer?.removeOnPreDrawListener(listener)
        }
        preDrawListener = null
        preDrawObserver = null
    }

    private fun installGlobalLayoutListener() {
        if (pendingScrollAction == null || globalLayoutListener != null || !isAttachedToWindow) return
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (pendingScrollAction == null) { removeGlobalLayoutListener(); return }
                // Fires only when the adapter is ready, has a refresh or ids queued, those ids
                // equal the rows now shown, and the list is not computing or awaiting layout.
                // Otherwise it keeps waiting for a later layout.
                val queued = directoryAdapter.pendingRefresh || directoryAdapter.pendingIds.isNotEmpty()
                if (!directoryAdapter.ready || !queued || directoryAdapter.pendingIds != directoryAdapter.currentRowKeys() ||
                    directoryList.isComputingLayout || directoryList.hasPendingAdapterUpdates() || directoryList.isLayoutRequested
                ) return
                // The slot is cleared and the listener removed before the action runs, so an
                // action that schedules another one is not dropped.
                val action = pendingScrollAction
                pendingScrollAction = null
                removeGlobalLayoutListener()
                action?.invoke()
            }
        }
        globalLayoutListener = listener
        directoryList.viewTreeObserver.addOnGlobalLayoutListener(listener)
        globalLayoutObserver = directoryList.viewTreeObserver
    }

    private fun removeGlobalLayoutListener() {
        globalLayoutListener?.let { listener ->
            globalLayoutObserver?.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(listener)
        }
        globalLayoutListener = null
        globalLayoutObserver = null
    }

    /**
     * Records the first visible position that has a row key, measuring its offset from the list's
     * top padding. For example, with top padding 144 and the row's top at 130, the stored top is
     * -14 (partly under the veil). Nothing is recorded while layout or adapter updates are in
     * progress.
     */
    private fun captureReadingPosition() {
        if (directoryList.isComputingLayout || directoryList.hasPendingAdapterUpdates()) return
        val layoutManager = directoryList.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first < 0 || last < first) return
        for (position in first..last) {
            val rowKey = directoryAdapter.rowKeyAt(position) ?: continue
            val rowView = layoutManager.findViewByPosition(position) ?: continue
            readingPosition = ReadingPosition(
                rowKey,
                rowView.top - directoryList.paddingTop,
                directoryAdapter.currentRowKeys(),
            )
            return
        }
    }

    internal fun cancelReadingRestore() {
        // Bumping the generation also stops a listener that is already running in the current
        // frame, since it compares generations after scrolling.
        scrollGeneration += 1L
        restorePreDrawListener?.let { listener ->
            restorePreDrawObserver?.takeIf { it.isAlive }?.removeOnPreDrawListener(listener)
        }
        restorePreDrawListener = null
        restorePreDrawObserver = null
    }

    /**
     * Does nothing unless an anchor is held and the user is not dragging. The listener retries on
     * every frame until restoreReadingPosition reports done or the generation moves on. The
     * invalidate forces a frame, so the first attempt happens without waiting for another change.
     */
    private fun scheduleReadingRestore() {
        if (!anchorSuppressed || dragging) return
        cancelReadingRestore()
        val generation = scrollGeneration
        val listener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (generation != scrollGeneration) return true
                if (restoreReadingPosition(generation)) cancelReadingRestore()
                return true
            }
        }
        restorePreDrawListener = listener
        val observer = directoryList.viewTreeObserver
        observer.addOnPreDrawListener(listener)
        restorePreDrawObserver = observer
        directoryList.invalidate()
    }

    /** Scrolls the anchored row back to its captured offset; returns true when nothing is left to do. */
    internal fun restoreReadingPosition(generation: Long): Boolean {
        // Returns true when there is nothing to restore.
        var position = readingPosition ?: return true
        var targetIndex = directoryAdapter.positionOfRowKey(position.rowKey)
        // A missing anchor is swapped for the FallbackSelector's pick from the captured order and
        // the current keys, but only while remote history is not restoring its own anchor.
        if (targetIndex < 0 && !remoteHistoryReady) {
            val currentKeys = directoryAdapter.currentRowKeys()
            val fallbackKey = FallbackSelector.select(position.rowKey, position.rowOrder, currentKeys.toSet())
            if (fallbackKey != null) {
                position = ReadingPosition(fallbackKey, position.top, currentKeys)
                readingPosition = position
                targetIndex = directoryAdapter.positionOfRowKey(fallbackKey)
            }
        }
        // If the row still cannot be found, the anchor is dropped, except while remote history is
        // restoring; either way this attempt counts as finished.
        if (targetIndex < 0) {
            if (!remoteHistoryReady) {
                anchorSuppressed = false
                readingPosition = null
            }
            return true
        }
        val layoutManager = directoryList.layoutManager as? LinearLayoutManager ?: return true
        // The viewport excludes padding. Before the list is sized or has children, done stays true
        // and no scroll happens.
        val viewportHeight = directoryList.height - directoryList.paddingTop - directoryList.paddingBottom
        var done = true
        if (viewportHeight > 0 && directoryList.childCount != 0) {
            fun distanceToTarget(): Int {
                val target = layoutManager.findViewByPosition(targetIndex)
                if (target != null) {
                    return target.top - directoryList.paddingTop - position.top
                }
                // When the target is off screen, the view jumps a full viewport toward it and
                // measures again on the next frame.
                return if (targetIndex < layoutManager.findFirstVisibleItemPosition()) -viewportHeight else viewportHeight
            }

            val delta = distanceToTarget()
            if (delta != 0) {
                // Clamped to one viewport per frame. For example, with a 600 px viewport and the
                // target 900 px below its stored offset, it scrolls 600 now and the remaining 300
                // on the next frame.
                directoryList.scrollBy(0, delta.coerceIn(-viewportHeight, viewportHeight))
            }
            // scrollBy can trigger scroll callbacks that cancel this restore; in that case it
            // stops here.
            if (generation != scrollGeneration) return true
            val remaining = distanceToTarget()
            // The restore stays pending only while there is distance left and the list can still
            // move that way. A target near the end that can never reach its offset counts as done.
            if (remaining != 0 && directoryList.canScrollVertically(if (remaining > 0) 1 else -1)) {
                done = false
            }
            if (done) anchorSuppressed = false
        }
        return done
    }

    /**
     * Skips requestLayout when the value is unchanged; the same holds for the two margin helpers
     * below.
     */
    private fun setViewHeight(view: View, height: Int) {
        val params = view.layoutParams as? FrameLayout.LayoutParams
            ?: return Preconditions.fail("View must have FrameLayout.LayoutParams")
        if (params.height == height) return
        params.height = height
        view.requestLayout()
    }

    private fun setBottomMargin(view: View, bottomMargin: Int) {
        val params = view.layoutParams as? FrameLayout.LayoutParams
            ?: return Preconditions.fail("View must have FrameLayout.LayoutParams")
        if (params.bottomMargin == bottomMargin) return
        params.bottomMargin = bottomMargin
        view.requestLayout()
    }

    private fun setTopMargin(view: View, topMargin: Int) {
        val params = view.layoutParams as? FrameLayout.LayoutParams
            ?: return Preconditions.fail("View must have FrameLayout.LayoutParams")
        if (params.topMargin == topMargin) return
        params.topMargin = topMargin
        view.requestLayout()
    }

    /**
     * Blank text is ignored. The success toast appears only when setPrimaryClip completed without
     * throwing.
     */
    private fun copyToClipboard(text: String) {
        if (text.isBlank()) return
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        if (runCatching { manager.setPrimaryClip(ClipData.newPlainText(context.getText(R.string.sidebar_copy_session_id), text)) }.isFailure) return
        val toast = QWToast.Builder(this, resources.getText(R.string.sidebar_copy_session_id_success))
        toast.show(QWToast.Type.SUCCESS, toast)
    }

    fun closeContextMenuIfShown(): Boolean {
        if (contextMenu.isPopupShowing()) {
            contextMenu.dismissPopup()
            return true
        }
        return false
    }

    private fun applyNewTaskIcon() {
        newTaskButton.setIcon(QWSvgDrawable.create(context, QWDesignAsset.QW_ICON_SIDEBAR_NEW_TASK))
    }

    /**
     * The shadow metrics are refreshed first, because both the shadow layout and the width
     * calculations read the drawable's insets.
     */
    override fun refreshTheme() {
        ElevationHelper.setBackgroundRes(contentView, R.color.qw_bg_normal)
        ElevationHelper.setBackgroundRes(brandVeil, R.color.qw_bg_material)
        ElevationHelper.setBackgroundRes(bottomVeil, R.color.qw_bg_material)
        ElevationHelper.setBackgroundRes(profileEntry, R.drawable.qw_sidebar_profile_background)
        shadowDrawable.updateShadowMetrics()
        updateProfileShadowLayout()
        updateProfileWidth()
        nameText.setTextColor(context.getColor(R.color.qw_text_primary))
        newTaskButton.backgroundTintList = ColorStateListLoader.load(context, R.color.qw_core_button)
        newTaskButton.setIconTint(ColorStateListLoader.load(context, R.color.qw_on_core))
        newTaskButton.setTextColor(context.getColor(R.color.qw_on_core))
        ElevationHelper.disableOverscroll(directoryList)
        (contentView as? ViewGroup)?.let(ElevationHelper::resetElevation)
    }

    fun dismissOverlays() {
        // Rebinding the rows and unlocking the layout undo what opening a menu did.
        if (contextMenuOpen) analytics?.onRefresh()
        dismissContextOverlayAction()
        directoryAdapter.rebindRows()
        unlockLayout()
    }

    /**
     * Listeners that were requested while detached are installed now; each install checks its own
     * preconditions.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        installPreDrawListener()
        installGlobalLayoutListener()
    }

    /**
     * Removes all listeners, cancels restores, closes the popup and unlocks layout before the
     * stored callbacks are reset to no-ops. Anything that fires late therefore reaches no caller.
     */
    override fun onDetachedFromWindow() {
        removePreDrawListener()
        pendingScrollAction = null
        removeGlobalLayoutListener()
        cancelReadingRestore()
        anchorSuppressed = false
        contextMenu.dismissPopup()
        unlockLayout()
        directoryAdapter.setHasMoreRows(false)
        pullRefresh.updateRefreshState(refreshing = false, enabled = false, animationDisabled = false)
        loadNextPageAction = {}
        refreshAction = {}
        readingAnchorAction = {}
        dismissContextOverlayAction = {}
        super.onDetachedFromWindow()
    }

    /**
     * Each fade is shown only while the list can scroll further in its direction, and visibility
     * is set only when it changes.
     */
    internal fun updateEdgeFades() {
        val topVisibility = if (directoryList.canScrollVertically(-1)) View.VISIBLE else View.GONE
        if (topFade.visibility != topVisibility) {
            topFade.visibility = topVisibility
        }

        val bottomVisibility = if (directoryList.canScrollVertically(1)) View.VISIBLE else View.GONE
        if (bottomFade.visibility != bottomVisibility) {
            bottomFade.visibility = bottomVisibility
        }
    }

    /**
     * End margin = button width + 20 dp; for example, a 100 px button at density 2 gives 140 px.
     * It waits until the button has a measured width.
     */
    private fun updateProfileMarginEnd() {
        if (newTaskButton.width <= 0) return
        val l = profileEntry.layoutParams as LayoutParams
        val end = newTaskButton.width + LEGACY_MARGIN_DP.toPx()
        if (l.marginEnd != end) { l.marginEnd = end; profileEntry.layoutParams = l }
    }

    /**
     * The host is wider than the entry by twice the horizontal inset, matching the negative side
     * margins set in updateProfileShadowLayout.
     */
    private fun updateProfileWidth() {
        if (profileEntry.width <= 0) return
        val shadowWidth = profileEntry.width + shadowDrawable.horizontalInset * 2
        val l = profileShadowHost.layoutParams as LayoutParams
        if (l.width != shadowWidth) { l.width = shadowWidth; profileShadowHost.layoutParams = l }
    }

    private companion object {
        /**
         * No-op actions used to build the adapter before render supplies real ones.
         */
        fun createEmptyActions() = ConversationDirectoryListActions(
            onSelect = {},
            onShowContextMenu = { _, _ -> },
            onPin = {},
            onRename = {},
            onDelete = { _, _ -> },
            onTogglePinnedSection = {},
            onRetryNextPage = {},
            onRetryInitial = {},
            onNewTask = {},
            onQwenNote = {},
            onExtension = {},
            onShowContextMenuRemote = { _, _ -> },
        )

        // Gap between the profile entry and the new-task button, in dp.
        private const val LEGACY_MARGIN_DP = 20
    }
}
