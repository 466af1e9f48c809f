/*
 * Runs the home screen: it shows either a minutes list or the audio memo list in one child
 * container, and lays out the bottom actions, the ongoing-recording card and the top navigation
 * chrome. It also turns view model LiveData into device-discovery sheets, takeover dialogs and
 * permission prompts. The homeContent field is the single record of what is shown: selection calls
 * go through selectHomeContent, then renderHomeContent, then showContentFragment, and
 * onSaveInstanceState and restoreHomeContent carry it across recreation. View model observation is
 * started in onStart and stopped in onStop, and those same stop and view-destroy callbacks dismiss
 * the dialogs.
 */
package com.obtaren.qwnote.saas.home

import android.app.Dialog
import android.graphics.Outline
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider

import com.obtaren.qwnote.base.api.QNRuntime
import com.obtaren.qwnote.base.api.QNTrace
import com.obtaren.qwnote.dinger.DingerConnectTrigger
import com.obtaren.qwnote.dinger.DingerConnectionTakeoverPrompt
import com.obtaren.qwnote.iot.IotManager
import com.obtaren.qwnote.rpc.auth.AccountService
import com.obtaren.qwnote.saas.QNSaaS
import com.obtaren.qwnote.saas.QNWebUrls
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.audiomemo.AudioMemoListFragment
import com.obtaren.qwnote.saas.recordui.MinutesRealtimeActivity
import com.obtaren.qwnote.saas.recordui.MinutesRealtimeCreateIntent
import com.obtaren.qwnote.saas.recordui.MinutesRealtimeCreateRequest
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragment
import com.obtaren.qwnote.ui.insets.setOnApplySystemBarInsetsListener
import com.obtaren.qwnote.ui.permission.QNPermissionHelper
import com.obtaren.qwnote.webview.QNWebViewModule
import com.obtaren.qwnote.saas.home.MinutesHomeFragmentKt.*
import com.obtaren.qwnote.saas.home.ViewOutlineShadowCompatKt.*
import com.obtaren.qwnote.saas.home.MinutesHomeTitleFragmentKt.*

class MinutesHomeFragment : Fragment(), MinutesRealtimeOngoingHost {

    // Scoped to this fragment's ViewModelStore, so the same instance survives configuration
    // changes; the lazy delegate defers the lookup until first use after attachment.
    private val viewModel by lazy {
        ViewModelProvider(this)[MinutesHomeViewModel::class.java]
    }
    // Holds the currently shown takeover dialog. Its dismiss listener clears it only while it is
    // still the current one, and onStop and onDestroyView dismiss it.
    private var takeoverDialog: Dialog? = null
    private var connectionPrerequisiteDialog: Dialog? = null
    // True while a runtime permission request is running. handleConnectionPrerequisite ignores new
    // prerequisites meanwhile, so no second dialog stacks. It is cleared in the permission
    // callback, or at once if the request never starts.
    private var connectionPrerequisiteRequestInFlight = false
    private var deviceDisconnectedDialog: Dialog? = null
    // Layout bottom margin of the bottom actions, captured in onViewCreated before anything
    // changes it. It is the base passed to resolveMinutesHomeBottomActionsMargin.
    private var defaultBottomActionsMargin: Int = 0
    // Latest top system bar inset, kept so renderNavigationChrome can add it to the mask height
    // when called outside the inset listener.
    private var statusBarInsetTop: Int = 0
    // Cached together with the alpha so updateScrolledNavigationTitle can skip pushing unchanged
    // values to the title fragment.
    private var scrolledNavigationTitle: CharSequence? = null
    private var scrolledNavigationTitleAlpha: Float = 0f
    // Only counts while AudioMemos content is shown; isAudioMemoSelectionMode combines both
    // conditions.
    private var audioMemoSelectionMode = false
    // While true, the bottom actions, the navigation tint and the top mask are hidden.
    private var dingTalkDataSyncing = false
    // Replaced in onCreate by the restored selection before any view exists.
    private var homeContent: MinutesHomeContent = MinutesHomeContent.Minutes(
        MinutesHomeListSelection.AllRecordings
    )
    // Starts true so the empty-device state stays hidden until onViewCreated reads the bound
    // devices.
    private var hasBoundDevice = true

    // Resolves the child fragment for homeContent by tag. It returns null if that fragment has not
    // been added yet.
    private fun currentContentFragment(): Fragment? {
        return when (val content = homeContent) {
            MinutesHomeContent.AudioMemos -> {
                childFragmentManager.findFragmentByTag(TAG_AUDIO_MEMO_LIST)
            }

            is MinutesHomeContent.Minutes -> {
                // Each selection maps to a scope and each scope to one tag, so selections sharing
                // a scope share one fragment instance.
                childFragmentManager.findFragmentByTag(getFragmentTag(getListScope(content.selection)))
            }
        }
    }

    // The when is an exhaustive expression, so a new scope value fails to compile until it has a
    // tag here.
    private fun getFragmentTag(scope: MinutesHomeListScope): String {
        return when (scope) {
            MinutesHomeListScope.ALL_RECORDINGS -> TAG_ALL_RECORDINGS_LIST
            MinutesHomeListScope.FILTERED -> TAG_FILTERED_MINUTES_LIST
        }
    }

    // Read from arguments on every access. A missing bundle or key yields true, the same default
    // as newInstance.
    private val showsHomeOverlays: Boolean get() = arguments?.getBoolean(ARG_SHOWS_HOME_OVERLAYS, true) ?: true

    internal fun currentHomeContent(): MinutesHomeContent = homeContent

    // While audio memos are shown this falls back to AllRecordings, so callers always get a list
    // selection.
    internal fun currentListSelection(): MinutesHomeListSelection =
        (homeContent as? MinutesHomeContent.Minutes)?.selection ?: MinutesHomeListSelection.AllRecordings

    internal fun currentScrolledNavigationTitle(): CharSequence? = scrolledNavigationTitle

    internal fun currentScrolledNavigationTitleAlpha(): Float = scrolledNavigationTitleAlpha

    // Leaving the audio memo page hides the selection chrome without clearing
    // audioMemoSelectionMode.
    internal val isAudioMemoSelectionMode: Boolean
        get() = homeContent == MinutesHomeContent.AudioMemos && audioMemoSelectionMode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored here, before onCreateView, so the first renderHomeContent already shows the
        // saved selection.
        homeContent = restoreHomeContent(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_minutes_home, container, false)
    }

    // Resets view-derived state so the next view starts fresh; onViewCreated recaptures the
    // default margin.
    override fun onDestroyView() {
        takeoverDialog?.dismiss()
        takeoverDialog = null
        deviceDisconnectedDialog?.dismiss()
        deviceDisconnectedDialog = null
        defaultBottomActionsMargin = 0
        audioMemoSelectionMode = false
        scrolledNavigationTitle = null
        scrolledNavigationTitleAlpha = 0f
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomActions = view.findViewById<View>(R.id.minutes_home_bottom_actions)
        // Captured before insets or the ongoing card adjust it. The cast requires a FrameLayout
        // parent.
        defaultBottomActionsMargin = (bottomActions.layoutParams as FrameLayout.LayoutParams).bottomMargin
        applyHomeSystemBarInsets(view)
        applyBottomActionShadowColors(view)
        applyOngoingRecordingHostTheme(view)
        view.findViewById<View>(R.id.minutes_home_ask).apply {
            // isInvisible hides the ask button but keeps its layout space, so the bottom row keeps
            // its shape under QWEN_WORK_APP.
            if (QNRuntime.artifact == QNRuntime.Artifact.QWEN_WORK_APP) {
                isInvisible = true
            }
            setOnClickListener {
                QNWebViewModule.open(requireContext(), QNWebUrls.getGlobalAgentUrl())
            }
        }
        // Looked up as nullable, so a layout without this button simply gets no click handler.
        view.findViewById<View?>(R.id.qwennote_home_empty_add_device)?.setOnClickListener {
            QNWebViewModule.open(requireContext(), QNWebUrls.getBindDeviceUrl())
        }
        view.findViewById<View>(R.id.minutes_home_record).setOnClickListener {
            // The view model decides whether recording can start. Only two failure results need UI
            // here; every other result, success included, needs nothing from the fragment.
            when (viewModel.startA1RealtimeMinutes()) {
                MinutesHomeRecordStartResult.DEVICE_NOT_BOUND -> showDeviceRequiredSheet()
                MinutesHomeRecordStartResult.DEVICE_DISCONNECTED -> showDeviceDisconnectedDialog()
                else -> Unit
            }
        }
        // Synchronous read. A null dinger or an empty device list gives false. Later changes
        // arrive through onDeviceAvailabilityChanged.
        hasBoundDevice = QNSaaS.dinger?.getBoundDevicesSync()?.isNotEmpty() == true
        renderEmptyDeviceState(view)
        // Observers are attached before the first render so LiveData values delivered at STARTED
        // find the view ready.
        observeViewModel()
        renderHomeContent()
    }

    // Stores a type string, plus the id and name for a Tag selection; restoreHomeContent reverses
    // this. Example: Tag("t1", "Work") saves "tag", "t1" and "Work", and AudioMemos saves only
    // "audio_memos".
    override fun onSaveInstanceState(outState: Bundle) {
        when (val content = homeContent) {
            MinutesHomeContent.AudioMemos -> {
                outState.putString(STATE_LIST_SELECTION_TYPE, SELECTION_TYPE_AUDIO_MEMOS)
            }

            is MinutesHomeContent.Minutes -> {
                val selection = content.selection
                if (selection is MinutesHomeListSelection.AllRecordings) {
                    outState.putString(STATE_LIST_SELECTION_TYPE, SELECTION_TYPE_ALL)
                } else if (selection is MinutesHomeListSelection.Favorites) {
                    outState.putString(STATE_LIST_SELECTION_TYPE, SELECTION_TYPE_FAVORITES)
                } else if (selection is MinutesHomeListSelection.Tag) {
                    outState.putString(STATE_LIST_SELECTION_TYPE, SELECTION_TYPE_TAG)
                    outState.putString(STATE_SELECTED_TAG_ID, selection.tagId)
                    outState.putString(STATE_SELECTED_TAG_NAME, selection.tagName)
                }
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Refreshed on every start, so a grant or revoke made while the fragment was stopped is
        // seen before observation resumes.
        viewModel.setBluetoothRuntimePermissionsGranted(IotManager.hasBluetoothRuntimePermissions())
        viewModel.startObserving()
    }

    // Every dialog this fragment owns is closed while it is stopped; stopObserving pairs with
    // startObserving in onStart.
    override fun onStop() {
        takeoverDialog?.dismiss()
        takeoverDialog = null
        deviceDisconnectedDialog?.dismiss()
        deviceDisconnectedDialog = null
        connectionPrerequisiteDialog?.dismiss()
        connectionPrerequisiteDialog = null
        viewModel.stopObserving()
        super.onStop()
    }

    // Lets the owner follow recording status without reaching into the view model.
    fun recordingStatus(): LiveData<MinutesRecordingStatus?> = viewModel.recordingStatus

    /**
     * Refreshes the current content fragment after the app returns to the foreground.
     */
    fun refreshMinutesAfterAppForeground() {
        // Only list and audio memo fragments refresh. A null fragment or one of another type is
        // left alone.
        val fragment = currentContentFragment()
        if (fragment is MinutesListFragment) {
            fragment.refreshMinutesAfterAppForeground()
            return
        }
        if (fragment is AudioMemoListFragment) {
            fragment.refreshAfterAppForeground()
        }
    }

    // The permission list depends on the SDK level. An empty list means nothing can be requested,
    // so the check is cancelled rather than left waiting.
    private fun requestConnectionRuntimePermissions() {
        val permissions = a1ConnectionPermissions(Build.VERSION.SDK_INT)
        if (permissions.isEmpty()) {
            viewModel.cancelConnectionPrerequisiteCheck()
            return
        }
        connectionPrerequisiteRequestInFlight = true
        // The callback reports both the current Bluetooth permission state and whether every
        // requested permission was granted.
        val started = QNPermissionHelper.requestPermissions(
            fragment = this,
            permissions = permissions.toTypedArray(),
            callback = { allGranted, _ ->
                connectionPrerequisiteRequestInFlight = false
                viewModel.onConnectionPermissionResult(
                    IotManager.hasBluetoothRuntimePermissions(),
                    allGranted,
                )
            },
        )
        // If the request could not be launched, the flag is cleared and the check cancelled, so
        // the prerequisite does not stay stuck in flight.
        if (!started) {
            connectionPrerequisiteRequestInFlight = false
            viewModel.cancelConnectionPrerequisiteCheck()
        }
    }

    internal fun onA1BindFlowStarted() {
        viewModel.onA1BindFlowStarted()
    }

    internal fun onDeviceAvailabilityChanged(hasBoundDevice: Boolean) {
        // Repeats are ignored. Without a view, only the field is stored; onViewCreated reads
        // devices again anyway.
        if (this.hasBoundDevice == hasBoundDevice) return
        this.hasBoundDevice = hasBoundDevice
        view?.let(::renderEmptyDeviceState)
    }

    internal fun onDingTalkDataSyncStateChanged(state: MinutesDingTalkDataSyncState) {
        // Any state other than Syncing clears the flag.
        dingTalkDataSyncing = state is MinutesDingTalkDataSyncState.Syncing
        view?.let {
            renderAudioMemoSelectionChrome(it)
            renderNavigationChrome(it)
        }
        // Completion is reported only when not syncing and the state is not CompletedExplanation.
        // Example: Syncing gives false, CompletedExplanation gives false, and any other state
        // gives true.
        viewModel.setDingTalkDataSyncCompleted(!dingTalkDataSyncing && state != MinutesDingTalkDataSyncState.CompletedExplanation)
    }

    override fun onRealtimeOngoingVisibilityChanged(visible: Boolean) {
        val rootView = view ?: return
        // Under QWEN_WORK_APP the card stays hidden whatever visible says.
        val showRealtimeOngoing = visible && QNRuntime.artifact != QNRuntime.Artifact.QWEN_WORK_APP
        val realtimeOngoingView = rootView.findViewById<View>(R.id.minutes_home_realtime_ongoing)
        realtimeOngoingView.isVisible = showRealtimeOngoing
        // Bottom margins and corner clipping depend on the card, so they are recomputed on every
        // change.
        updateHomeBottomLayout(rootView)
    }

    override fun onRealtimeOngoingSelected() {
        viewModel.openOngoingRecording()
    }

    internal fun requestA1BindGuide() {
        viewModel.requestA1BindGuide()
    }

    internal fun selectAllRecordings() {
        selectList(MinutesHomeListSelection.AllRecordings)
    }

    internal fun selectAudioMemos() {
        selectHomeContent(MinutesHomeContent.AudioMemos)
    }

    internal fun selectFavoriteRecordings() {
        selectList(MinutesHomeListSelection.Favorites)
    }

    internal fun selectTag(tagId: String, tagName: String) {
        // A blank id or name makes the call do nothing. Trimming makes " x " and "x" select the
        // same values.
        val normalizedTagId = tagId.trim().takeIf(String::isNotEmpty) ?: return
        val normalizedTagName = tagName.trim().takeIf(String::isNotEmpty) ?: return
        selectList(MinutesHomeListSelection.Tag(normalizedTagId, normalizedTagName))
    }

    internal fun setAudioMemoSelectionMode(enabled: Boolean) {
        // Unchanged values skip the re-render. Without a view, only the flag changes.
        if (audioMemoSelectionMode == enabled) return
        audioMemoSelectionMode = enabled
        view?.let(::renderAudioMemoSelectionChrome)
    }

    internal fun updateScrolledNavigationTitle(title: CharSequence?, alpha: Float) {
        // Clamped to 0..1, so 1.4 becomes 1. The cache still updates when the title fragment is
        // absent, and the getters return it.
        val normalizedAlpha = alpha.coerceIn(0f, 1f)
        if (scrolledNavigationTitle == title && scrolledNavigationTitleAlpha == normalizedAlpha) return
        scrolledNavigationTitle = title
        scrolledNavigationTitleAlpha = normalizedAlpha
        (childFragmentManager.findFragmentById(R.id.minutes_home_title) as? MinutesHomeTitleFragment)
            ?.renderScrolledNavigationTitle(title, normalizedAlpha)
    }

    private fun showDeviceRequiredSheet() {
        // The tag check on the parent manager keeps repeated taps from stacking sheets.
        if (parentFragmentManager.findFragmentByTag(TAG_DEVICE_REQUIRED_DIALOG) != null) return
        QNBottomSheetDialogFragment.newInstance(
            MinutesHomeDeviceRequiredSheetFragment::class.java,
        ).show(parentFragmentManager, TAG_DEVICE_REQUIRED_DIALOG)
    }

    private fun showA1GuideSteps() {
        // Checked by a literal tag name before showing the guide.
        if (parentFragmentManager.findFragmentByTag("A1GuideStepsFragment") != null) return
        A1GuideStepsFragment.show(parentFragmentManager)
    }

    private fun observeViewModel() {
        // Null values are ignored. If a discovery sheet is already showing, this returns before
        // dismissDiscoveredDevice, so the device stays pending.
        viewModel.discoveredUnboundDevice.observe(viewLifecycleOwner) { device ->
            device ?: return@observe
            if (parentFragmentManager.findFragmentByTag(TAG_A1_DISCOVERY_DIALOG) != null) return@observe
            val shownDevice = device
            QNBottomSheetDialogFragment.newInstance(
                A1DiscoverySheetFragment::class.java,
                A1DiscoverySheetFragment.newArguments(
                    sn = shownDevice.sn,
                    mac = shownDevice.mac,
                    devServId = shownDevice.type.devServId?.toIntOrNull(16),
                ),
            ).show(parentFragmentManager, TAG_A1_DISCOVERY_DIALOG)
            // Cleared after showing so the retained value is not shown again when a new view
            // re-observes.
            viewModel.dismissDiscoveredDevice()
        }
        // consume() yields the prompt only once, so a re-delivered event does not reopen the
        // dialog.
        viewModel.connectionTakeoverPrompt.observe(viewLifecycleOwner) { event ->
            event.consume()?.let(::showConnectionTakeoverDialog)
        }
        viewModel.recordDeviceNickname.observe(viewLifecycleOwner) { nickname ->
            val recordButton = requireView().findViewById<View>(R.id.minutes_home_record)
            // A blank or null nickname falls back to the generic connect description.
            recordButton.contentDescription = if (nickname.isNullOrBlank()) {
                getString(R.string.qwennote_home_device_required_connect)
            } else {
                getString(R.string.qwennote_home_record_content_description, nickname)
            }
            // The icon is dimmed to 0.4 without a ready device. This only updates when the
            // nickname value is emitted.
            requireView().findViewById<View>(R.id.minutes_home_record_icon).alpha =
                if (viewModel.hasReadyRecordDevice()) 1f else 0.4f
        }
        viewModel.activeDingerRecording.observe(viewLifecycleOwner) { active ->
            requireView().findViewById<View>(R.id.minutes_home_record).isVisible = active == null
        }
        viewModel.realtimeOpenRequest.observe(viewLifecycleOwner) { event ->
            event.consume()?.let { request -> showRealtimeMinutesActivity(request.createRequest) }
        }
        // Null means there is no pending prerequisite.
        viewModel.connectionPrerequisite.observe(viewLifecycleOwner) { item ->
            item ?: return@observe
            handleConnectionPrerequisite(item)
        }
        viewModel.a1BindGuideRequest.observe(viewLifecycleOwner) { event ->
            event.consume() ?: return@observe
            showA1GuideSteps()
        }
    }

    private fun handleConnectionPrerequisite(prerequisite: A1ConnectionPrerequisite) {
        // Ignored while a permission request is in flight. Only REQUEST_RUNTIME_PERMISSIONS leads
        // to UI here.
        if (connectionPrerequisiteRequestInFlight) return
        when (prerequisite) {
            A1ConnectionPrerequisite.REQUEST_RUNTIME_PERMISSIONS -> {
                // Android 12 (S) introduced the Bluetooth runtime permissions, so older versions
                // get the location explanation instead.
                val type = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    DingerConnectionPermissionDialogType.BLUETOOTH_PERMISSION
                } else {
                    DingerConnectionPermissionDialogType.LOCATION
                }
                showConnectionPermissionDialog(type)
            }

            else -> Unit
        }
    }

    private fun showConnectionPermissionDialog(type: DingerConnectionPermissionDialogType) {
        // A dialog already showing is kept. onContinue clears the reference before requesting
        // permissions; onDismiss cancels the check.
        if (connectionPrerequisiteDialog?.isShowing == true) return
        connectionPrerequisiteDialog = DingerConnectionPermissionDialog.show(
            context = requireContext(),
            type = type,
            onContinue = {
                connectionPrerequisiteDialog = null
                requestConnectionRuntimePermissions()
            },
            onDismiss = {
                connectionPrerequisiteDialog = null
                viewModel.cancelConnectionPrerequisiteCheck()
            },
        )
    }

    // A showing dialog is replaced only for a MANUAL trigger; other triggers leave it in place.
    // Without a dinger, nothing is shown.
    private fun showConnectionTakeoverDialog(prompt: DingerConnectionTakeoverPrompt) {
        val existingDialog = takeoverDialog
        if (existingDialog?.isShowing == true) {
            if (prompt.trigger != DingerConnectTrigger.MANUAL) return
            existingDialog.dismiss()
        }
        val context = requireContext()
        val dinger = QNSaaS.dinger ?: return
        val connectedPhone = prompt.connectedPhone
        val dialog = DingerDeviceTakeOverDialog.show(
            context = context,
            dinger = dinger,
            takeover = prompt,
            onOpenTrustedDeviceManagement = {
                QNWebViewModule.open(
                    context,
                    QNWebUrls.getTrustedDeviceManagementUrl(
                        connectedPhone.deviceId,
                        AccountService.getInstance().currentAccountId(),
                    ),
                )
            },
        )
        // The identity check matters because dismissing the previous dialog above runs its
        // listener, which nulls the field before it is reassigned below; a late listener from an
        // old dialog cannot clear a newer one.
        dialog.setOnDismissListener {
            if (takeoverDialog === dialog) {
                takeoverDialog = null
            }
        }
        takeoverDialog = dialog
    }

    // Uses the card's declared layout height rather than a measured one. Example: height 64 and
    // radius 16 give a background 80 tall behind the content's rounded corners, with content and
    // bottom actions lifted by 64. When hidden, all of these become zero and the outlines are
    // reset.
    private fun updateHomeBottomLayout(rootView: View) {
        val realtimeOngoingView = rootView.findViewById<View>(R.id.minutes_home_realtime_ongoing)
        val realtimeShown = realtimeOngoingView.isVisible
        val realtimeHeight = realtimeOngoingView.layoutParams.height
        val realtimeCornerRadius =
            resources.getDimensionPixelSize(R.dimen.minutes_home_realtime_ongoing_corner_radius)
        val ongoingBackgroundView = rootView.findViewById<View>(R.id.minutes_home_ongoing_background)
        ongoingBackgroundView.isVisible = realtimeShown
        ongoingBackgroundView.updateLayoutParams<FrameLayout.LayoutParams> {
            height =
                if (realtimeShown) realtimeHeight + realtimeCornerRadius else 0
        }
        val contentView = rootView.findViewById<View>(R.id.minutes_home_content)
        contentView.updateLayoutParams<FrameLayout.LayoutParams> {
            bottomMargin = if (realtimeShown) realtimeHeight else 0
        }
        updateOngoingBottomCorners(contentView, realtimeShown, realtimeCornerRadius)
        val bottomActionsView =
            rootView.findViewById<View>(R.id.minutes_home_bottom_actions)
        bottomActionsView.updateLayoutParams<FrameLayout.LayoutParams> {
            bottomMargin = resolveMinutesHomeBottomActionsMargin(
                defaultBottomActionsMargin,
                realtimeHeight,
                realtimeShown,
            )
        }
        updateOngoingBottomCorners(bottomActionsView, realtimeShown, realtimeCornerRadius)
    }

    // When visible, the outline starts at minus the radius, so its top corners fall outside the
    // view and only the bottom corners are clipped. When hidden, clipping is off and the
    // background outline is restored.
    private fun updateOngoingBottomCorners(view: View, visible: Boolean, cornerRadius: Int) {
        // Round bottom corners only when the ongoing card is visible.
        view.clipToOutline = visible
        view.outlineProvider = if (visible) {
            object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // Extend the rounded clip above the top so only the bottom corners are rounded.
                    outline.setRoundRect(
                        0,
                        -cornerRadius,
                        view.width,
                        view.height,
                        cornerRadius.toFloat(),
                    )
                }
            }
        } else {
            ViewOutlineProvider.BACKGROUND
        }
        // Forces the provider to run again, since a new provider alone does not rebuild the
        // outline.
        view.invalidateOutline()
    }

    // The base padding, margins and height are captured once, so each inset pass adds to the
    // originals instead of piling up. Example: top padding 12 and inset 24 always give 36.
    private fun applyHomeSystemBarInsets(rootView: View) {
        val contentView = rootView.findViewById<View>(R.id.minutes_home_content)
        val contentTopPadding = contentView.paddingTop
        val titleView = rootView.findViewById<View>(R.id.minutes_home_title)
        val titleTopMargin = (titleView.layoutParams as FrameLayout.LayoutParams).topMargin
        val navigationSurfaceView = rootView.findViewById<View>(R.id.minutes_home_navigation_surface)
        val navigationSurfaceHeight = navigationSurfaceView.layoutParams.height
        val navigationEdgeView = rootView.findViewById<View>(R.id.minutes_home_navigation_edge)
        val navigationEdgeTopMargin =
            (navigationEdgeView.layoutParams as FrameLayout.LayoutParams).topMargin
        setOnApplySystemBarInsetsListener(rootView) { _, insets ->
            statusBarInsetTop = insets.top
            contentView.updatePadding(top = contentTopPadding + insets.top)
            titleView.updateLayoutParams<FrameLayout.LayoutParams> {
                topMargin = titleTopMargin + insets.top
            }
            navigationSurfaceView.updateLayoutParams<FrameLayout.LayoutParams> {
                height = navigationSurfaceHeight + insets.top
            }
            navigationEdgeView.updateLayoutParams<FrameLayout.LayoutParams> {
                topMargin = navigationEdgeTopMargin + insets.top
            }
            // Re-rendered because the mask height includes statusBarInsetTop.
            renderNavigationChrome(rootView)
        }
    }

    // Gives the ask and record buttons the same shadow color through the compat helper.
    private fun applyBottomActionShadowColors(rootView: View) {
        val shadowColor =
            rootView.context.getColor(R.color.minutes_home_bottom_action_shadow_color)
        setOutlineShadowColorsCompat(
            rootView.findViewById(R.id.minutes_home_ask),
            shadowColor,
            0,
        )
        setOutlineShadowColorsCompat(
            rootView.findViewById(R.id.minutes_home_record),
            shadowColor,
            0,
        )
    }

    // Only under QWEN_WORK_APP does the ongoing background get the base surface color.
    private fun applyOngoingRecordingHostTheme(rootView: View) {
        if (QNRuntime.artifact != QNRuntime.Artifact.QWEN_WORK_APP) return
        val backgroundColor =
            rootView.context.getColor(com.obtaren.qwnote.ui.R.color.qwennote_bg_surface_base)
        rootView.findViewById<View>(R.id.minutes_home_ongoing_background)
            .setBackgroundColor(backgroundColor)
    }

    // Bottom actions hide during selection or sync. The title fragment's device entry is
    // suppressed only in selection mode, and is skipped if that fragment is absent.
    private fun renderAudioMemoSelectionChrome(rootView: View) {
        val selectionMode = isAudioMemoSelectionMode
        rootView.findViewById<View>(R.id.minutes_home_bottom_actions).isVisible =
            !selectionMode && !dingTalkDataSyncing
        (childFragmentManager.findFragmentById(R.id.minutes_home_title) as? MinutesHomeTitleFragment)
            ?.setDeviceEntrySuppressed(selectionMode)
    }

    private fun selectList(selection: MinutesHomeListSelection) {
        selectHomeContent(MinutesHomeContent.Minutes(selection))
    }

    // The same content is a no-op. Without a view, only the field changes and onViewCreated
    // renders it later.
    private fun selectHomeContent(content: MinutesHomeContent) {
        if (homeContent == content) return
        homeContent = content
        if (view != null) {
            renderHomeContent()
        }
    }

    // Chrome is rendered first, and the scrolled title is reset so the previous page's title does
    // not linger.
    private fun renderHomeContent() {
        val rootView = view ?: return
        renderNavigationChrome(rootView)
        renderAudioMemoSelectionChrome(rootView)
        updateScrolledNavigationTitle(null, 0f)
        when (val content = homeContent) {
            MinutesHomeContent.AudioMemos -> {
                showContentFragment(TAG_AUDIO_MEMO_LIST) {
                    AudioMemoListFragment.newHomeInstance()
                }
            }

            is MinutesHomeContent.Minutes -> {
                // An existing fragment for this scope receives the new selection before it is
                // shown. A freshly created one is given only the scope here.
                val scope = getListScope(content.selection)
                val tag = getFragmentTag(scope)
                (childFragmentManager.findFragmentByTag(tag) as? MinutesListFragment)
                    ?.setListSelection(content.selection)
                showContentFragment(tag) {
                    MinutesListFragment.newInstance(scope)
                }
            }
        }
    }

    // The empty-device view and the content are mutually exclusive, and the empty view appears
    // only under QWEN_WORK_APP with no bound device.
    private fun renderEmptyDeviceState(rootView: View) {
        val showEmptyDeviceState =
            QNRuntime.artifact == QNRuntime.Artifact.QWEN_WORK_APP && !hasBoundDevice
        rootView.findViewById<View>(R.id.minutes_home_empty_device).isVisible = showEmptyDeviceState
        rootView.findViewById<View>(R.id.minutes_home_content).isVisible = !showEmptyDeviceState
    }

    // nonDefault is true for any Minutes selection except AllRecordings, and false for AudioMemos.
    private fun renderNavigationChrome(rootView: View) {
        val content = homeContent as? MinutesHomeContent.Minutes
        val selection = content?.selection
        val nonDefault = content != null &&
            selection != null &&
            selection != MinutesHomeListSelection.AllRecordings
        val dalriNiaApp = QNRuntime.artifact == QNRuntime.Artifact.QWEN_WORK_APP
        // Under QWEN_WORK_APP the tint shows whenever not syncing. Otherwise it also needs
        // overlays enabled and a non-default selection.
        val showNavigationTint = if (dalriNiaApp) !dingTalkDataSyncing else {
            showsHomeOverlays && nonDefault && !dingTalkDataSyncing
        }
        rootView.findViewById<View>(R.id.minutes_home_navigation_surface).isVisible =
            showNavigationTint
        rootView.findViewById<View>(R.id.minutes_home_navigation_edge).isVisible =
            showNavigationTint
        // The mask never shows under QWEN_WORK_APP. For a non-default selection its height is the
        // tint dimension plus the inset, for example 56 + 24 = 80; otherwise it uses the gradient
        // dimension alone.
        rootView.findViewById<View>(R.id.minutes_home_top_navigation_mask).apply {
            isVisible = showsHomeOverlays && !dingTalkDataSyncing && !dalriNiaApp
            updateLayoutParams<FrameLayout.LayoutParams> {
                height = resources.getDimensionPixelSize(
                    if (nonDefault) {
                        R.dimen.minutes_home_navigation_tint_without_status_height
                    } else {
                        R.dimen.minutes_home_all_recordings_gradient_height
                    },
                ) + if (nonDefault) statusBarInsetTop else 0
            }
        }
        rootView.findViewById<View>(R.id.minutes_home_bottom_fade).isVisible = showsHomeOverlays
    }

    // Logs around startActivity; if the launch throws, the success line is never written. A null
    // request opens the page without a create intent.
    private fun showRealtimeMinutesActivity(request: MinutesRealtimeCreateRequest? = null) {
        QNTrace.i(TRACE_MODULE, TRACE_TAG, "[openRealtimePage] start hasCreateRequest=${request != null} deviceId=${request?.request?.deviceId.orEmpty()}")
        startActivity(
            MinutesRealtimeActivity.newIntent(
                context = requireContext(),
                createIntent = request?.let { MinutesRealtimeCreateIntent.from(it) },
            ),
        )
        QNTrace.i(TRACE_MODULE, TRACE_TAG, "[openRealtimePage] success hasCreateRequest=${request != null}")
    }

    // Reuses a fragment by tag or creates one. One transaction then adds every content fragment
    // that is missing, shows and resumes the target, and hides the rest capped at STARTED.
    // Example: switching from all recordings to audio memos hides the all list at STARTED and adds
    // and resumes the memo list. commit() runs asynchronously.
    private fun showContentFragment(
        tag: String,
        createFragment: () -> Fragment,
    ) {
        val fragment = childFragmentManager.findFragmentByTag(tag) ?: createFragment()
        val targetFragments = contentFragmentTags
            .mapNotNull { fragmentTag ->
                childFragmentManager.findFragmentByTag(fragmentTag)?.let { fragmentTag to it }
            }
            .toMutableList()
        // Appends the target when it is not yet among the found fragments, which covers a freshly
        // created one or a tag outside contentFragmentTags.
        if (targetFragments.none { (fragmentTag, _) -> fragmentTag == tag }) {
            targetFragments += tag to fragment
        }
        childFragmentManager.beginTransaction().apply {
            targetFragments.forEach { (fragmentTag, targetFragment) ->
                if (!targetFragment.isAdded) {
                    add(R.id.minutes_home_list_container, targetFragment, fragmentTag)
                }
                // Only the selected content is shown and resumed; the others stay hidden at STARTED.
                if (fragmentTag == tag) {
                    show(targetFragment)
                    setMaxLifecycle(targetFragment, Lifecycle.State.RESUMED)
                } else {
                    hide(targetFragment)
                    setMaxLifecycle(targetFragment, Lifecycle.State.STARTED)
                }
            }
        }.commit()
    }

    // A dialog already showing is not duplicated.
    private fun showDeviceDisconnectedDialog() {
        if (deviceDisconnectedDialog?.isShowing == true) return
        deviceDisconnectedDialog = MinutesHomeDeviceDisconnectedDialog.INSTANCE.show(
            requireContext(),
            viewModel.currentRecordDeviceType(),
        )
    }

    // A missing bundle or an unknown type, "all" included, gives AllRecordings. A saved tag with a
    // missing or blank id or name also falls back to AllRecordings.
    private fun restoreHomeContent(savedInstanceState: Bundle?): MinutesHomeContent {
        return when (savedInstanceState?.getString(STATE_LIST_SELECTION_TYPE)) {
            SELECTION_TYPE_FAVORITES -> MinutesHomeContent.Minutes(
                MinutesHomeListSelection.Favorites
            )
            SELECTION_TYPE_TAG -> {
                val tagId = savedInstanceState
                    ?.getString(STATE_SELECTED_TAG_ID)
                    ?.trim()
                    ?.takeIf(String::isNotEmpty)
                val tagName = savedInstanceState
                    ?.getString(STATE_SELECTED_TAG_NAME)
                    ?.trim()
                    ?.takeIf(String::isNotEmpty)
                if (tagId == null || tagName == null) {
                    MinutesHomeContent.Minutes(MinutesHomeListSelection.AllRecordings)
                } else {
                    MinutesHomeContent.Minutes(
                        MinutesHomeListSelection.Tag(tagId = tagId, tagName = tagName)
                    )
                }
            }
            SELECTION_TYPE_AUDIO_MEMOS -> MinutesHomeContent.AudioMemos
            else -> MinutesHomeContent.Minutes(MinutesHomeListSelection.AllRecordings)
        }
    }

    companion object {
        const val TAG_ALL_RECORDINGS_LIST = "MinutesHomeAllRecordingsList"
        const val TAG_FILTERED_MINUTES_LIST = "MinutesHomeFilteredMinutesList"
        const val TAG_AUDIO_MEMO_LIST = "MinutesHomeAudioMemoList"
        /**
         * Every tag showContentFragment manages; any content fragment found under these tags is
         * hidden when another is selected.
         */
        val contentFragmentTags = listOf(
            TAG_ALL_RECORDINGS_LIST,
            TAG_FILTERED_MINUTES_LIST,
            TAG_AUDIO_MEMO_LIST,
        )
        const val TAG_DEVICE_REQUIRED_DIALOG = "MinutesHomeDeviceRequiredDialog"
        const val TAG_A1_DISCOVERY_DIALOG = "A1DiscoveryDialog"
        const val STATE_LIST_SELECTION_TYPE = "minutes_home_list_selection_type"
        const val STATE_SELECTED_TAG_ID = "minutes_home_selected_tag_id"
        const val STATE_SELECTED_TAG_NAME = "minutes_home_selected_tag_name"
        const val SELECTION_TYPE_ALL = "all"
        const val SELECTION_TYPE_FAVORITES = "favorites"
        const val SELECTION_TYPE_TAG = "tag"
        const val SELECTION_TYPE_AUDIO_MEMOS = "audio_memos"
        private const val TRACE_MODULE = "RealtimeMinutes"
        const val TRACE_TAG = "MinutesHome"
        private const val ARG_SHOWS_HOME_OVERLAYS = "shows_home_overlays"

        /**
         * The Java annotations allow a static call with no argument, which gives overlays on.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(showsHomeOverlays: Boolean = true): MinutesHomeFragment {
            return MinutesHomeFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_SHOWS_HOME_OVERLAYS, showsHomeOverlays)
                }
            }
        }
    }
}
