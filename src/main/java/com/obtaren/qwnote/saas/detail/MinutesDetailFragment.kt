/*
 * Hosts the minutes detail page. It builds a page-scoped MinutesDetailViewModel from the fragment
 * arguments and the restored tab id. It swaps the loading, error and content views as the page
 * state changes, and adds child fragments for the title, the summary and a transcript page kept on
 * the back stack. The ViewModel's LiveData streams (page state, detail, item status, search and
 * seek requests, translate selection) drive rendering and the transcript ViewModel sync. A
 * window-insets listener caches the IME inset and reapplies the content margins, using the same
 * showNotGeneratedSummaryContent flag that renderSummaryContent sets. onCreate must restore the
 * tab id before onViewCreated first reads detailViewModel, because the factory reads that field.
 */
package com.obtaren.qwnote.saas.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.obtaren.qwnote.paas.detail.model.MinutesDetail
import com.obtaren.qwnote.paas.detail.model.MinutesDetailEntry
import com.obtaren.qwnote.paas.detail.model.MinutesRoleType
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.paas.home.model.MinutesListStatus
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.summary.MinutesSummaryFragment
import com.obtaren.qwnote.saas.detail.summary.MinutesSummarySearchPanel
import com.obtaren.qwnote.saas.detail.transcript.MinutesTranscriptViewModel
import com.obtaren.qwnote.saas.detail.transcript.MinutesTranslateSelection
import com.obtaren.qwnote.saas.detail.transcript.shouldPreloadTranscriptContent
import com.obtaren.qwnote.ui.insets.imeBottomInsetAboveNavigationBar
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.R as qwennoteR
import com.obtaren.qwnote.paas.detail.model.MinutesDetailModelsKt
import com.obtaren.qwnote.paas.detail.model.MinutesDetailModelsKt.hasTab

/**
 * Minutes detail hosts only top-level page state and child fragment ownership.
 */
class MinutesDetailFragment : Fragment() {
    /**
     * 当前窗口内的稳定 ViewModel。
     */
    internal val detailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The unchecked cast is needed because create returns a generic T. The factory runs only
        // when this fragment's ViewModelStore has no instance yet, so a retained ViewModel keeps
        // its first entry and tab id. The NONE lazy mode does no locking, so it must be read from
        // one thread.
        @Suppress("UNCHECKED_CAST")
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // Only MinutesDetailViewModel can be built here; any other requested class throws
                // IllegalStateException through error().
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    if (modelClass.isAssignableFrom(MinutesDetailViewModel::class.java)) {
                        // Reading initialPortalTaskModel here parses the argument JSON the first
                        // time. The same parsed model is passed in directly and is also the last
                        // fallback for the task uuid in detailEntry.
                        MinutesDetailViewModel(
                            entry = detailEntry(initialPortalTaskModel),
                            // restoredSelectedTabId 无论是否为空都显式透传。
                            initialTabId = restoredSelectedTabId,
                            initialPortalTaskModel = initialPortalTaskModel,
                        )
                    } else {
                        error("Unsupported ViewModel: ${modelClass.name}")
                    } as T
            },
        )[MinutesDetailViewModel::class.java]
    }

    /**
     * Stays false until the first onStart, so that call can be told apart from later returns to
     * the foreground.
     */
    private var hasStarted = false

    /**
     * Parsed at most once. It is null when the argument is absent, blank or not valid JSON for
     * PortalTaskModel.
     */
    private val initialPortalTaskModel by lazy(LazyThreadSafetyMode.NONE) {
        parseInitialPortalTaskModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a fresh launch savedInstanceState is null, so this stores an empty string rather than
        // null.
        restoredSelectedTabId = savedInstanceState?.getString(STATE_SELECTED_TAB_ID).orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater.inflate(R.layout.fragment_minutes_detail, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Insets are bound first. The transcript navigation then registers the back callback and
        // matches the container's visibility to any restored transcript fragment, before the title
        // is added and the observers start.
        super.onViewCreated(view, savedInstanceState)
        bindDetailWindowInsets(view)
        bindTranscriptPageNavigation(view)
        installChildFragments()
        view.findViewById<Button>(R.id.minutes_detail_retry).setOnClickListener {
            detailViewModel.retry()
        }
        detailViewModel.pageState.observe(viewLifecycleOwner) { state ->
            render(view, state)
        }
        detailViewModel.detail.observe(viewLifecycleOwner) { detail ->
            if (detail == null) return@observe
            // A null detail is ignored. The item status is read from its current value rather than
            // waited for, and the summary fragment is requested each time a detail arrives.
            syncTranscriptViewModel(detail, detailViewModel.itemViewModel.status.value)
            renderSummaryContent(view, MinutesDetailSummaryContent.SUMMARY)
        }
        // The status can arrive before the detail. In that case the sync returns early and the
        // summary is added later by the detail observer.
        detailViewModel.itemViewModel.status.observe(viewLifecycleOwner) { status ->
            syncTranscriptViewModel(detailViewModel.currentDetail, status)
            if (detailViewModel.currentDetail != null) {
                renderSummaryContent(view, MinutesDetailSummaryContent.SUMMARY)
            }
        }
        bindCurrentTimeChange()
        bindSummarySearch(view)
    }

    override fun onStart() {
        super.onStart()
        // onPageForeground runs on the second and every later start, such as after returning from
        // another screen. The first start only sets the flag.
        if (hasStarted) {
            detailViewModel.onPageForeground()
            return
        }
        hasStarted = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This value comes back in onCreate and reaches the ViewModel only when the factory has to
        // build a new instance.
        outState.putString(STATE_SELECTED_TAB_ID, detailViewModel.currentSelectedTabId)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // The listener is a field registered on childFragmentManager, which outlives the view. It
        // is removed here so a later view does not get two registrations.
        childFragmentManager.removeOnBackStackChangedListener(transcriptPageBackStackListener)
        transcriptPageBackCallback = null
        summarySearchPanel?.release()
        summarySearchPanel = null
        super.onDestroyView()
    }

    private fun installChildFragments() {
        // The FragmentManager restores child fragments after recreation, so this tag check stops a
        // second title fragment from being added.
        if (childFragmentManager.findFragmentByTag(TAG_TITLE) != null) return
        childFragmentManager.beginTransaction().apply {
            add(R.id.minutes_detail_title_container, MinutesDetailTitleFragment(), TAG_TITLE)
        }.commit()
    }

    private fun render(
        view: View,
        state: MinutesDetailPageState,
    ) {
        // LOADING uses the surface-base background; every other state uses the common background.
        view.setBackgroundResource(
            if (state == MinutesDetailPageState.LOADING) {
                R.color.qwennote_bg_surface_base
            } else {
                R.color.qwennote_common_bg_color
            },
        )
        val loadingView = view.findViewById<View>(R.id.minutes_detail_loading)
        val errorView = view.findViewById<View>(R.id.minutes_detail_error)
        val contentView = view.findViewById<View>(R.id.minutes_detail_content)
        val errorText = view.findViewById<TextView>(R.id.minutes_detail_error_text)
        val errorDescription = view.findViewById<TextView>(R.id.minutes_detail_error_description)
        val retryButton = view.findViewById<Button>(R.id.minutes_detail_retry)
        // Each state shows exactly one panel. For example, RETRYABLE_ERROR hides loading and
        // content and shows the error panel with the retry button.
        loadingView.visibility = if (state == MinutesDetailPageState.LOADING) View.VISIBLE else View.GONE
        contentView.visibility = if (state == MinutesDetailPageState.CONTENT) View.VISIBLE else View.GONE
        errorView.visibility =
            when (state) {
                MinutesDetailPageState.RETRYABLE_ERROR,
                MinutesDetailPageState.FATAL_ERROR,
                -> View.VISIBLE
                else -> View.GONE
            }
        // The error texts and retry button change only in the two error states; other states leave
        // them as they were last set.
        when (state) {
            MinutesDetailPageState.RETRYABLE_ERROR -> {
                errorText.setText(R.string.qwennote_note_load_failed)
                errorDescription.setText(R.string.qwennote_detail_load_error_description)
                retryButton.visibility = View.VISIBLE
            }
            MinutesDetailPageState.FATAL_ERROR -> {
                errorText.setText(R.string.qwennote_detail_invalid_entry)
                errorDescription.setText(R.string.qwennote_detail_invalid_entry_description)
                retryButton.visibility = View.GONE
            }
            else -> Unit
        }
    }

    private fun renderSummaryContent(
        view: View,
        content: MinutesDetailSummaryContent,
    ) {
        // The flag is cached so the insets pass can recompute the content bounds for the same
        // summary state.
        val notGenerated = content == MinutesDetailSummaryContent.NOT_GENERATED
        showNotGeneratedSummaryContent = notGenerated
        // The bounds update runs before the early return below, so margins follow the content type
        // even when no transaction is committed.
        updateSummaryContentBounds(view, notGenerated)
        val tag =
            when (content) {
                MinutesDetailSummaryContent.SUMMARY -> TAG_SUMMARY
                MinutesDetailSummaryContent.NOT_GENERATED -> TAG_NOT_GENERATED
                MinutesDetailSummaryContent.GENERATING -> TAG_GENERATING
            }
        // 已保存状态后不主动提交，避免返回恢复时的 Fragment 状态冲突。
        if (childFragmentManager.findFragmentByTag(tag) != null ||
            childFragmentManager.isStateSaved
        ) {
            // Nothing is committed if the fragment for this tag already exists, or if child state
            // is saved, because committing then would throw.
            return
        }
        // replace removes whichever summary variant is in the container, so at most one of the
        // three tags is attached at a time.
        val fragment =
            when (content) {
                MinutesDetailSummaryContent.SUMMARY -> MinutesSummaryFragment()
                MinutesDetailSummaryContent.NOT_GENERATED -> MinutesNotGeneratedFragment()
                MinutesDetailSummaryContent.GENERATING -> MinutesGeneratingFragment()
            }
        childFragmentManager.beginTransaction().apply {
            replace(R.id.minutes_detail_summary_container, fragment, tag)
        }.commit()
    }

    private fun updateSummaryContentBounds(
        view: View,
        visible: Boolean,
    ) {
        val titleContainer = view.findViewById<View>(R.id.minutes_detail_title_container)
        val titleParams = titleContainer.layoutParams as ViewGroup.MarginLayoutParams
        // For example, a title topMargin of 80 px and a height of 56 px gives a content topMargin
        // of 136 px when the flag is set, and 0 otherwise.
        val titleBottom = titleParams.topMargin + titleParams.height
        val contentView = view.findViewById<View>(R.id.minutes_detail_content)
        val contentParams = contentView.layoutParams as ViewGroup.MarginLayoutParams
        contentParams.topMargin = if (visible) titleBottom else 0
        // imeBottomInset stays 0 until the first insets pass, so the content has no bottom margin
        // before then.
        contentParams.bottomMargin = imeBottomInset
        contentView.layoutParams = contentParams
    }

    private fun bindDetailWindowInsets(view: View) {
        val titleContainer = view.findViewById<View>(R.id.minutes_detail_title_container)
        val loadingStatus = view.findViewById<View>(R.id.minutes_detail_loading)
        val errorStatus = view.findViewById<View>(R.id.minutes_detail_error)
        // The layout height is captured once, before any insets pass, so repeated passes reuse the
        // original height instead of one already changed.
        val defaultTitleHeight = titleContainer.layoutParams.height
        // The listener returns the same insets object, so it does not consume them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            applyDetailWindowInsets(
                defaultTitleHeight,
                titleContainer,
                loadingStatus,
                errorStatus,
                view,
                insets,
            )
        }
    }

    private fun bindSummarySearch(view: View) {
        // The trailing lambda pauses playback whenever the panel invokes it. The uuid is read
        // through a provider, so the panel sees the current value on each call.
        val panel =
            MinutesSummarySearchPanel(
                panelRoot = view.findViewById(R.id.minutes_transcript_search_panel),
                taskUuidProvider = detailViewModel.itemViewModel::taskUuid,
            ) {
                detailViewModel.playback.pause()
            }
        summarySearchPanel = panel
        // Search opens only when consumeSummarySearchRequest returns true, so a value seen again
        // after resubscribing does not reopen it.
        detailViewModel.summarySearchRequest.observe(viewLifecycleOwner) {
            if (detailViewModel.consumeSummarySearchRequest()) {
                tryEnterSummarySearch(panel)
            }
        }
        // A null selection counts as the default MinutesTranslateSelection. The first emission
        // only records the selection; later changes close a panel that is showing.
        detailViewModel.translateSelection.observe(viewLifecycleOwner) { selection ->
            val nextSelection = selection ?: MinutesTranslateSelection()
            val previousSelection = lastTranslateSelectionForSearch
            if (panel.isShowing && previousSelection != null && previousSelection != nextSelection) {
                panel.exit()
            }
            lastTranslateSelectionForSearch = nextSelection
        }
    }

    private fun bindCurrentTimeChange() =
        detailViewModel.currentTimeChangeRequest.observe(viewLifecycleOwner) { request ->
            if (request == null) return@observe
            // A request whose id cannot be consumed is dropped, so a value observed twice causes
            // one jump and one seek at most.
            if (!detailViewModel.consumeCurrentTimeChangeRequest(request.requestId)) {
                return@observe
            }
            if (request.isJumpTranscribeText) {
                // summary 跳转转写后处理页面跳转
                detailViewModel.currentDetail?.let { detail ->
                    if (hasTranscriptTab(detail)) {
                        detailViewModel.selectTab("content")
                        showTranscriptPage()
                    }
                }
            }
            // The seek also runs when no tab switch happened. A request without currentTimeMs
            // changes the page but not the playback position.
            request.currentTimeMs?.let { currentTimeMs ->
                detailViewModel.playback.navigateTo(
                    positionMs = currentTimeMs.toLong(),
                    preferStartTimeEqualSeekTime = request.preferStartTimeEqualSeekTime,
                )
            }
        }

    private fun tryEnterSummarySearch(panel: MinutesSummarySearchPanel) {
        val detail = detailViewModel.currentDetail
        // Search needs a loaded detail with a "summary" tab; otherwise a toast is shown.
        if (detail == null || !hasTab(detail, "summary")) {
            QNToast.show(requireContext(), R.string.qwennote_detail_search_unavailable, 0)
            return
        }
        // Search is blocked if either the detail's summary tab or the ViewModel reports the
        // summary is still generating.
        if (MinutesDetailModelsKt.isSummaryTabGenerating(detail) || detailViewModel.isSummaryGenerating()) {
            QNToast.show(
                requireContext(),
                R.string.qwennote_detail_translate_summary_generating,
                0,
            )
            return
        }
        // Identifier search needs both a policy that MinutesRoleType allows to edit and a selected
        // language of "zh". A missing selection uses the default selection's language.
        val canSearchIdentifier =
            MinutesRoleType.canEdit(detail.portalTaskModel.policyId) &&
                (
                    detailViewModel.translateSelection.value ?: MinutesTranslateSelection()
                ).selectLan == "zh"
        panel.enter(canSearchIdentifier)
    }

    private fun applyDetailWindowInsets(
        baseTitleHeight: Int,
        titleContainer: View,
        loadingStatus: View,
        errorStatus: View,
        rootView: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // The title goes right under the status bar, and the loading and error panels go under the
        // title. For example, statusTop 80 and base height 56 put the title at 80 and both panels
        // at 136.
        val statusTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val titleTop = statusTop + baseTitleHeight
        val titleParams = titleContainer.layoutParams as ViewGroup.MarginLayoutParams
        titleParams.topMargin = statusTop
        titleParams.height = baseTitleHeight
        titleContainer.layoutParams = titleParams
        // Top padding is cleared because the top margin already leaves room for the status bar.
        titleContainer.setPadding(
            titleContainer.paddingLeft,
            0,
            titleContainer.paddingRight,
            titleContainer.paddingBottom,
        )
        val loadingParams = loadingStatus.layoutParams as ViewGroup.MarginLayoutParams
        loadingParams.topMargin = titleTop
        loadingStatus.layoutParams = loadingParams
        val errorParams = errorStatus.layoutParams as ViewGroup.MarginLayoutParams
        errorParams.topMargin = titleTop
        errorStatus.layoutParams = errorParams
        // The inset is cached before the bounds update, which reads it, and is then passed to the
        // search panel.
        imeBottomInset = insets.imeBottomInsetAboveNavigationBar()
        updateSummaryContentBounds(rootView, showNotGeneratedSummaryContent)
        summarySearchPanel?.applyBottomInset(imeBottomInset)
        return insets
    }

    // region original

    private fun bindTranscriptPageNavigation(view: View) {
        // The callback starts disabled. setTranscriptPageVisible enables it only while the
        // transcript container is shown, so back presses otherwise go to other handlers.
        val callback =
            object : OnBackPressedCallback(false) {
                override fun handleOnBackPressed() {
                    closeTranscriptPage()
                }
            }
        transcriptPageBackCallback = callback
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callback,
        )
        // The listener keeps the container's visibility in step with the back stack, including
        // pops from system back. The initial sync covers a transcript fragment restored after
        // recreation.
        childFragmentManager.addOnBackStackChangedListener(transcriptPageBackStackListener)
        syncTranscriptPageVisibility(view)
    }

    internal fun showTranscriptPage(): Boolean {
        // Returns false without side effects if child state is saved, the page is already open, or
        // the current detail gives no entry tab id.
        if (childFragmentManager.isStateSaved ||
            childFragmentManager.findFragmentByTag(TAG_TRANSCRIPT_PAGE) != null
        ) {
            return false
        }
        val tabId = detailViewModel.detail.value?.let(::originalPageEntryTabId) ?: return false
        // Search is closed and the tab selected before the commit, and the container is made
        // visible first so the enter animation shows.
        dismissSummarySearch()
        detailViewModel.selectTab(tabId)
        setTranscriptPageVisible(requireView(), true)
        val fragment = MinutesDetailOriginalFragment()
        childFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            setCustomAnimations(qwennoteR.anim.qwennote_sheet_enter, 0, 0, 0)
            add(R.id.minutes_detail_transcript_page_container, fragment, TAG_TRANSCRIPT_PAGE)
            show(fragment)
            // The named back-stack entry lets closeTranscriptPage pop exactly this transaction,
            // and lets system back undo it.
            addToBackStack(BACK_STACK_TRANSCRIPT_PAGE)
        }.commit()
        return true
    }

    internal fun dismissSummarySearch() {
        summarySearchPanel?.exit()
    }

    internal fun closeTranscriptPage(): Boolean {
        // Returns false if child state is saved or no transcript page is attached.
        if (childFragmentManager.isStateSaved ||
            childFragmentManager.findFragmentByTag(TAG_TRANSCRIPT_PAGE) == null
        ) {
            return false
        }
        // The keyboard is hidden before the pop. The inclusive pop removes the named entry and any
        // entry above it, and the back-stack listener then hides the container.
        WindowInsetsControllerCompat(requireActivity().window, requireView()).hide(WindowInsetsCompat.Type.ime())
        return childFragmentManager.popBackStackImmediate(
            BACK_STACK_TRANSCRIPT_PAGE,
            FragmentManager.POP_BACK_STACK_INCLUSIVE,
        )
    }

    private fun syncTranscriptPageVisibility(view: View) {
        val visible = childFragmentManager.findFragmentByTag(TAG_TRANSCRIPT_PAGE) != null
        setTranscriptPageVisible(view, visible)
    }

    private fun setTranscriptPageVisible(
        view: View,
        visible: Boolean,
    ) {
        view
            .findViewById<View>(R.id.minutes_detail_transcript_page_container)
            .visibility = if (visible) View.VISIBLE else View.GONE
        // Enabling the callback only while the page is visible lets back close the transcript page
        // first.
        transcriptPageBackCallback?.isEnabled = visible
    }

    private fun syncTranscriptViewModel(
        detail: MinutesDetail?,
        status: MinutesListStatus?,
    ) {
        // 子 ViewModel 只消费页面级稳定状态，不直接观察页面 ViewModel。
        if (detail == null) return
        // If preload is not required, only an existing transcript ViewModel is updated and none is
        // created. If preload is required, one is created on demand.
        val viewModel =
            if (!shouldPreloadTranscriptContent(detail, status)) {
                transcriptViewModel
            } else {
                requireTranscriptViewModel()
            }
        viewModel?.onDetailChanged(detail)
    }

    // endregion original

    internal fun requireTranscriptViewModel(): MinutesTranscriptViewModel {
        // The instance is cached, and the provider is scoped to this fragment, so repeated calls
        // return the same ViewModel.
        transcriptViewModel?.let { return it }
        val viewModel =
            ViewModelProvider(
                this,
                createChildViewModelFactory(),
            )[MinutesTranscriptViewModel::class.java]
        transcriptViewModel = viewModel
        return viewModel
    }

// region slides

    private var lastTranslateSelectionForSearch: MinutesTranslateSelection? = null

    private var transcriptPageBackCallback: OnBackPressedCallback? = null

    /**
     * After onDestroyView the view is null and the sync is skipped.
     */
    private val transcriptPageBackStackListener =
        FragmentManager.OnBackStackChangedListener {
            view?.let { syncTranscriptPageVisibility(it) }
        }

    /**
     * Stays null until requireTranscriptViewModel first runs; syncTranscriptViewModel updates it
     * only once it exists.
     */
    private var transcriptViewModel: MinutesTranscriptViewModel? = null

    /**
     * Set in bindSummarySearch and released and cleared in onDestroyView, so it is non-null only
     * while the view exists.
     */
    private var summarySearchPanel: MinutesSummarySearchPanel? = null

    // IME inset 会直接改正文内容区 marginBottom，需要缓存给不同正文状态统一复用。
    private var imeBottomInset = 0

    // 当前是否展示未生成摘要内容，决定正文区是否让出标题栏高度。
    private var showNotGeneratedSummaryContent = false

    // onCreate 中从 savedInstanceState 恢复的选中 tab id。
    internal var restoredSelectedTabId = ""

    /** 创建子 ViewModel 使用的 Factory。 */
    internal fun createChildViewModelFactory() = MinutesDetailChildViewModelFactory(detailViewModel, requireContext())

    /**
     * The JSON written by putPortalTaskModel is read back here; a parse failure gives null instead
     * of crashing page creation.
     */
    @Suppress("DEPRECATION")
    private fun parseInitialPortalTaskModel(): PortalTaskModel? {
        val rawModel =
            arguments?.getString(ARG_PORTAL_TASK)?.takeIf { it.isNotBlank() }
                ?: return null
        return try {
            JSON.parseObject(rawModel, PortalTaskModel::class.java)
        } catch (_: JSONException) {
            null
        }
    }

    /**
     * The task uuid falls back in order: the task-uuid argument, the legacy minutes-id argument,
     * then the portal model's uuid, and finally an empty string. For example, newInstance(model)
     * with a null uuid stores an empty task uuid, so the result comes from the model uuid.
     */
    private fun detailEntry(portalTaskModel: PortalTaskModel?): MinutesDetailEntry =
        MinutesDetailEntry(
            // 兼容旧入口传入的 minutesId
            taskUuid =
                arguments
                    ?.getString(ARG_TASK_UUID)
                    .orEmpty()
                    .ifEmpty { arguments?.getString(ARG_MINUTES_ID).orEmpty() }
                    .ifEmpty { portalTaskModel?.uuid.orEmpty() },
            shortMinuteId = arguments?.getString(ARG_SHORT_MINUTE_ID).orEmpty(),
        )

// endregion slides

// region companion

    companion object {
        private const val TAG_TITLE = "minutes_detail_title"
        private const val TAG_SUMMARY = "minutes_detail_summary"
        private const val TAG_NOT_GENERATED = "minutes_detail_not_generated_summary"
        private const val TAG_GENERATING = "minutes_detail_generating"
        private const val ARG_PORTAL_TASK = "extra_portal_task"
        private const val ARG_TASK_UUID = "extra_task_uuid"
        private const val ARG_MINUTES_ID = "extra_minutes_id"
        private const val ARG_SHORT_MINUTE_ID = "extra_short_minute_id"
        private const val STATE_SELECTED_TAB_ID = "minutes_detail_selected_tab_id"
        // The fragment tag and the back-stack name are separate constants, even though their
        // strings match.
        private const val TAG_TRANSCRIPT_PAGE = "minutes_detail_transcript_page"
        private const val BACK_STACK_TRANSCRIPT_PAGE = "minutes_detail_transcript_page"

        // Stores the uuid, or an empty string when it is null, along with the full model as JSON,
        // which becomes initialPortalTaskModel.
        fun newInstance(model: PortalTaskModel): MinutesDetailFragment =
            MinutesDetailFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(ARG_TASK_UUID, model.uuid.orEmpty())
                        putPortalTaskModel(model)
                    }
            }

        // The portal model is not stored, so initialPortalTaskModel is null for fragments built
        // this way.
        fun newInstance(entry: MinutesDetailEntry): MinutesDetailFragment =
            MinutesDetailFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(ARG_TASK_UUID, entry.taskUuid)
                        putString(ARG_SHORT_MINUTE_ID, entry.shortMinuteId)
                    }
            }

        fun newInstanceByTaskUuid(taskUuid: String): MinutesDetailFragment =
            MinutesDetailFragment.newInstance(
                MinutesDetailEntry(
                    taskUuid = taskUuid,
                ),
            )

        fun newInstanceByShortMinuteId(shortMinuteId: String): MinutesDetailFragment =
            MinutesDetailFragment.newInstance(
                MinutesDetailEntry(
                    shortMinuteId = shortMinuteId,
                ),
            )

        /**
         * Compatibility entry for legacy callers that only have the task uuid.
         *
         * New code should pass [PortalTaskModel] when available, otherwise use
         * [newInstanceByTaskUuid].
         */
        @Deprecated("Use newInstanceByTaskUuid or newInstanceByShortMinuteId")
        fun newInstance(minutesId: String): MinutesDetailFragment =
            newInstanceByTaskUuid(minutesId).apply {
                // The same id is also stored under the legacy minutes-id key, which detailEntry
                // reads only when the task-uuid argument is empty.
                requireArguments().putString(ARG_MINUTES_ID, minutesId)
            }

        private fun Bundle.putPortalTaskModel(model: PortalTaskModel) {
            // The model is serialized with fastjson so it fits in a String argument;
            // parseInitialPortalTaskModel does the reverse.
            putString(ARG_PORTAL_TASK, JSON.toJSONString(model))
        }
    }
// endregion companion
}
