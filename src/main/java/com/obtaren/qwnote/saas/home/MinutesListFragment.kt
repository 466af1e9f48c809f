/*
 * Shows a home list of minutes items, either all recordings or a filtered selection, by stacking
 * section adapters (selection title, audio memos, file transfer, loading, empty, minutes rows,
 * load-more and list end) in one ConcatAdapter inside one RecyclerView. State arrives as LiveData
 * from MinutesListViewModel and, for the all-recordings scope only, from a data-sync view model.
 * Each observer stores its latest value in a field and then calls renderMinutesArea, which decides
 * which sections and which separate empty or error views are visible. Scrolling drives both
 * paging, through MinutesLoadMoreTrigger, and a reveal progress that the parent
 * MinutesHomeFragment uses to fade in its navigation title. The parent pushes selections through
 * setListSelection, and view-bound work is tied to viewLifecycleOwner or guarded by a view check,
 * because views exist only between onViewCreated and onDestroyView.
 */
package com.obtaren.qwnote.saas.home

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.paas.model.MinutesItem
import com.obtaren.qwnote.saas.QNSaaS
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.audiomemo.AudioMemoListActivity
import com.obtaren.qwnote.saas.detail.MinutesDetailActivity
import com.obtaren.qwnote.saas.detail.MinutesViewActionHelper
import com.obtaren.qwnote.saas.utils.StringHelper
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.widget.QNPullRefreshLayout
import unnamed.TextViewHelper
import com.obtaren.qwnote.saas.home.MinutesListAdapterKt.*

class MinutesListFragment : Fragment() {

    // Read once from the arguments written by newInstance; a missing or unknown value falls back
    // to ALL_RECORDINGS, so a fragment built without arguments behaves as the all-recordings list.
    private val listScope by lazy {
        when (arguments?.getString(ARG_LIST_SCOPE)) {
            LIST_SCOPE_ALL_RECORDINGS -> MinutesHomeListScope.ALL_RECORDINGS
            LIST_SCOPE_FILTERED -> MinutesHomeListScope.FILTERED
            else -> MinutesHomeListScope.ALL_RECORDINGS
        }
    }
    // Scoped to this fragment rather than the activity, so each list instance keeps its own paging
    // and selection state.
    private val viewModel by lazy {
        ViewModelProvider(this)[MinutesListViewModel::class.java]
    }
    // Built lazily with the application context through the factory, so it is created only when
    // first touched; onViewCreated and onResume touch it only for the ALL_RECORDINGS scope.
    private val dataSyncViewModel by lazy {
        ViewModelProvider(
            this,
            MinutesDingTalkDataSyncViewModel.factory(requireContext().applicationContext)
        )[MinutesDingTalkDataSyncViewModel::class.java]
    }
    // Registered at construction, since activity-result launchers must be registered before the
    // fragment starts. Every return from the detail screen, whatever its result code, asks the
    // view model to refresh the filtered list.
    private val detailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.refreshFilteredMinutesAfterDetailReturn()
    }
    // Decides from the last visible position, total item count and scroll direction whether to ask
    // for the next page.
    private val loadMoreTrigger = MinutesLoadMoreTrigger(LOAD_MORE_THRESHOLD)
    // These two getters are exact opposites, so for any runtime artifact exactly one of the
    // audio-memo section and the pinned recording-status bar is enabled; being getters, they
    // re-read the runtime value on each use.
    private val audioMemoSectionEnabled: Boolean
        get() = QNRuntime.artifact != QNRuntime.Artifact.QWEN_WORK_APP

    private val recordingStatusSectionEnabled: Boolean
        get() = QNRuntime.artifact == QNRuntime.Artifact.QWEN_WORK_APP
    // Assigned in onViewCreated; as lateinit fields they throw if used before then. Their order in
    // the ConcatAdapter fixes the on-screen order of the sections.
    private lateinit var minutesAdapter: MinutesListAdapter
    private lateinit var selectionTitleSectionAdapter: HomeSelectionTitleSectionAdapter
    private lateinit var audioMemoSectionAdapter: HomeAudioMemoSectionAdapter
    private lateinit var fileTransferSectionAdapter: HomeFileTransferSectionAdapter
    private lateinit var loadingSectionAdapter: HomeMinutesLoadingSectionAdapter
    private lateinit var emptySectionAdapter: HomeMinutesEmptySectionAdapter
    private lateinit var loadMoreSectionAdapter: HomeMinutesLoadMoreSectionAdapter
    private lateinit var listEndSectionAdapter: HomeMinutesListEndSectionAdapter

    // Latest values from the observers; renderMinutesArea combines them, which is why each
    // observer stores its value before rendering.
    private var minutesListState: MinutesListLoadState = MinutesListLoadState.Idle
    private var audioMemoLoadState: AudioMemoLoadState = AudioMemoLoadState.Idle
    private var dataSyncState: MinutesDingTalkDataSyncState = MinutesDingTalkDataSyncState.Hidden
    // AllRecordings means no filter; any other selection sets listFilterActive in
    // setListSelection.
    private var listSelection: MinutesHomeListSelection = MinutesHomeListSelection.AllRecordings
    // Keeps state across renders so renderMinutesArea can hold a skeleton during the first load
    // and then jump to the top once when content is revealed.
    private val initialLoadingGate = MinutesHomeInitialLoadingGate()
    private var dataSyncDialog: MinutesDingTalkDataSyncDialog? = null
    private var listFilterActive: Boolean = false
    // Reveal fraction from 0 to 1 for the navigation title; while the initialized flag is false,
    // the next measurement sets it outright instead of adding scroll deltas.
    private var navigationTitleRevealProgress: Float = 0f
    private var navigationTitleProgressInitialized: Boolean = false
    private var recordingStatusBar: MinutesHomeRecordingStatusBar? = null
    // Cached so the list padding is recalculated only when the pinned bar's visibility actually
    // flips.
    private var recordingStatusBarVisible: Boolean = false
    private var longPressMenu: MinutesListLongPressMenu? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_minutes_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recordingStatusBar = view.findViewById(R.id.minutes_home_recording_status_pinned)
        selectionTitleSectionAdapter = HomeSelectionTitleSectionAdapter()
        audioMemoSectionAdapter = HomeAudioMemoSectionAdapter {
            openAudioMemoList()
        }
        val fileTransferView = MinutesHomeFileTransferView(requireContext())
        fileTransferSectionAdapter = HomeFileTransferSectionAdapter(fileTransferView)
        loadingSectionAdapter = HomeMinutesLoadingSectionAdapter()
        emptySectionAdapter = HomeMinutesEmptySectionAdapter()
        loadMoreSectionAdapter = HomeMinutesLoadMoreSectionAdapter()
        listEndSectionAdapter = HomeMinutesListEndSectionAdapter()
        minutesAdapter = MinutesListAdapter(
            dingerProvider = { QNSaaS.dinger },
            onItemClick = { item -> openDetail(item) },
            onItemLongClick = { itemView, item -> showItemLongPressMenu(itemView, item) }
        )
        view.findViewById<RecyclerView>(R.id.minutes_home_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Item animations are off, so sections appearing, disappearing or being resubmitted
            // redraw in place.
            itemAnimator = null
            // Leading sections come before the minutes rows; the scroll position in
            // onCompletionShown counts on this order.
            adapter = ConcatAdapter(
                selectionTitleSectionAdapter,
                audioMemoSectionAdapter,
                fileTransferSectionAdapter,
                loadingSectionAdapter,
                emptySectionAdapter,
                minutesAdapter,
                loadMoreSectionAdapter,
                listEndSectionAdapter
            )
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateScrolledNavigationTitle(recyclerView, dy)
                    // The count spans the whole ConcatAdapter, header and footer sections
                    // included, so the threshold is measured against the last row of any section,
                    // not only minutes rows.
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    val itemCount = recyclerView.adapter?.itemCount ?: return
                    if (loadMoreTrigger.shouldLoadMore(layoutManager.findLastVisibleItemPosition(), itemCount, dy)) {
                        viewModel.loadMoreMinutes()
                    }
                }
            })
            // Padding or section changes can move the selection title without any scroll, so the
            // title is re-evaluated with the default dy of 0, which adds no scroll delta.
            addOnLayoutChangeListener { changedView, _, _, _, _, _, _, _, _ ->
                updateScrolledNavigationTitle(changedView as RecyclerView)
            }
        }
        view.findViewById<QNPullRefreshLayout>(R.id.minutes_home_refresh).apply {
            // The pull gesture can start only when the list cannot scroll further up, that is,
            // when it is at its top.
            setOnChildScrollUpCallback { _, child ->
                view.findViewById<RecyclerView>(R.id.minutes_home_list).canScrollVertically(-1)
            }
            setOnRefreshListener {
                viewModel.refreshMinutesByUser()
            }
        }
        view.findViewById<Button>(R.id.minutes_home_retry).setOnClickListener {
            viewModel.reloadMinutes()
        }
        // A display-mode change can add or remove the file-transfer row, so padding and sections
        // are redrawn; the fragment's current view is read, and nothing runs if it is gone.
        fileTransferView.observe(
            lifecycleOwner = viewLifecycleOwner,
            onDisplayModeChanged = {
                this@MinutesListFragment.view?.let {
                    updateListTopMargin(it)
                    renderMinutesArea(it)
                }
            },
            onCompletionShown = {
                this@MinutesListFragment.view
                    ?.findViewById<RecyclerView>(R.id.minutes_home_list)
                    ?.scrollToPosition(
                        selectionTitleSectionAdapter.itemCount +
                            audioMemoSectionAdapter.itemCount
                    )
            }
        )
        observeViewModel(view)
        // Only the all-recordings list starts and observes data sync, so a filtered instance never
        // creates that view model.
        if (listScope == MinutesHomeListScope.ALL_RECORDINGS) {
            dataSyncViewModel.start()
            observeDataSyncViewModel(view)
        }
        // Replays a selection the parent already holds when this view is created; a selection this
        // scope does not accept is ignored and the default stays.
        val parentFragment = parentFragment as? MinutesHomeFragment
        val pendingSelection = parentFragment?.currentListSelection()
            ?: MinutesHomeListSelection.AllRecordings
        if (listScope.accepts(pendingSelection)) {
            setListSelection(pendingSelection)
        }
    }

    override fun onDestroyView() {
        // Popups anchored to this view tree are dismissed before it goes away, and the parent's
        // title is cleared to null with alpha 0 so it does not keep this list's title.
        longPressMenu?.dismiss()
        longPressMenu = null
        dataSyncDialog?.dismiss()
        dataSyncDialog = null
        (parentFragment as? MinutesHomeFragment)
            ?.updateScrolledNavigationTitle(null, 0f)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Observation runs only while resumed and only for all recordings, matched by
        // stopObserving in onPause; a completion explanation that arrived while paused is offered
        // here.
        if (listScope == MinutesHomeListScope.ALL_RECORDINGS) {
            viewModel.startObserving()
            showPendingDingTalkDataSyncExplanation()
        }
    }

    override fun onPause() {
        if (listScope == MinutesHomeListScope.ALL_RECORDINGS) {
            viewModel.stopObserving()
        }
        super.onPause()
    }

    override fun onStop() {
        // Clearing the field lets the pending-explanation check show the dialog again on the next
        // resume if the state is still CompletedExplanation.
        dataSyncDialog?.dismiss()
        dataSyncDialog = null
        super.onStop()
    }

    internal fun setListSelection(selection: MinutesHomeListSelection) {
        // Selections outside this scope are dropped, so the parent can send one selection to every
        // list instance.
        if (!listScope.accepts(selection)) {
            return
        }
        listSelection = selection
        listFilterActive = selection != MinutesHomeListSelection.AllRecordings
        // Resetting makes the next title update measure the position afresh instead of continuing
        // the previous selection's fade.
        navigationTitleRevealProgress = 0f
        navigationTitleProgressInitialized = false
        // The view model is retargeted even with no view; rendering below waits for a view, and
        // onViewCreated replays the parent's selection then.
        viewModel.selectTab(selection.tabId)
        viewModel.ensureMinutesLoaded()
        val currentView = view ?: return
        selectionTitleSectionAdapter.submitSelection(selection)
        renderDingTalkDataSync(currentView, dataSyncState)
        updateListTopMargin(currentView)
        renderMinutesArea(currentView)
        val listView = currentView.findViewById<RecyclerView>(R.id.minutes_home_list)
        // Posted so the title position is measured after the list lays out the changed sections
        // and padding.
        listView.post {
            updateScrolledNavigationTitle(listView)
        }
    }

    internal fun refreshMinutesAfterAppForeground() {
        viewModel.refreshMinutesAfterAppForeground()
    }

    private fun observeViewModel(view: View) {
        // Status comes from the parent fragment, only where the pinned bar is enabled; if the
        // parent is not a MinutesHomeFragment, nothing is observed.
        if (recordingStatusSectionEnabled) {
            (parentFragment as? MinutesHomeFragment)
                ?.recordingStatus()
                ?.observe(
                    viewLifecycleOwner,
                    Observer { status ->
                        renderRecordingStatusBar(view, status)
                    }
                )
        }
        // Every list state change goes through renderMinutesArea, which also weighs the audio-memo
        // state.
        viewModel.minutesList.observe(
            viewLifecycleOwner,
            Observer { state ->
                minutesListState = state
                renderMinutesArea(view)
            }
        )
        viewModel.minutesListRefreshing.observe(
            viewLifecycleOwner,
            Observer { refreshing ->
                view.findViewById<QNPullRefreshLayout>(R.id.minutes_home_refresh)
                    .setDataRefreshing(refreshing)
            }
        )
        viewModel.minutesListRefreshFailure.observe(
            viewLifecycleOwner,
            Observer { event ->
                val error = event.consume() ?: return@Observer
                QNToast.show(
                    requireContext(),
                    StringHelper.getErrorTips(
                        error,
                        getString(R.string.qwennote_home_refresh_failed)
                    ),
                    0
                )
            }
        )
        viewModel.minutesListLoadingMore.observe(
            viewLifecycleOwner,
            Observer { visible ->
                loadMoreSectionAdapter.submitVisible(visible)
            }
        )
        viewModel.minutesListLoadMoreFailure.observe(
            viewLifecycleOwner,
            Observer { event ->
                val error = event.consume() ?: return@Observer
                // The trigger is told about the failure before the toast is shown.
                loadMoreTrigger.onLoadFailed()
                QNToast.show(
                    requireContext(),
                    StringHelper.getErrorTips(
                        error,
                        getString(R.string.qwennote_note_load_failed)
                    ),
                    0
                )
            }
        )
        viewModel.minutesExportPortalTask.observe(
            viewLifecycleOwner,
            Observer { event ->
                val portalTask = event.consume() ?: return@Observer
                // Final step of the long-press export path: the task fetched by
                // loadLatestPortalTaskForExport opens the export entry.
                MinutesViewActionHelper.showExportEntry(requireContext(), portalTask)
            }
        )
        viewModel.minutesExportFailure.observe(
            viewLifecycleOwner,
            Observer { event ->
                val error = event.consume() ?: return@Observer
                QNToast.show(
                    requireContext(),
                    StringHelper.getErrorTips(error, getString(R.string.qwennote_detail_export_fail)),
                    0
                )
            }
        )
        viewModel.audioMemoList.observe(
            viewLifecycleOwner,
            Observer { state ->
                audioMemoLoadState = state
                renderMinutesArea(view)
            }
        )
    }

    private fun observeDataSyncViewModel(view: View) {
        dataSyncViewModel.state.observe(
            viewLifecycleOwner,
            Observer { state ->
                renderDingTalkDataSync(view, state)
                (parentFragment as? MinutesHomeFragment)?.onDingTalkDataSyncStateChanged(state)
                // The explanation is posted to run after this render; the identity check skips it
                // if the view was destroyed or replaced before the post ran.
                if (state == MinutesDingTalkDataSyncState.CompletedExplanation) {
                    view.post {
                        if (this@MinutesListFragment.view === view) {
                            showPendingDingTalkDataSyncExplanation()
                        }
                    }
                }
            }
        )
        dataSyncViewModel.refreshRequest.observe(
            viewLifecycleOwner,
            Observer { event ->
                event.consume() ?: return@Observer
                // A refresh request from sync reloads the minutes list; the request's payload is
                // ignored.
                viewModel.reloadMinutes(true)
            }
        )
    }

    private fun renderMinutesArea(view: View) {
        // Audio memos count toward the initial gate only when their section exists and this is the
        // all-recordings list.
        val action = initialLoadingGate.update(
            listState = minutesListState,
            audioState = audioMemoLoadState,
            includeAudioMemos = audioMemoSectionEnabled && listScope == MinutesHomeListScope.ALL_RECORDINGS
        )
        // While the gate holds the skeleton, every section is cleared and only loading shows, so
        // partial results do not appear one by one.
        if (action == MinutesHomeInitialLoadingAction.SHOW_SKELETON_ONLY) {
            renderInitialLoading(view)
            return
        }
        renderAudioMemos(view, audioMemoLoadState)
        val content = minutesListState as? MinutesListLoadState.Content
        // Any non-content state submits an empty list, so Idle, Loading and Error clear the
        // minutes rows here.
        minutesAdapter.submitItems(content?.items.orEmpty())
        // E.g. 12 items with hasMore false shows the list-end footer; 0 items, or any count with
        // hasMore true, hides it.
        listEndSectionAdapter.submitVisible(
            content != null && content.items.isNotEmpty() && !content.hasMore
        )
        // A visible file-transfer completion counts as content, overriding the loading, empty and
        // error handling of the minutes state.
        if (fileTransferSectionAdapter.showsCompletion) {
            renderContent(view, hasMinutesContent = true, isMinutesEmpty = false)
            restoreInitialListTop(view, action)
            return
        }
        when (minutesListState) {
            MinutesListLoadState.Idle,
            MinutesListLoadState.Loading -> renderLoading(view)

            is MinutesListLoadState.Content -> {
                // minutesListState is a mutable property, so Kotlin cannot smart-cast it inside
                // the when branch; the explicit cast repeats the type check.
                val isEmpty = (minutesListState as MinutesListLoadState.Content).items.isEmpty()
                renderContent(
                    view,
                    hasMinutesContent = !isEmpty,
                    isMinutesEmpty = isEmpty
                )
            }

            MinutesListLoadState.Error -> renderError(view)
        }
        restoreInitialListTop(view, action)
    }

    private fun renderInitialLoading(view: View) {
        // Clears audio memos, minutes rows and the footer so only the loading section remains
        // during the skeleton phase.
        audioMemoSectionAdapter.submitItems(source = emptyList(), more = false, promo = false)
        minutesAdapter.submitItems(emptyList())
        listEndSectionAdapter.submitVisible(false)
        updateListTopMargin(view)
        renderLoading(view)
    }

    private fun restoreInitialListTop(view: View, action: MinutesHomeInitialLoadingAction) {
        // Only REVEAL_FROM_TOP scrolls to 0, so later updates keep the user's scroll position.
        if (action == MinutesHomeInitialLoadingAction.REVEAL_FROM_TOP) {
            view.findViewById<RecyclerView>(R.id.minutes_home_list).scrollToPosition(0)
        }
    }

    private fun openAudioMemoList() {
        startActivity(AudioMemoListActivity.newIntent(requireContext()))
    }

    private fun renderAudioMemos(view: View, state: AudioMemoLoadState) {
        // Filtered lists and runtimes without the section clear it; padding is refreshed in every
        // branch because the section's rows may have changed.
        if (!audioMemoSectionEnabled || listFilterActive) {
            audioMemoSectionAdapter.submitItems(source = emptyList(), more = false, promo = false)
            updateListTopMargin(view)
            return
        }
        when (state) {
            // While loading, the section keeps whatever it showed before, since nothing is
            // submitted.
            AudioMemoLoadState.Idle,
            AudioMemoLoadState.Loading -> Unit

            is AudioMemoLoadState.Content -> audioMemoSectionAdapter.submitItems(
                source = state.items,
                more = state.hasMore,
                promo = state.items.isEmpty()
            )

            AudioMemoLoadState.Error -> audioMemoSectionAdapter.submitItems(
                source = emptyList(),
                more = false,
                promo = true
            )
        }
        updateListTopMargin(view)
    }

    private fun renderLoading(view: View) {
        // Rows are cleared here only when the state holds no content.
        if (minutesListState !is MinutesListLoadState.Content) {
            minutesAdapter.submitItems(emptyList())
            listEndSectionAdapter.submitVisible(false)
        }
        loadingSectionAdapter.submitVisible(true)
        emptySectionAdapter.submitVisible(false)
        // The list stays visible because the loading indicator is itself a row inside it.
        view.findViewById<View>(R.id.minutes_home_list).visibility = View.VISIBLE
        view.findViewById<View>(R.id.minutes_home_empty).visibility = View.GONE
        view.findViewById<View>(R.id.minutes_home_error).visibility = View.GONE
    }

    private fun renderContent(
        view: View,
        hasMinutesContent: Boolean,
        isMinutesEmpty: Boolean
    ) {
        // Unfiltered empty lists use the in-list empty section, filtered ones use the separate
        // empty view, so at most one appears: empty and unfiltered shows the section, empty and
        // filtered shows the view.
        val showEmptySection = isMinutesEmpty && !listFilterActive
        loadingSectionAdapter.submitVisible(false)
        emptySectionAdapter.submitVisible(showEmptySection)
        // The list hides only when it has nothing at all: no minutes rows, no leading section and
        // no empty section.
        view.findViewById<View>(R.id.minutes_home_list).visibility =
            if (hasMinutesContent || hasLeadingSection() || showEmptySection) {
                View.VISIBLE
            } else {
                View.GONE
            }
        val showFilteredEmptyState = isMinutesEmpty && listFilterActive
        if (showFilteredEmptyState) {
            renderFilteredEmptyState(view)
        }
        view.findViewById<View>(R.id.minutes_home_empty).visibility =
            if (showFilteredEmptyState) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.minutes_home_error).visibility = View.GONE
    }

    private fun renderFilteredEmptyState(view: View) {
        // Favorites get their own texts and dimensions; tag selections use the shared filtered
        // resources.
        val favorites = listSelection === MinutesHomeListSelection.Favorites
        val title = view.findViewById<TextView>(R.id.minutes_home_empty_title)
        val hint = view.findViewById<TextView>(R.id.minutes_home_empty_hint)
        title.setText(
            if (favorites) {
                R.string.qwennote_home_favorites_empty
            } else {
                R.string.qwennote_home_empty
            }
        )
        hint.setText(
            if (favorites) {
                R.string.qwennote_home_favorites_empty_hint
            } else {
                R.string.qwennote_home_empty_hint
            }
        )
        val titleTextSizeRes = if (favorites) {
            R.dimen.minutes_home_favorites_empty_title_text_size
        } else {
            R.dimen.minutes_home_filtered_empty_title_text_size
        }
        val titleLineHeightRes = if (favorites) {
            R.dimen.minutes_home_favorites_empty_title_line_height
        } else {
            R.dimen.minutes_home_filtered_empty_title_line_height
        }
        val hintTextSizeRes = if (favorites) {
            R.dimen.minutes_home_favorites_empty_hint_text_size
        } else {
            R.dimen.minutes_home_filtered_empty_hint_text_size
        }
        val hintLineHeightRes = if (favorites) {
            R.dimen.minutes_home_favorites_empty_hint_line_height
        } else {
            R.dimen.minutes_home_filtered_empty_hint_line_height
        }
        // Sizes are given in pixels because getDimension already returns pixels; passing them as
        // sp would scale them a second time.
        title.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(titleTextSizeRes)
        )
        TextViewHelper.setLineHeight(
            title,
            resources.getDimensionPixelSize(titleLineHeightRes)
        )
        hint.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(hintTextSizeRes)
        )
        TextViewHelper.setLineHeight(
            hint,
            resources.getDimensionPixelSize(hintLineHeightRes)
        )
    }

    private fun hasLeadingSection(): Boolean {
        // True when any section above the minutes rows currently has a row.
        return selectionTitleSectionAdapter.hasSection ||
            audioMemoSectionAdapter.hasSection ||
            fileTransferSectionAdapter.hasSection
    }

    private fun renderError(view: View) {
        loadingSectionAdapter.submitVisible(false)
        emptySectionAdapter.submitVisible(false)
        listEndSectionAdapter.submitVisible(false)
        // The error view sits outside the list; the list stays visible only to keep leading
        // sections on screen.
        view.findViewById<View>(R.id.minutes_home_list).visibility =
            if (hasLeadingSection()) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.minutes_home_empty).visibility = View.GONE
        view.findViewById<View>(R.id.minutes_home_error).visibility = View.VISIBLE
    }

    private fun renderRecordingStatusBar(
        view: View,
        status: MinutesRecordingStatus?
    ) {
        // Null is rendered too; a tap is forwarded to the parent only if it implements
        // MinutesRealtimeOngoingHost.
        recordingStatusBar?.render(status) {
            (parentFragment as? MinutesRealtimeOngoingHost)?.onRealtimeOngoingSelected()
        }
        val visible = status != null
        if (recordingStatusBarVisible == visible) {
            return
        }
        recordingStatusBarVisible = visible
        updateListTopMargin(view)
    }

    private fun updateListTopMargin(view: View) {
        val titleSpacing = if (listFilterActive) {
            0
        } else {
            resources.getDimensionPixelSize(R.dimen.minutes_home_list_content_top_spacing)
        }
        // Converts the fixed dp height to pixels; at density 3.0, 56 dp gives 168 px, which is
        // added to the title spacing (0 when filtered) as the list's top padding.
        val statusBarHeight = if (recordingStatusBarVisible) {
            (RECORDING_STATUS_BAR_HEIGHT_DP * resources.displayMetrics.density).toInt()
        } else {
            0
        }
        view.findViewById<View>(R.id.minutes_home_list).updatePadding(
            top = titleSpacing + statusBarHeight
        )
    }

    private fun renderDingTalkDataSync(view: View, state: MinutesDingTalkDataSyncState) {
        // Stored so setListSelection can re-render the sync area with the last known state.
        dataSyncState = state
        val syncing = state as? MinutesDingTalkDataSyncState.Syncing
        view.findViewById<View>(R.id.minutes_home_dingtalk_sync_progress).visibility =
            if (syncing != null) View.VISIBLE else View.GONE
        // Pull-to-refresh is re-enabled on every sync state, syncing included.
        view.findViewById<QNPullRefreshLayout>(R.id.minutes_home_refresh).isEnabled = true
        if (syncing != null) {
            // The same percent drives the progress bar and the formatted progress text.
            view.findViewById<ProgressBar>(R.id.minutes_home_dingtalk_sync_progress_bar).progress =
                syncing.percent
            view.findViewById<TextView>(R.id.minutes_home_dingtalk_sync_progress_text).text =
                getString(R.string.qwennote_home_dingtalk_sync_progress, syncing.percent)
        }
        // The sync area changes what sits above the list, so padding and sections are redrawn.
        updateListTopMargin(view)
        renderMinutesArea(view)
    }

    private fun updateScrolledNavigationTitle(
        listView: RecyclerView,
        dy: Int = 0
    ) {
        // AllRecordings has no navigation title; Favorites and Tag selections each provide one.
        val title = when (val selection = listSelection) {
            MinutesHomeListSelection.AllRecordings -> null
            MinutesHomeListSelection.Favorites -> {
                getString(R.string.qwennote_slide_favorites)
            }
            is MinutesHomeListSelection.Tag -> {
                getString(R.string.qwennote_home_tag_title, selection.tagName)
            }
        }
        // No title means reset and clear the parent's title at alpha 0.
        if (title == null) {
            navigationTitleRevealProgress = 0f
            navigationTitleProgressInitialized = false
            (parentFragment as? MinutesHomeFragment)
                ?.updateScrolledNavigationTitle(null, 0f)
            return
        }

        val selectionTitleBehindNavigation = isSelectionTitleBehindNavigation(listView)
        // After a reset the progress snaps to 1 or 0 to match the current position; later,
        // bringing the selection title back into view resets it to 0, and only scrolling while it
        // is hidden adds deltas.
        if (!navigationTitleProgressInitialized) {
            navigationTitleRevealProgress = if (selectionTitleBehindNavigation) 1f else 0f
            navigationTitleProgressInitialized = true
        } else if (!selectionTitleBehindNavigation) {
            navigationTitleRevealProgress = 0f
        } else if (dy != 0) {
            // Falls back to the display height when the root view has no measured height yet.
            val rootHeight = listView.rootView.height.takeIf { it > 0 }
                ?: resources.displayMetrics.heightPixels
            // A full reveal takes one fifteenth of the root height: at 2400 px that is 160 px, so
            // dy of 40 adds 0.25 and upward scrolls subtract; the floor of 1 keeps the divisor
            // from reaching zero.
            val delta = dy.toFloat() / (rootHeight / NAVIGATION_TITLE_TRANSITION_SCREEN_DIVISOR).coerceAtLeast(1f)
            navigationTitleRevealProgress = (navigationTitleRevealProgress + delta).coerceIn(0f, 1f)
        }

        (parentFragment as? MinutesHomeFragment)
            ?.updateScrolledNavigationTitle(
                title,
                smoothNavigationTitleAlpha(navigationTitleRevealProgress)
            )
    }

    // Smoothstep easing of the reveal progress.
    private fun smoothNavigationTitleAlpha(progress: Float): Float {
        // E.g. 0.25 becomes 0.15625 and 0.5 stays 0.5, so the fade starts and ends slowly.
        val eased = progress * progress * (3f - 2f * progress)
        return eased
    }

    private fun isSelectionTitleBehindNavigation(listView: RecyclerView): Boolean {
        // A list that is not shown never counts as hiding the title.
        if (!listView.isShown) {
            return false
        }
        val layoutManager = listView.layoutManager as? LinearLayoutManager ?: return false
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        if (firstVisible == RecyclerView.NO_POSITION) {
            return false
        }
        // Any first visible position past 0 means the first row has scrolled away entirely.
        if (firstVisible > 0) {
            return true
        }
        // Otherwise row 0 counts as behind the navigation once its bottom edge is at or above the
        // title container height.
        val titleView = layoutManager.findViewByPosition(0) ?: return false
        val titleBottomInList = titleView.bottom
        return titleBottomInList <= resources.getDimensionPixelSize(
            R.dimen.minutes_home_title_container_height
        )
    }

    private fun showDingTalkDataSyncExplanation() {
        // Any open dialog is dismissed first; its close callback clears the field and tells the
        // view model the explanation was dismissed.
        dataSyncDialog?.dismiss()
        dataSyncDialog = MinutesDingTalkDataSyncDialog.show(requireContext()) {
            dataSyncDialog = null
            dataSyncViewModel.dismissCompletionExplanation()
        }
    }

    private fun showPendingDingTalkDataSyncExplanation() {
        // Shown only while resumed, not hidden and with no dialog open, so repeated state
        // deliveries do not stack dialogs.
        if (!isResumed || isHidden || dataSyncDialog != null) {
            return
        }
        if (dataSyncState == MinutesDingTalkDataSyncState.CompletedExplanation) {
            showDingTalkDataSyncExplanation()
        }
    }

    private fun openDetail(item: MinutesItem) {
        val portalTask = item.portalTaskModel()
        // Items that canOpenDetail rejects are ignored without feedback.
        if (!canOpenDetail(portalTask)) {
            return
        }
        detailLauncher.launch(
            MinutesDetailActivity.newIntentByPortalTask(
                requireContext(),
                portalTask
            )
        )
    }

    private fun showItemLongPressMenu(anchor: View, item: MinutesItem) {
        val portalTask = item.portalTaskModel()
        // Only one menu exists at a time; its export action asks for the latest task, using an
        // empty uuid when the task has none.
        longPressMenu?.dismiss()
        longPressMenu = null
        longPressMenu = MinutesListLongPressMenu.show(anchor, portalTask) {
            viewModel.loadLatestPortalTaskForExport(portalTask.uuid.orEmpty())
        }
    }

    companion object {
        private const val ARG_LIST_SCOPE = "minutes_home_list_scope"
        private const val LIST_SCOPE_ALL_RECORDINGS = "all_recordings"
        private const val LIST_SCOPE_FILTERED = "filtered"
        /**
         * Look-ahead in rows for paging, the pinned bar height in dp, and the screen divisor for
         * the title reveal distance.
         */
        private const val LOAD_MORE_THRESHOLD = 3
        private const val RECORDING_STATUS_BAR_HEIGHT_DP = 56
        private const val NAVIGATION_TITLE_TRANSITION_SCREEN_DIVISOR = 15f

        /**
         * The enum is mapped to the argument string that listScope maps back when the fragment
         * reads its arguments.
         */
        internal fun newInstance(listScope: MinutesHomeListScope): MinutesListFragment {
            return MinutesListFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        ARG_LIST_SCOPE,
                        when (listScope) {
                            MinutesHomeListScope.ALL_RECORDINGS -> LIST_SCOPE_ALL_RECORDINGS
                            MinutesHomeListScope.FILTERED -> LIST_SCOPE_FILTERED
                        }
                    )
                }
            }
        }
    }
}
