/*
 * Shows the user's audio memos as a list, either as a standalone page with its own toolbar and
 * status-bar inset handling or embedded in MinutesHomeFragment, which then draws the scrolled
 * title and gets told about selection mode. AudioMemoListViewModel LiveData feeds a ConcatAdapter
 * made of a header adapter and the item adapter, and the load state decides which of the loading,
 * list, empty or error panels is visible. Popups, the edit and delete dialogs and multi-selection
 * turn user actions into view model calls, whose result LiveData is filtered by increasing ids.
 * Selection mode is one flag, changed only by setSelectionMode, which keeps the adapters,
 * toolbars, back callback, padding and parent in step.
 */
package com.obtaren.qwnote.saas.audiomemo

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtaren.qwnote.dinger.audiomemo.AudioMemoItem
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.audio.AndroidMinutesAudioPlayer
import com.obtaren.qwnote.saas.home.MinutesHomeFragment
import com.obtaren.qwnote.ui.dialog.QNAlertDialog
import com.obtaren.qwnote.ui.icon.QNIconView
import com.obtaren.qwnote.ui.insets.setOnApplySystemBarInsetsListener
import com.obtaren.qwnote.ui.popup.QNActionPopupItem
import com.obtaren.qwnote.ui.popup.QNActionPopupItemStyle
import com.obtaren.qwnote.ui.popup.QNActionPopupPlacement
import com.obtaren.qwnote.ui.popup.QNActionPopupWindow
import com.obtaren.qwnote.ui.popup.QNPopupWindow
import com.obtaren.qwnote.ui.popup.showQwenNoteActionPopup
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.toast.QNToastStyle
import com.obtaren.qwnote.ui.widget.QNPullRefreshLayout
import kotlin.math.max

/**
 * onViewCreated wires the view model, list, buttons, back handling and observers. onResume and
 * onPause start and stop view model observing, and onDestroyView leaves selection mode and
 * releases popups, dialogs and the player before the views go away.
 */
class AudioMemoListFragment : Fragment() {
    private lateinit var viewModel: AudioMemoListViewModel
    private lateinit var adapter: AudioMemoListAdapter
    private lateinit var headerAdapter: AudioMemoListHeaderAdapter
    private lateinit var listLayoutManager: LinearLayoutManager
    private var pageRoot: View? = null
    private var audioMemoList: RecyclerView? = null
    /**
     * Only setSelectionMode writes this flag. Popups, the title reveal and list padding all read
     * it.
     */
    private var selectionMode = false
    /**
     * Enabled only while selection mode is on and the fragment is resumed, so that back exits
     * selection instead of leaving the page.
     */
    private var selectionBackCallback: OnBackPressedCallback? = null
    /**
     * Each popup or dialog field is cleared by its own dismiss callback, so the isShowing checks
     * and onDestroyView always see the live instance or null.
     */
    private var actionPopup: QNActionPopupWindow? = null
    private var filterPopup: QNPopupWindow? = null
    private var deleteDialog: QNAlertDialog? = null
    private var editDialog: AudioMemoEditDialog? = null
    private var playback: AudioMemoPlaybackController? = null
    /**
     * Pixel bottom margin of the selection action bar. It is set in configurePresentation or by
     * the insets listener and is added to the list's bottom padding in selection mode.
     */
    private var selectionActionsBottomMargin = 0
    /**
     * Ranges from 0 to 1 and is turned into title alpha by smoothNavigationTitleAlpha.
     */
    private var navigationTitleRevealProgress = 0f
    /**
     * While false, the next title render snaps progress straight to 0 or 1 instead of stepping it
     * by scroll distance.
     */
    private var navigationTitleProgressInitialized = false
    /**
     * Highest id already handled for each result stream. A new view observer receives the last
     * LiveData value again, and ids at or below these are ignored so toasts are not repeated.
     */
    private var lastRefreshFailureRequestId = 0
    private var lastDeleteResultId = 0
    private var lastUpdateResultId = 0

    companion object {
        private const val ARG_EMBEDDED_IN_HOME = "audio_memo_list_embedded_in_home"
        /**
         * Scroll distance for a full title reveal is the screen height divided by this: a 2400 px
         * screen needs 160 px of scrolling.
         */
        private const val NAVIGATION_TITLE_TRANSITION_SCREEN_DIVISOR = 15f
        private const val DEFAULT_LIST_TOP_PADDING_DP = 10
        private const val SELECTION_LIST_TOP_PADDING_DP = 20
        private const val DEFAULT_LIST_BOTTOM_PADDING_DP = 40
        private const val HOME_LIST_BOTTOM_PADDING_DP = 128
        private const val SELECTION_LIST_BOTTOM_PADDING_DP = 96
        private const val SELECTION_ACTIONS_MIN_BOTTOM_MARGIN_DP = 34
        private const val DISABLED_ACTION_ALPHA = 0.4f

        /**
         * Only this factory sets the embedded flag. A fragment built with the plain constructor
         * runs in standalone mode.
         */
        internal fun newHomeInstance(): AudioMemoListFragment = AudioMemoListFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_EMBEDDED_IN_HOME, true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_minutes_audio_memo_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageRoot = view
        // Scoped to this fragment, so the view model and its last values outlive the view. That is
        // why the result observers below check ids.
        viewModel = ViewModelProvider(this)[AudioMemoListViewModel::class.java]
        // configurePresentation runs before setupList creates the RecyclerView, so in embedded
        // mode the list padding is applied afterwards at the end of this method. setupList must
        // come before observeViewModel because the observers use the adapter.
        configurePresentation(view)
        setupList(view)
        setupActions(view)
        setupBackNavigation()
        observeViewModel(view)
        if (isEmbeddedInHome()) {
            updateListPadding()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restores back interception only if selection mode survived the pause.
        selectionBackCallback?.isEnabled = selectionMode
        viewModel.startObserving()
    }

    override fun onPause() {
        // Disabled while paused so a fragment that is not in front does not consume back presses.
        selectionBackCallback?.isEnabled = false
        viewModel.stopObserving()
        super.onPause()
    }

    override fun onDestroyView() {
        // setSelectionMode(false) already notifies the parent in embedded mode. Otherwise the
        // parent is still told false, so it never keeps a stale selection state. This runs before
        // the views are released because setSelectionMode touches them.
        if (selectionMode) {
            setSelectionMode(false)
        } else {
            (parentFragment as? MinutesHomeFragment)?.setAudioMemoSelectionMode(false)
        }
        // The dispatcher drops the callback together with the view lifecycle, so only the
        // reference is cleared here.
        selectionBackCallback = null
        actionPopup?.dismiss()
        actionPopup = null
        filterPopup?.dismiss()
        filterPopup = null
        deleteDialog?.dismiss()
        deleteDialog = null
        editDialog?.dismiss()
        editDialog = null
        playback?.release()
        playback = null
        // Clears the parent's scrolled title so it does not keep showing this list's title after
        // the view is gone.
        if (isEmbeddedInHome()) {
            (parentFragment as? MinutesHomeFragment)?.updateScrolledNavigationTitle(null, 0f)
        }
        audioMemoList = null
        pageRoot = null
        super.onDestroyView()
    }

    internal fun refreshAfterAppForeground() {
        // Can be called before onViewCreated has created the view model, so it is skipped until
        // then.
        if (::viewModel.isInitialized) viewModel.reload()
    }

    private fun setupList(root: View) {
        listLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        val isEmbedded = isEmbeddedInHome()
        headerAdapter = AudioMemoListHeaderAdapter(isEmbedded)
        // Selection count changes update the delete button, item long presses open the action
        // popup, and item taps toggle playback.
        adapter = AudioMemoListAdapter(::renderSelectionCount, ::showItemActions) { item -> playback?.toggle(item) }
        // The controller reports the playing memo id, or null, back to the adapter so the row can
        // show its state. A playback failure only shows a toast.
        playback = AudioMemoPlaybackController(
            AndroidMinutesAudioPlayer(requireContext()),
            { audioMemoId -> adapter.setPlayingItem(audioMemoId) },
            { QNToast.show(requireContext(), R.string.audio_play_failed, 0) },
        )
        // ISOLATED_STABLE_IDS lets the header and item adapters each use their own stable ids
        // without colliding in the combined list.
        val config = ConcatAdapter.Config.Builder()
            .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS)
            .build()
        val adapters = ConcatAdapter(config, headerAdapter, adapter)
        root.findViewById<RecyclerView>(R.id.minutes_audio_memo_list).also { list ->
            list.layoutManager = listLayoutManager
            // With no animator, submitted items and selection changes redraw in place without
            // change animations.
            list.itemAnimator = null
            list.adapter = adapters
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Popups are anchored to rows, so they are closed as soon as the user starts
                    // dragging the list.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        actionPopup?.dismiss()
                        filterPopup?.dismiss()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    renderScrolledNavigationTitle(recyclerView, dy)
                }
            })
            // Layout changes such as new items or padding re-run the title check with dy 0, which
            // can hide the title but never advances it.
            list.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
                renderScrolledNavigationTitle(view as RecyclerView)
            }
            // Posted so the first check runs after the first layout, when visible positions are
            // known.
            list.post { renderScrolledNavigationTitle(list) }
            audioMemoList = list
        }
        root.findViewById<QNPullRefreshLayout>(R.id.minutes_audio_memo_list_refresh).also { pullRefresh ->
            pullRefresh.setOnChildScrollUpCallback { _, _ ->
                audioMemoList?.canScrollVertically(-1) == true
            }
            pullRefresh.setOnRefreshListener(viewModel::refreshByUser)
        }
    }

    private fun setupActions(root: View) {
        // Both back buttons finish the whole activity. In embedded mode the selection back button
        // is hidden and the normal toolbar is inside the hidden toolbar.
        val navigateBack = View.OnClickListener { requireActivity().finish() }
        root.findViewById<View>(R.id.minutes_audio_memo_list_back).setOnClickListener(navigateBack)
        root.findViewById<View>(R.id.minutes_audio_memo_list_more).setOnClickListener { anchor ->
            showFilterPopup(anchor)
        }
        root.findViewById<View>(R.id.minutes_audio_memo_list_selection_back).setOnClickListener(navigateBack)
        root.findViewById<View>(R.id.minutes_audio_memo_list_selection_done).setOnClickListener {
            setSelectionMode(false)
        }
        // With no argument, this deletes whatever the adapter currently has selected.
        root.findViewById<View>(R.id.minutes_audio_memo_list_selection_delete).setOnClickListener {
            showDeleteConfirmation()
        }
        root.findViewById<Button>(R.id.minutes_audio_memo_list_retry).setOnClickListener {
            viewModel.reload()
        }
    }

    private fun setupBackNavigation() {
        // Starts with the current flag, which is false for a fresh fragment. setSelectionMode
        // enables it later.
        val callback = object : OnBackPressedCallback(selectionMode) {
            override fun handleOnBackPressed() {
                setSelectionMode(false)
            }
        }
        selectionBackCallback = callback
        // Registered with viewLifecycleOwner so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun showFilterPopup(anchor: View) {
        if (selectionMode) return
        // A second tap on the more button closes the open filter popup instead of opening another
        // one.
        if (filterPopup?.isShowing == true) {
            filterPopup?.dismiss()
            return
        }
        actionPopup?.dismiss()
        // Defaults to hiding empty items while the view model has no value yet. The dismiss
        // callback clears the field.
        filterPopup = AudioMemoListFilterPopup.show(
            anchor,
            viewModel.excludeEmptyItems.value ?: true,
            viewModel::setExcludeEmptyItems,
        ) { filterPopup = null }
    }

    private fun showItemActions(anchor: View, item: AudioMemoItem) {
        // No item popup during selection mode. A long press while one is already open is ignored
        // rather than replacing it.
        if (selectionMode) return
        if (actionPopup?.isShowing == true) return
        filterPopup?.dismiss()
        actionPopup = anchor.showQwenNoteActionPopup(
            items = listOf(
                QNActionPopupItem(
                    iconResId = R.drawable.qwennote_ic_copy,
                    labelResId = R.string.qwennote_audio_memo_action_copy,
                    onClick = { copyItem(item) },
                ),
                QNActionPopupItem(
                    iconResId = R.drawable.qwennote_ic_edit,
                    labelResId = R.string.qwennote_common_edit,
                    onClick = { showEditDialog(item) },
                    showSeparatorBefore = false,
                ),
                QNActionPopupItem(
                    iconResId = R.drawable.qwennote_ic_check_circle,
                    labelResId = R.string.qwennote_audio_memo_action_multi_select,
                    onClick = { setSelectionMode(true) },
                ),
                QNActionPopupItem(
                    iconResId = R.drawable.qwennote_ic_trash_2,
                    labelResId = R.string.qwennote_common_delete,
                    onClick = { showDeleteConfirmation(listOf(item)) },
                    fatal = true,
                ),
            ),
            placement = QNActionPopupPlacement.BELOW_END,
            itemStyle = QNActionPopupItemStyle.COMPACT,
            onDismiss = { actionPopup = null },
        )
    }

    private fun copyItem(item: AudioMemoItem) {
        // Blank content is copied as the empty-content placeholder text, so the clipboard never
        // gets blank text.
        val content = item.content.ifBlank { getString(R.string.qwennote_audio_memo_list_content_empty) }
        requireContext().getSystemService(ClipboardManager::class.java)?.setPrimaryClip(
            ClipData.newPlainText(getString(R.string.qwennote_audio_memo_title), content),
        )
        QNToast.show(requireContext(), R.string.qwennote_common_copied, 0, QNToastStyle.SUCCESS)
    }

    private fun showEditDialog(item: AudioMemoItem) {
        // Saving marks the dialog busy and sends the update. The dialog stays open until the
        // updateResult observer closes it on success or clears the busy state on failure.
        if (editDialog?.isShowing == true) return
        editDialog = AudioMemoEditDialog.show(requireContext(), item.content) { sentence ->
            editDialog?.setSaving(true)
            viewModel.updateAudioMemo(item.audioMemoId, sentence)
        }.apply {
            // The identity check keeps a late dismiss of an older dialog from clearing a newer
            // reference.
            setOnDismissListener { if (editDialog === this) editDialog = null }
        }
    }

    /**
     * The default argument is evaluated at call time, and the ids are captured in the button
     * lambda, so later selection changes do not alter what gets deleted.
     */
    private fun showDeleteConfirmation(items: List<AudioMemoItem> = adapter.selectedItems()) {
        if (items.isEmpty()) return
        if (deleteDialog?.isShowing == true) return
        val dialog = QNAlertDialog.builder(requireContext())
            .setTitle(R.string.qwennote_audio_memo_list_delete_title)
            .setMessage(R.string.qwennote_audio_memo_list_delete_message)
            .setNegativeButton(R.string.qwennote_common_cancel, null)
            .setFatalPositiveButton(R.string.qwennote_common_delete) { _, _ ->
                viewModel.deleteAudioMemos(items.map { it.audioMemoId })
            }
            .create()
        // Same identity guard as the edit dialog, so only the current dialog's dismissal clears
        // the field.
        dialog.setOnDismissListener { if (deleteDialog === dialog) deleteDialog = null }
        deleteDialog = dialog
        dialog.show()
    }

    private fun observeViewModel(root: View) {
        // The adapter always receives new items. The panels are re-rendered here only in the
        // CONTENT state, and the loadState observer handles the other states.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.submitItems(items)
            // Keep the adapter data fresh, but only update the visible state while content is shown.
            if (viewModel.loadState.value == AudioMemoListLoadState.CONTENT) renderContent(root, items)
        }
        // Existing items stay visible while loading or after an error. Only an empty list shows
        // the spinner or the error panel. For example, a failed refresh with five items keeps the
        // list, and the refreshFailure toast reports the failure.
        viewModel.loadState.observe(viewLifecycleOwner) { state ->
            when (state) {
                null, AudioMemoListLoadState.IDLE, AudioMemoListLoadState.LOADING -> {
                    if ((viewModel.items.value ?: emptyList()).isEmpty()) renderLoading(root)
                    else renderContent(root, viewModel.items.value ?: emptyList())
                }
                AudioMemoListLoadState.CONTENT -> renderContent(root, viewModel.items.value ?: emptyList())
                AudioMemoListLoadState.ERROR -> {
                    if ((viewModel.items.value ?: emptyList()).isEmpty()) renderError(root)
                    else renderContent(root, viewModel.items.value ?: emptyList())
                }
            }
        }
        viewModel.refreshing.observe(viewLifecycleOwner) { refreshing ->
            root.findViewById<QNPullRefreshLayout>(R.id.minutes_audio_memo_list_refresh)
                .setDataRefreshing(refreshing)
        }
        viewModel.refreshFailure.observe(viewLifecycleOwner) { failure ->
            failure ?: return@observe
            // Ignores replayed or older failures. With a last id of 3, a replayed 3 is skipped and
            // a new 4 shows the toast.
            if (failure.requestId <= lastRefreshFailureRequestId) return@observe
            lastRefreshFailureRequestId = failure.requestId
            QNToast.show(requireContext(), R.string.qwennote_home_refresh_failed, 0)
        }
        viewModel.deleteResult.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            if (result.operationId <= lastDeleteResultId) return@observe
            lastDeleteResultId = result.operationId
            // A successful delete leaves selection mode. After a single-item delete from the
            // popup, selection mode is already off, so this call returns at once.
            if (result.success) {
                setSelectionMode(false)
                QNToast.show(requireContext(), R.string.qwennote_common_deleted, 0, QNToastStyle.SUCCESS)
            } else {
                QNToast.show(requireContext(), R.string.qwennote_common_delete_failed, 0)
            }
        }
        viewModel.updateResult.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            if (result.operationId <= lastUpdateResultId) return@observe
            lastUpdateResultId = result.operationId
            // Success closes the dialog. Failure keeps it open with saving cleared so the user can
            // retry.
            if (result.success) {
                editDialog?.dismiss()
                editDialog = null
                QNToast.show(requireContext(), R.string.qwennote_audio_memo_edit_saved, 0, QNToastStyle.SUCCESS)
            } else {
                editDialog?.setSaving(false)
                QNToast.show(requireContext(), R.string.qwennote_audio_memo_edit_save_failed, 0)
            }
        }
    }

    /**
     * Exactly one of the four panels is visible after each render method runs.
     */
    private fun renderLoading(root: View) {
        root.findViewById<View>(R.id.minutes_audio_memo_list_loading).visibility = View.VISIBLE
        root.findViewById<View>(R.id.minutes_audio_memo_list).visibility = View.GONE
        root.findViewById<View>(R.id.minutes_audio_memo_list_empty).visibility = View.GONE
        root.findViewById<View>(R.id.minutes_audio_memo_list_error).visibility = View.GONE
    }

    /**
     * An empty item list shows the empty panel in place of the list.
     */
    private fun renderContent(root: View, items: List<AudioMemoItem>) {
        val empty = items.isEmpty()
        root.findViewById<View>(R.id.minutes_audio_memo_list_loading).visibility = View.GONE
        root.findViewById<View>(R.id.minutes_audio_memo_list).visibility =
            if (empty) View.GONE else View.VISIBLE
        root.findViewById<View>(R.id.minutes_audio_memo_list_empty).visibility =
            if (empty) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.minutes_audio_memo_list_error).visibility = View.GONE
    }

    private fun renderError(root: View) {
        root.findViewById<View>(R.id.minutes_audio_memo_list_loading).visibility = View.GONE
        root.findViewById<View>(R.id.minutes_audio_memo_list).visibility = View.GONE
        root.findViewById<View>(R.id.minutes_audio_memo_list_empty).visibility = View.GONE
        root.findViewById<View>(R.id.minutes_audio_memo_list_error).visibility = View.VISIBLE
    }

    /**
     * With zero selected items, the delete icon is disabled and dimmed to 0.4 alpha. Its red tint
     * is applied every time, whatever the count.
     */
    private fun renderSelectionCount(count: Int) {
        val enabled = count > 0
        pageRoot?.findViewById<QNIconView>(R.id.minutes_audio_memo_list_selection_delete)?.apply {
            isEnabled = enabled
            alpha = if (enabled) 1f else DISABLED_ACTION_ALPHA
            setIconColor(ContextCompat.getColor(context, R.color.qwennote_common_red1_color))
        }
    }

    private fun setSelectionMode(enabled: Boolean) {
        // Repeated calls with the same value do nothing, so the delete result and onDestroyView
        // can call this freely.
        if (selectionMode == enabled) return
        selectionMode = enabled
        if (enabled) filterPopup?.dismiss()
        selectionBackCallback?.isEnabled = enabled
        // Resets the reveal so the title snaps to the right state after the posted re-check
        // instead of animating from the old value.
        navigationTitleRevealProgress = 0f
        navigationTitleProgressInitialized = false
        adapter.setSelectionMode(enabled)
        // The header row is hidden during selection.
        headerAdapter.setVisible(!enabled)
        pageRoot?.findViewById<View>(R.id.minutes_audio_memo_list_normal_toolbar)?.visibility =
            if (enabled) View.GONE else View.VISIBLE
        pageRoot?.findViewById<View>(R.id.minutes_audio_memo_list_selection_toolbar)?.visibility =
            if (enabled) View.VISIBLE else View.GONE
        // In embedded mode the page's own toolbar is shown only during selection, the content
        // moves below the home title area, and the parent is told about the mode.
        if (isEmbeddedInHome()) {
            pageRoot?.findViewById<View>(R.id.minutes_audio_memo_list_toolbar)?.visibility =
                if (enabled) View.VISIBLE else View.GONE
            updateEmbeddedContentTopMargin(enabled)
            (parentFragment as? MinutesHomeFragment)?.setAudioMemoSelectionMode(enabled)
        }
        pageRoot?.findViewById<View>(R.id.minutes_audio_memo_list_selection_actions)?.visibility =
            if (enabled) View.VISIBLE else View.GONE
        pageRoot?.findViewById<View>(R.id.minutes_audio_memo_list_selection_fade)?.visibility =
            if (enabled) View.VISIBLE else View.GONE
        // Top and bottom padding depend on the selection flag that was just set.
        updateListPadding()
        // Re-evaluate the title after layout.
        audioMemoList?.post { audioMemoList?.let(::renderScrolledNavigationTitle) }
    }

    /**
     * The title counts as reached when not in selection mode, the list is shown and has a first
     * visible position, and either that position is past 0 or the view at position 0 has scrolled
     * entirely above the top padding.
     */
    private fun renderScrolledNavigationTitle(recyclerView: RecyclerView, dy: Int = 0) {
        val firstVisiblePosition = listLayoutManager.findFirstVisibleItemPosition()
        val hasReachedReadableSection = !selectionMode &&
            recyclerView.isShown &&
            firstVisiblePosition != RecyclerView.NO_POSITION &&
            if (firstVisiblePosition > 0) {
                true
            } else {
                val firstView = listLayoutManager.findViewByPosition(0)
                firstView != null && firstView.bottom <= recyclerView.paddingTop
            }

        // On the first check after creation or a mode change, progress jumps to fully shown or
        // hidden.
        if (!navigationTitleProgressInitialized) {
            navigationTitleRevealProgress = if (hasReachedReadableSection) 1f else 0f
            navigationTitleProgressInitialized = true
        } else if (!hasReachedReadableSection) {
            navigationTitleRevealProgress = 0f
        } else if (dy != 0) {
            // Uses the root view's height, or the display height before layout gives a size.
            val screenHeight = recyclerView.rootView.height.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels
            // The floor of 1 px keeps the division defined when the height is tiny.
            val progressDistance = max(1f, screenHeight / NAVIGATION_TITLE_TRANSITION_SCREEN_DIVISOR)
            navigationTitleRevealProgress = (navigationTitleRevealProgress + dy.toFloat() / progressDistance)
                .coerceIn(0f, 1f)
        }

        val alpha = navigationTitleRevealProgress.smoothNavigationTitleAlpha()
        // In embedded mode the parent draws the title, and alpha is forced to 0 during selection.
        if (isEmbeddedInHome()) {
            (parentFragment as? MinutesHomeFragment)?.updateScrolledNavigationTitle(
                getString(R.string.qwennote_audio_memo_title),
                if (selectionMode) 0f else alpha,
            )
        } else {
            pageRoot?.findViewById<TextView>(R.id.minutes_audio_memo_list_navigation_title)?.apply {
                this.alpha = alpha
                // INVISIBLE rather than GONE keeps the title's space in the toolbar layout.
                visibility = if (selectionMode || this.alpha == 0f) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    /**
     * Smoothstep curve: it keeps 0 and 1, is flat at both ends, and maps 0.25 to 0.15625 and 0.5
     * to 0.5.
     */
    private fun Float.smoothNavigationTitleAlpha(): Float = this * this * (3f - 2f * this)

    private fun updateListPadding() {
        audioMemoList?.let { list ->
            val top = when {
                selectionMode -> dp(SELECTION_LIST_TOP_PADDING_DP)
                isEmbeddedInHome() -> 0
                else -> dp(DEFAULT_LIST_TOP_PADDING_DP)
            }
            val bottom = when {
                // In selection mode the last row clears the action bar. At density 3, a 102 px
                // margin plus 288 px gives 390 px of padding.
                selectionMode -> selectionActionsBottomMargin + dp(SELECTION_LIST_BOTTOM_PADDING_DP)
                isEmbeddedInHome() -> dp(HOME_LIST_BOTTOM_PADDING_DP)
                else -> dp(DEFAULT_LIST_BOTTOM_PADDING_DP)
            }
            list.setPadding(list.paddingLeft, top, list.paddingRight, bottom)
        }
    }

    /**
     * Truncates toward zero: 34 dp at density 2.625 gives 89 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * Standalone pages handle insets themselves and return. Embedded pages hide their own
     * navigation chrome and use a fixed minimum margin for the action bar.
     */
    private fun configurePresentation(root: View) {
        if (!isEmbeddedInHome()) {
            bindAudioMemoWindowInsets(root)
            return
        }
        root.findViewById<View>(R.id.minutes_audio_memo_list_navigation_surface).visibility = View.GONE
        root.findViewById<View>(R.id.minutes_audio_memo_list_navigation_edge).visibility = View.GONE
        root.findViewById<View>(R.id.minutes_audio_memo_list_top_navigation_mask).visibility = View.GONE
        root.findViewById<View>(R.id.minutes_audio_memo_list_toolbar).visibility = View.GONE
        root.findViewById<View>(R.id.minutes_audio_memo_list_selection_back).visibility = View.GONE
        // Applies the margin for the current selection flag.
        updateEmbeddedContentTopMargin(isSelection = selectionMode)
        selectionActionsBottomMargin = dp(SELECTION_ACTIONS_MIN_BOTTOM_MARGIN_DP)
        root.findViewById<View>(R.id.minutes_audio_memo_list_selection_actions).updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = selectionActionsBottomMargin
        }
    }

    /**
     * Base padding, margins and heights are read once before any insets arrive. Each insets pass
     * adds the status bar height to these bases, so repeated dispatches do not stack.
     */
    private fun bindAudioMemoWindowInsets(root: View) {
        val pageContent = root.findViewById<View>(R.id.minutes_audio_memo_page_content)
        val navigationContent = root.findViewById<View>(R.id.minutes_audio_memo_list_toolbar)
        val navigationSurface = root.findViewById<View>(R.id.minutes_audio_memo_list_navigation_surface)
        val navigationEdge = root.findViewById<View>(R.id.minutes_audio_memo_list_navigation_edge)
        val navigationMask = root.findViewById<View>(R.id.minutes_audio_memo_list_top_navigation_mask)
        val selectionActions = root.findViewById<View>(R.id.minutes_audio_memo_list_selection_actions)
        val pageTop = pageContent.paddingTop
        // These casts require the toolbar and navigation edge to have FrameLayout layout params.
        val contentTop = (navigationContent.layoutParams as FrameLayout.LayoutParams).topMargin
        val surfaceHeight = navigationSurface.layoutParams.height
        val edgeTop = (navigationEdge.layoutParams as FrameLayout.LayoutParams).topMargin
        val maskHeight = navigationMask.layoutParams.height
        setOnApplySystemBarInsetsListener(root) { _, insets ->
            val statusTop = insets.top
            // The action bar's bottom margin stays at the fixed minimum. Only the top inset is
            // applied in this listener.
            selectionActionsBottomMargin = dp(SELECTION_ACTIONS_MIN_BOTTOM_MARGIN_DP)
            pageContent.setPadding(
                pageContent.paddingLeft,
                pageTop + statusTop,
                pageContent.paddingRight,
                pageContent.paddingBottom,
            )
            navigationContent.updateLayoutParams<FrameLayout.LayoutParams> {
                topMargin = contentTop + statusTop
            }
            navigationSurface.updateLayoutParams<FrameLayout.LayoutParams> { height = surfaceHeight + statusTop }
            navigationEdge.updateLayoutParams<FrameLayout.LayoutParams> {
                topMargin = edgeTop + statusTop
            }
            navigationMask.updateLayoutParams<FrameLayout.LayoutParams> { height = maskHeight + statusTop }
            selectionActions.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = selectionActionsBottomMargin
            }
            // List padding is recomputed because it includes the action bar margin.
            updateListPadding()
        }
    }

    private fun isEmbeddedInHome(): Boolean {
        // A fragment with no arguments counts as standalone.
        return arguments?.getBoolean(ARG_EMBEDDED_IN_HOME) == true
    }

    /**
     * During selection the content container moves down by the home title container height, so it
     * sits below the shown toolbar. It goes back to 0 afterwards.
     */
    private fun updateEmbeddedContentTopMargin(isSelection: Boolean) {
        if (!isEmbeddedInHome()) return
        pageRoot?.findViewById<View>(R.id.minutes_audio_memo_list_content_container)?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = if (isSelection) {
                resources.getDimensionPixelSize(R.dimen.minutes_home_title_container_height)
            } else {
                0
            }
        }
    }
}
