/*
 * Hosts the signed-in home screen in one FrameLayout and swaps its whole content between a loading
 * view, a login-failure view and the empty-state page with its chat view, following the status
 * that HomeStateHolder reports to renderHomeStatus. onCreate binds the fragment to the workspace
 * generation current at creation, and onViewCreated builds the state holders for that session,
 * subscribes to them and claims the activity's navigation scope. Navigation requests go through
 * the shared HomeNavigationState keyed by originScope, and currentNavigationScope drops that claim
 * once the activity has moved to another scope. Activity-result launchers are registered as fields
 * and pair each launch with a single pending slot (camera URI, analytics, callback) that the
 * result handler reads and clears. onDestroyView releases everything, first handing restorable
 * state to HomeStateHolder when the activity is only being recreated.
 */
package cn.dalrinia.mobile.android.biz.home

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.bootstrap.ApplicationDependencies
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertAction
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertView
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.SessionScope
import cn.dalrinia.mobile.android.base.session.LeaseState
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownRegistry
import cn.dalrinia.mobile.android.base.session.StartupDestination
import cn.dalrinia.mobile.android.base.ui.BaseFragment
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentFailure
import cn.dalrinia.mobile.android.biz.chat.model.ConversationOpenMode
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.chat.ui.ChatAttachmentSource
import cn.dalrinia.mobile.android.biz.chat.ui.ChatComposerFeatureDestination
import cn.dalrinia.mobile.android.biz.chat.ui.ConversationView
import cn.dalrinia.mobile.android.biz.composerpicker.ComposerPickerCoordinator
import cn.dalrinia.mobile.android.biz.composerpicker.ComposerPickerKind
import cn.dalrinia.mobile.android.biz.composerpicker.PickerDestination
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.SidebarHostPage
import cn.dalrinia.mobile.android.biz.conversationdirectory.state.ConversationDirectoryStateHolder
import cn.dalrinia.mobile.android.biz.home.remote.HomeRemoteSurface
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteDisplayState
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteEntryCoordinator
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteEntryStateHolder
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteHomeActivity
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteOpenResult
import cn.dalrinia.mobile.android.biz.remotetask.adapter.RemoteAccountAccess
import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentPicker
import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentSourceOwner
import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentSourceStore
import cn.dalrinia.mobile.android.biz.remotetask.history.RemoteHistoryController
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledTasksActivity
import cn.dalrinia.mobile.android.biz.settings.ProfileSettingsView
import cn.dalrinia.mobile.android.biz.settings.RustSettingsAdapter
import cn.dalrinia.mobile.android.biz.settings.SettingsSheetHost
import cn.dalrinia.mobile.android.biz.settings.SettingsStateHolder
import cn.dalrinia.mobile.android.biz.settings.UserFeedbackScreenshotPrompt
import cn.dalrinia.mobile.android.biz.sidebarfeatures.ExtensionPageOpening
import cn.dalrinia.mobile.android.biz.sidebarfeatures.SidebarFeatureDestination
import cn.dalrinia.mobile.android.biz.sidebarfeatures.SidebarFeatureLauncher
import cn.dalrinia.mobile.android.biz.workspace.SeatGuidanceAlertHost as SeatGuidanceBanner
import cn.dalrinia.mobile.android.biz.workspace.SeatGuidanceStateHolder
import cn.dalrinia.mobile.android.biz.workspace.WorkspaceDirectoryAdapter
import com.alibaba.dalrinia.core.ChatAttachmentPickOutcome
import com.alibaba.dalrinia.core.ChatAttachmentType
import com.alibaba.dalrinia.core.ChatPermissionOutcome
import com.alibaba.dalrinia.core.ChatPermissionType
import com.alibaba.dalrinia.core.QWChatComposerAnalytics
import com.alibaba.dalrinia.core.HomeRecommendationsSubscription as RecommendationExecutor
import com.alibaba.dalrinia.core.RecommendationOverlay
import com.alibaba.dalrinia.core.remainingSelectableAttachments as remainingAttachmentSlots
import com.obtaren.qwnote.saas.home.MinutesRecordingStatus
import java.io.File
import java.util.Locale
import com.alibaba.dalrinia.core.ChatEvent2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AudioMemoDispatcher
import unnamed.ChatPhotoSelectionHost
import unnamed.ComposerReferenceOwner as ComposerPickerOwner
import unnamed.FeedbackBridgeHolder
import unnamed.FeedbackViewModel
import unnamed.FeedbackViewModelFactory
import unnamed.HomeNavigationRequest
import unnamed.HomeNavigationRequests
import unnamed.MinutesRecordingMonitor
import unnamed.PermissionSettingsReturnMarker
import unnamed.DesktopRemoteSessionRef as RemoteDetailSnapshot
import unnamed.LoginSessionHost
import unnamed.ScreenCaptureSupport
import unnamed.AdminMembersUrlBuilder
import unnamed.SessionBinding
import unnamed.SessionLease
import unnamed.SettingsReturnMarker
import unnamed.LoginStartup as SharedSessionHandle
import unnamed.StartupSnapshot as StartupRoute
import unnamed.closeQuietly
import unnamed.withQwenNoteLaunch
import cn.dalrinia.mobile.android.biz.home.installHomeRecommendations as installRecommendations

/**
 * Most fields are nullable because they hold session state that is set in onViewCreated and
 * cleared in onDestroyView; callbacks that outlive the view check them and the page identity
 * before they act.
 */
class HomeFragment : BaseFragment() {
    companion object {
        /**
         * Used as the SharedPreferences file name, so the "camera permission was requested" flag
         * survives a process restart, where the saved-state Bundle would not.
         */
        private const val CAMERA_PERMISSION_PREFS_KEY = "home.camera_permission"
        /**
         * Bundle key for the chat camera's output URI, so a TakePicture result that arrives after
         * recreation can still find its file.
         */
        private const val SP_PENDING_CAMERA_URI = "chat.pending_camera_uri"
        /**
         * Bundle key for the avatar camera's output URI, which is kept apart from the chat one so
         * the two flows never take each other's file.
         */
        private const val SP_PENDING_HOME_CAMERA_URI = "avatar.pending_camera_uri"
        /**
         * Serves as both the SharedPreferences key and the Bundle key; onCreate ORs the two
         * sources together.
         */
        private const val CAMERA_PERMISSION_REQUESTED_KEY = "home.camera_permission_requested"
        /**
         * Cap on feedback screenshots; pickers receive 3 minus the view model's current count, so
         * with 1 attached only 2 more are offered or delivered.
         */
        private const val MAX_FEEDBACK_IMAGES = 3
        /**
         * Background shared by the root container, the loading view and the login-failure view, so
         * swapping content does not flash a different colour.
         */
        private val backgroundColorRes = R.color.qw_bg_normal
    }

    /**
     * Created with the fragment and not with the view: onDestroyView only detaches it, and
     * onDestroy closes it.
     */
    private val remoteAttachmentPicker = RemoteAttachmentPicker(this)
    /**
     * Holds at most one outstanding storage request; requestStoragePermission answers false to a
     * second caller instead of overwriting this one.
     */
    private var storagePermissionCallback: ((Boolean) -> Unit)? = null
    /**
     * Output URI of the avatar camera, set just before launch and read and cleared by
     * avatarCameraLauncher.
     */
    private var pendingHomeCameraUri: Uri? = null
    /**
     * Set once the note home activity has been started; onStop clears it and restores the page's
     * note entry.
     */
    private var qwenNoteOpened: Boolean = false
    private var settingsStateHolder: SettingsStateHolder? = null
    private var feedbackViewModel: FeedbackViewModel? = null
    private var settingsSheet: SettingsSheetHost? = null
    internal val settingsSheetHost: SettingsSheetHost? get() = settingsSheet
    /**
     * One-shot remote detail restore taken from HomeStateHolder's configuration;
     * restoreRemoteDetail consumes it whether or not it applies.
     */
    private var pendingHistoryRestore: PendingHistoryRestore? = null
    /**
     * Whether the sidebar had rows on screen before recreation; showEmptyStatePage or
     * takePendingPresentedRows reads it once and resets it to false.
     */
    private var pendingPresentedRows: Boolean = false
    internal var qwenNoteEntry: QwenNoteEntryStateHolder? = null
    private var sessionRegistry: SignedInResourceShutdownRegistry? = null
    /**
     * The session id taken from sessionBinding in onViewCreated; many callbacks return early when
     * it is null, which is the case before onViewCreated and after onDestroyView.
     */
    private var sessionId: Long? = null
    /**
     * Made in onCreate against the workspace generation current then; isSessionBound compares it
     * with the application's present generation.
     */
    private var sessionBinding: SessionBinding? = null
    internal var navigationState: HomeNavigationState? = null
    /**
     * The activity's navigation scope at onViewCreated; currentNavigationScope sets it to null as
     * soon as the activity reports another scope.
     */
    private var originScope: HomeNavigationScope? = null
    /**
     * Subscription that runs executePendingNavigation; it is closed in onPause and made again in
     * onResume and after a new page is shown.
     */
    private var navigationRegistration: AutoCloseable? = null
    /**
     * Output URI for the chat camera; it is cleared by cameraLauncher and by a failed launch in
     * openCamera.
     */
    private var pendingCameraUri: Uri? = null
    /**
     * Per-source analytics slots: each is set when its picker is launched and taken by
     * stageAttachments when the result arrives, so every result is reported once with the
     * analytics that started it.
     */
    private var localPickAnalytics: QWChatComposerAnalytics? = null
    private var albumPickAnalytics: QWChatComposerAnalytics? = null
    private var cameraPickAnalytics: QWChatComposerAnalytics? = null
    /**
     * Analytics captured by requestCameraPermissionFor and passed on to openCamera once the
     * permission result arrives.
     */
    private var permissionAnalytics: QWChatComposerAnalytics? = null
    /**
     * Needed by isCameraPermanentlyDenied, because shouldShowRequestPermissionRationale is also
     * false before the first request.
     */
    private var cameraPermissionRequested: Boolean = false
    /**
     * The alert on screen, if any; showPermissionAlert returns while it is set, so only one alert
     * is shown at a time.
     */
    private var permissionAlert: QWAlertView? = null
    private var screenCaptureCallback: Activity.ScreenCaptureCallback? = null
    /**
     * Kept apart from screenCaptureCallback so registration is tried once per resume and
     * unregistration only runs after a successful register.
     */
    private var screenCaptureRegistered: Boolean = false
    internal var contentContainer: FrameLayout? = null
    private var homeStateHolder: HomeStateHolder? = null
    internal var conversationStateHolder: ConversationStateHolder? = null
    private var pageAnalytics: QWChatComposerAnalytics? = null
    internal var overlayView: RecommendationOverlay? = null
    internal var executor: RecommendationExecutor? = null
    private var directoryStateHolder: ConversationDirectoryStateHolder? = null
    private var homeSubscription: AutoCloseable? = null
    private var settingsSubscription: AutoCloseable? = null
    private var seatGuidanceSubscription: AutoCloseable? = null
    private var startupSubscription: AutoCloseable? = null
    private var sessionScope: SessionScope? = null
    private var sessionLease: SessionLease? = null
    private var sessionHandle: SharedSessionHandle? = null
    private var seatGuidanceStateHolder: SeatGuidanceStateHolder? = null
    private var seatGuidanceBanner: SeatGuidanceBanner? = null
    /**
     * Set at the end of onViewCreated, which already calls refreshAccess, so the first onResume
     * skips a second refresh.
     */
    private var skipNextResume: Boolean = false
    internal var emptyStatePage: EmptyStatePageView? = null
    /**
     * The page that asked for the microphone; a permission result reaches a page only while that
     * page is still emptyStatePage.
     */
    private var secondaryPage: EmptyStatePageView? = null
    /**
     * An audio permission result that arrived while the fragment was not resumed; onResume
     * delivers it.
     */
    private var pendingPermissionResult: Boolean? = null
    internal var composerPicker: ComposerPickerCoordinator? = null
    internal var remoteSurface: HomeRemoteSurface? = null
    internal var remoteHistory: RemoteHistoryController? = null

    /**
     * The callback is cleared before it runs, so the callback can itself start a new storage
     * request.
     */
    private val storagePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val callback = storagePermissionCallback
        storagePermissionCallback = null
        callback?.invoke(granted)
    }

    /**
     * Transition prepared by openQwenNote from the page; startQwenNoteHome passes it to the note
     * activity's intent.
     */
    private var navigationTransition: HomeNavigationTransition = HomeNavigationTransition.DIRECT

    /** 截屏反馈提示的单次门控。 */
    private val screenshotPrompt = UserFeedbackScreenshotPrompt()

    /**
     * A cancelled or failed pick yields an empty list; stageAttachments still runs so the cancel
     * is reported, but nothing is imported.
     */
    private val fileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uris = if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { renderConversationChrome(it) } ?: emptyList()
        } else {
            emptyList()
        }
        val source = ChatAttachmentType.LOCAL
        stageAttachments(source, uris)
        if (uris.isNotEmpty()) {
            importAttachmentUris(uris, source)
        }
    }

    /** `GetMultipleContents` 作为文件选择器启动失败时的兜底。 */
    private val genericFileLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        val source = ChatAttachmentType.LOCAL
        stageAttachments(source, uris)
        if (uris.isNotEmpty()) {
            importAttachmentUris(uris, source)
        }
    }

    /** 聊天主页「相册」入口。 */
    private val photoSelection = ChatPhotoSelectionHost(
        this,
        { requireContext() },
        ::launchContentFallback,
        { uris: List<Uri> ->
            val source = ChatAttachmentType.ALBUM
            stageAttachments(source, uris)
            if (uris.isNotEmpty()) {
                importAttachmentUris(uris, source)
            }
        },
    )

    /**
     * Only an OK result with data delivers URIs to settings; a cancel changes nothing.
     */
    private val feedbackPhotosLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { intent ->
                deliverUrisToSettings(renderConversationChrome(intent))
            }
        }
    }

    private val feedbackContentLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        deliverUrisToSettings(uris)
    }

    /**
     * The pending URI is read and cleared first, then the result is staged (a failure is reported
     * as a cancel), and on failure the empty output file behind the URI is deleted.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val uri = pendingCameraUri
        pendingCameraUri = null
        val cameraUris = if (success && uri != null) listOf(uri) else emptyList()
        val source = ChatAttachmentType.CAMERA
        stageAttachments(source, cameraUris, "camera.jpg")
        if (!success || uri == null) {
            uri?.let { requireContext().contentResolver.delete(it, null, null) }
            return@registerForActivityResult
        }
        importAttachmentUris(cameraUris, source, "camera.jpg")
    }

    /**
     * Records and persists that the system dialog was shown, then hands the taken analytics to
     * openCamera so the eventual pick is reported against the flow that asked.
     */
    private val chatCameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        cameraPermissionRequested = true
        persistCameraPermissionRequested()
        val permissionMetrics = permissionAnalytics
        permissionAnalytics = null
        permissionMetrics?.onPermissionResult(
            ChatPermissionType.CAMERA,
            if (granted) ChatPermissionOutcome.GRANTED else ChatPermissionOutcome.DENIED,
        )
        if (granted) {
            openCamera(permissionMetrics)
        } else {
            showCameraPermissionSettingsPrompt()
        }
    }

    /**
     * The result goes only to the page that asked, and only if that page is still the current
     * page; while paused it is stashed for onResume, and for a stale page both fields are cleared.
     */
    private val audioPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val targetPage = secondaryPage
        if (targetPage != null && targetPage === emptyStatePage) {
            if (isResumed) {
                secondaryPage = null
                targetPage.setAudioPermissionResult(granted)
            } else {
                pendingPermissionResult = granted
            }
        } else {
            secondaryPage = null
            pendingPermissionResult = null
        }
    }

    /**
     * Results go to the settings sheet if one exists; with no sheet they are dropped.
     */
    private val settingsPermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { results ->
        settingsSheet?.deliverPermissionResults(results)
    }

    /**
     * Only the first URI (data) is used, because an avatar takes one image.
     */
    private val avatarPickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let(::handleAvatarUri)
        }
    }

    private val avatarContentLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            handleAvatarUri(uri)
        }
    }

    /**
     * On a successful shot the URI goes to handleAvatarUri; otherwise the empty output file is
     * deleted, and any delete error is ignored.
     */
    private val avatarCameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val uri = pendingHomeCameraUri
        pendingHomeCameraUri = null
        if (success && uri != null) {
            handleAvatarUri(uri)
        } else if (uri != null) {
            runCatching { requireContext().contentResolver.delete(uri, null, null) }
        }
    }

    /**
     * Same bookkeeping as the chat permission launcher, but it leads to the avatar camera and
     * carries no analytics.
     */
    private val avatarCameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        cameraPermissionRequested = true
        persistCameraPermissionRequested()
        if (granted) {
            openAvatarCamera()
        } else {
            showCameraPermissionSettingsPrompt()
        }
    }

    override fun getTransactionTag(): String = "home"

    /**
     * Checked in priority order: settings sheet, remote sheet, the page itself, an open remote
     * history detail (which goes back to its list), and finally the remote surface; the first one
     * that handles it consumes the back press.
     */
    override fun shouldInterceptBackPress(): Boolean {
        if (settingsSheet?.handleBackPress() == true) {
            return true
        }
        if (remoteSurface?.isSheetVisibleForBack() == true) {
            return true
        }
        if (emptyStatePage?.handleBackPress() == true) {
            return true
        }
        val history = remoteHistory
        if (history != null) {
            val detailState = history.getUiState()
            if (detailState != null && detailState.detailVisible) {
                history.returnToList()
                return true
            }
        }
        return remoteSurface?.handleBackPress() == true
    }

    /**
     * Builds a picker coordinator tied to one page, chat holder and scope; every action the
     * coordinator takes first asks ownerOf, which returns null once any of these has been
     * replaced.
     */
    fun composerPickerCoordinator(
        page: EmptyStatePageView,
        chat: ConversationStateHolder,
        originScope: HomeNavigationScope?,
        openFeature: (ExtensionPageOpening) -> Boolean,
    ): ComposerPickerCoordinator {
        val hostActivity = requireActivity()
        val dependencies = (hostActivity.application as DalriNiaApplication).dependencies
        val pickerScope = viewLifecycleOwner.lifecycle.coroutineScope
        // The host needs the coordinator it is being passed to, so it reads this ref, which is
        // filled in just after construction.
        val coordinator = Ref.ObjectRef<ComposerPickerCoordinator?>()
        // 只有页面、会话与导航作用域仍是创建时的那一组时才给出归属。
        val ownerOf: () -> ComposerPickerOwner? = ownerOf@{
            // ownerOf yields null when no session is selected, the view is gone, the page or chat
            // holder has been rebuilt, the scope was never claimed, the session generation is
            // stale, or the activity has moved to another scope.
            val selectedSessionId = sessionId ?: return@ownerOf null
            if (view == null) return@ownerOf null
            if (emptyStatePage !== page || conversationStateHolder !== chat || originScope == null) {
                return@ownerOf null
            }
            val registry = sessionRegistry
            if (registry == null || !registry.isCurrentGeneration(selectedSessionId) ||
                currentNavigationScope() != originScope
            ) {
                return@ownerOf null
            }
            // The destination is a follow-up to the chat's current conversation when it has a key,
            // and Dismissed otherwise; the editor id comes from the chat's UI state at the time of
            // the call.
            ComposerPickerOwner(
                selectedSessionId,
                PickerDestination.ChatDestination(chat.conversationKey()?.let(ChatEvent2::FollowUp) ?: ChatEvent2.Dismissed.INSTANCE),
                0L,
                0,
                chat.uiState.editorId,
            )
        }
        // The coordinator takes the first-commit host pieces: ComposerPickerCoordinatorHost (the
        // contract it runs on) over ComposerPickerHost (the page connector authorization runs on).
        val pickerHost = ComposerPickerHost(hostActivity, this, coordinator, ownerOf)
        val coordinatorHost = ComposerPickerCoordinatorHost(
            hostActivity, pickerScope, dependencies, this, ownerOf, page, chat, pickerHost, openFeature, coordinator,
        )
        // The Ref is filled only after the constructor returns, so the hosts must not read it
        // during construction.
        val pickerCoordinator = ComposerPickerCoordinator(coordinatorHost)
        coordinator.element = pickerCoordinator
        // An expert suite use handed over for this workspace (the sidebar page delivered it) is inserted as the
        // picker inserts a chosen one.
        sessionId?.let { ConversationStateHolder.takeHandedUse(it) }?.let { use ->
            ownerOf()?.let { owner -> coordinatorHost.insertResource(owner, use.requestId, use.content) }
        }
        return pickerCoordinator
    }

    /**
     * Returns the saved URI only if it can still be opened for reading; a missing file or any
     * exception yields null, so stale camera outputs are not taken back.
     */
    fun restorePendingUri(value: String?): Uri? {
        if (value == null) return null
        val uri = Uri.parse(value) ?: return null
        val readable = runCatching {
            val descriptor = requireContext().contentResolver.openFileDescriptor(uri, "r")
            if (descriptor != null) {
                descriptor.close()
                true
            } else {
                false
            }
        }.getOrDefault(false)
        return if (readable) uri else null
    }

    /**
     * Does nothing once the scope is lost, so a stale page cannot change the selection of the
     * scope that replaced it.
     */
    private fun selectConversation(conversationId: String) {
        val scope = currentNavigationScope() ?: return
        navigationState?.selectConversation(conversationId, scope)
    }

    /**
     * The composer is reset only when the entry maps to a request, just before that request is
     * submitted.
     */
    private fun openEntry(entryId: Long) {
        val state = navigationState ?: return
        val scope = currentNavigationScope() ?: return
        val request = state.requestForEntry(entryId, scope) ?: return
        conversationStateHolder?.resetComposer()
        state.submit(request, scope)
    }

    /**
     * The restore is cleared before any check, so a restore saved under another session id is
     * dropped rather than kept for later.
     */
    internal fun restoreRemoteDetail(historyController: RemoteHistoryController) {
        val restore = pendingHistoryRestore
        pendingHistoryRestore = null
        if (restore == null) return
        // 只恢复同一会话下保存的远程详情。
        if (restore.sessionId != sessionId) return
        historyController.restoreDetail(restore.detail)
    }

    /**
     * Permanently denied means requested at least once and no rationale offered now; before the
     * first request this returns false, so the system dialog is shown.
     */
    fun isCameraPermanentlyDenied(): Boolean {
        if (!cameraPermissionRequested) return false
        return !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
    }

    /**
     * One-shot read: it returns the flag and resets it to false.
     */
    fun takePendingPresentedRows(): Boolean {
        val value = pendingPresentedRows
        pendingPresentedRows = false
        return value
    }

    fun showTooManyAttachments() {
        conversationStateHolder?.setAttachmentFailure(ChatAttachmentFailure.TOO_MANY)
    }

    /** 宿主 Activity 已切换到别的导航作用域时，释放本页持有的作用域并返回 null。 */
    private fun currentNavigationScope(): HomeNavigationScope? {
        val origin = originScope ?: return null
        // Anything other than MainActivity gives a null scope, which counts as a mismatch and
        // releases the claim.
        val current = (activity as? MainActivity)?.currentNavigationScope()
        if (current == origin) {
            return current
        }
        // The claim on the navigation state and the execution subscription are released together,
        // and originScope becomes null, so later calls return null without releasing twice.
        navigationState?.releaseOwner(origin)
        navigationRegistration?.closeQuietly()
        navigationRegistration = null
        originScope = null
        return null
    }

    internal fun showLocalSourceUnavailable() {
        showToast(getText(R.string.chat_attachment_toast_local_source_unavailable), QWToast.Type.ERROR)
    }

    /**
     * Null when the scope is lost or there is no navigation state.
     */
    private fun currentNavigationRequest(): HomeNavigationRequest? {
        val scope = currentNavigationScope() ?: return null
        return navigationState?.currentRequest(scope)
    }

    /**
     * Always titled for the camera permission. Returns while not added or while an alert is
     * already showing; cancel, either action and a cancel gesture all clear permissionAlert so the
     * next alert can be shown.
     */
    fun showPermissionAlert(
        messageRes: Int,
        actionId: String,
        actionLabelRes: Int,
        onAction: () -> Unit,
    ) {
        if (!isAdded || permissionAlert != null) return
        val builder = QWAlertView.Builder(requireContext())
        builder.setTitle(getText(R.string.privacy_permission_camera))
        builder.setMessage(getText(messageRes))
        val dismissBehavior = QWAlertAction.DismissBehavior.DISMISS
        builder.addAction(
            QWAlertAction.createSecondary("cancel", getText(R.string.common_cancel), true, dismissBehavior) {
                permissionAlert = null
            },
        )
        builder.addAction(
            QWAlertAction.createPrimary(actionId, getText(actionLabelRes), true, dismissBehavior) {
                permissionAlert = null
                onAction()
            },
        )
        builder.setOnCancel {
            permissionAlert = null
        }
        val dialog = builder.build()
        dialog.show()
        // Stored after show; the action and cancel callbacks set it back to null.
        permissionAlert = dialog
    }

    /**
     * Trims to the slots left, e.g. 2 attached and 3 picked gives remaining 1 and delivers only
     * the first URI; with nothing left nothing is delivered.
     */
    private fun deliverUrisToSettings(uris: List<Uri>) {
        val remaining = MAX_FEEDBACK_IMAGES - (feedbackViewModel?.attachmentCount() ?: 0)
        if (remaining > 0) {
            settingsSheet?.deliverUris(uris.take(remaining))
        }
    }

    private fun showCameraPermissionSettingsPrompt() {
        showPermissionAlert(
            R.string.chat_camera_permission_denied,
            "camera_permission_action",
            R.string.chat_camera_open_settings,
            ::openAppSettings,
        )
    }

    /**
     * Captures the session, holders and state now, checks the session generation on the session
     * job scope, then on Main checks that the lease is still Available and that the same
     * HomeStateHolder instance is current; the chat starts a new task only if completeRequest
     * accepts the request under NoneRoute.
     */
    fun deliverNewTask(request: HomeNavigationRequest, scope: HomeNavigationScope) {
        val registry = sessionRegistry ?: return
        val selectedSessionId = sessionId ?: return
        val home = homeStateHolder ?: return
        val chat = conversationStateHolder ?: return
        val state = navigationState ?: return
        val sessions = (requireActivity().application as DalriNiaApplication).dependencies.sessionScope
        (requireActivity().application as DalriNiaApplication).dependencies.sessionJobScope.launch {
            if (!registry.isCurrentGeneration(selectedSessionId)) return@launch
            withContext(Dispatchers.Main) {
                if (sessions.currentState() !is LeaseState.Available || homeStateHolder !== home) {
                    return@withContext
                }
                if (state.completeRequest(request.id, scope, HomeRoute.NoneRoute)) {
                    chat.startNewTask()
                }
            }
        }
    }

    fun showCameraUnavailable() {
        showToast(getText(R.string.chat_camera_unavailable), QWToast.Type.ERROR)
    }

    /**
     * Takes at most one pending request for this scope and acts on its destination: a new task,
     * settings for EmptyRoute once the request completes, or a history conversation opened in the
     * page with the request's transition.
     */
    internal fun executePendingNavigation() {
        val state = navigationState ?: return
        val scope = currentNavigationScope() ?: return
        val request = state.takePendingRequest(scope) ?: return
        when (val destination = request.destination) {
            HomeRoute.NoneRoute -> deliverNewTask(request, scope)
            HomeRoute.EmptyRoute -> {
                if (state.completeRequest(request.id, scope, HomeRoute.EmptyRoute)) {
                    openSettings()
                }
            }
            is HomeRoute.HistoryRoute -> {
                remoteHistory?.closeDetail()
                remoteSurface?.resetForConversation()
                conversationStateHolder?.openConversation(destination.sessionId, destination.mode)
                emptyStatePage?.showNavigationContent(request.transition)
            }
        }
    }

    /**
     * Needs the home holder with its profile, the chat holder and the directory; otherwise it
     * returns and leaves the current content. The previous page's remote history, remote surface
     * and picker are torn down before the new page is built, so none stay bound to it.
     */
    fun showEmptyStatePage() {
        val home = homeStateHolder ?: return
        val sidebarHeader = home.profile ?: return
        val chat = conversationStateHolder ?: return
        val directory = directoryStateHolder ?: return
        // Read and reset here so a later page built in the same view does not show the loading
        // rows again.
        val restorePresentedRows = pendingPresentedRows
        pendingPresentedRows = false
        emptyStatePage?.bindRemoteHistory(null)
        remoteHistory?.close()
        remoteHistory = null
        remoteSurface?.release(false)
        remoteSurface = null
        composerPicker?.destroy()
        composerPicker = null
        val originScope = this.originScope
        // Filled after the page is constructed; lambdas compare it with emptyStatePage so a
        // callback from a replaced page does nothing.
        var sourcePage: EmptyStatePageView? = null
        // Returns whether a feature page was opened. A DEFAULT opening first tries the activity's
        // scheduled-result screen under EXTENSION; otherwise the launcher opens it, and its
        // completion marks the page as navigated away only if the page and scope are still
        // current.
        val openFeature: (ExtensionPageOpening) -> Boolean = openFeature@{ opening ->
            val currentActivity = activity ?: return@openFeature false
            val page = sourcePage ?: return@openFeature false
            if (!isAdded || !isResumed || emptyStatePage !== page) return@openFeature false
            if (currentActivity is MainActivity && opening == ExtensionPageOpening.DEFAULT &&
                originScope == currentActivity.currentNavigationScope() &&
                currentActivity.showScheduleResult(ScheduledResultRootDestination.EXTENSION, page)
            ) {
                page.markNavigatedAway()
                return@openFeature true
            }
            SidebarFeatureLauncher.openWithOpening(
                currentActivity,
                SidebarFeatureDestination.EXTENSION,
                originScope,
                opening,
                page,
            ) {
                if (emptyStatePage === page && currentNavigationScope() == originScope) {
                    page.markNavigatedAway()
                }
            }
        }
        val analytics = pageAnalytics
        viewLifecycleOwner.lifecycle
        val context = requireContext()
        // Read once per page; attachRemoteHome checks the same flag before building the remote
        // surface.
        val remoteEnabled = (requireActivity().application as DalriNiaApplication).dependencies.remoteTasksEnabled
        val page = EmptyStatePageView(
            context,
            sidebarHeader,
            ::openSettingsFromSidebar,
            chat,
            ::openConversation,
            directory,
            ::startNewTask,
            ::openEntry,
            ::removeEntry,
            ::selectConversation,
            ::openQwenNote,
            ::handleAttachmentSource,
            ::composerPickerKindOf,
            ::closeSessionRoutesAfterConfirmedSessionChange,
            { destination: ChatComposerFeatureDestination ->
                val current = sourcePage
                // Composer feature destinations open the picker only while this page, chat holder
                // and scope are all still the current ones.
                if (current != null && emptyStatePage === current && conversationStateHolder === chat &&
                    currentNavigationScope() == originScope
                ) {
                    composerPicker?.open(composerPickerKindOf(destination))
                }
            },
            { openFeature(ExtensionPageOpening.DEFAULT) },
            SidebarHostPage.HOME,
            onOpenScheduledTasks = {
                val currentActivity = activity
                if (currentActivity != null) {
                    // When the activity was opened from the schedules screen with this extra,
                    // finishing it with no animation goes back there instead of opening a new
                    // schedules screen.
                    if (currentActivity.intent.getBooleanExtra(
                            "cn.dalrinia.mobile.android.home_navigation.return_to_schedules",
                            false,
                        )
                    ) {
                        sourcePage?.markNavigatedAway()
                        currentActivity.finish()
                        currentActivity.overridePendingTransition(0, 0)
                    } else {
                        ScheduledTasksActivity.openIfCurrent(currentActivity, originScope, sourcePage) {
                            if (emptyStatePage === sourcePage && currentNavigationScope() == originScope) {
                                sourcePage?.markNavigatedAway()
                            }
                        }
                    }
                }
            },
            remoteEnabled = remoteEnabled,
            pageAnalytics = analytics,
            onAlbumPhotosPicked = { uris: List<Uri> ->
                if (conversationStateHolder === chat && emptyStatePage === sourcePage &&
                    currentNavigationScope() == originScope
                ) {
                    chat.dismissComposerMenus()
                    val source = ChatAttachmentType.ALBUM
                    reportAttachmentSelection(analytics, source, uris)
                    importAttachmentUris(uris, source)
                }
            },
            onRequestAudioPermission = {
                secondaryPage = emptyStatePage
                pendingPermissionResult = null
                audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            },
            onQwenNoteEntryDismissed = {
                if (emptyStatePage === sourcePage) {
                    qwenNoteEntry?.cancelOpen()
                }
            },
        )
        // Both references are set before the picker is built, because the picker's ownerOf checks
        // emptyStatePage identity against this page.
        sourcePage = page
        emptyStatePage = page
        // The scope passed here is the one read at the start, so the picker stops acting once that
        // scope is released.
        composerPicker = composerPickerCoordinator(page, chat, originScope, openFeature)
        // Uses the flag read at the top, since pendingPresentedRows has already been reset.
        if (restorePresentedRows) {
            page.showRemoteHistoryLoading()
        }
        // The chat screen: the page's chat holder's conversation (its timeline and composer) in the page's content area.
        // Its voice input asks for the microphone through the page (the answer comes back to it the same way).
        val conversationView = ConversationView(
            context, chat, ::handleAttachmentSource, { null },
            { destination -> composerPicker?.open(composerPickerKindOf(destination)) }, null,
            { uris -> importAttachmentUris(uris, ChatAttachmentType.ALBUM) }, page::requestAudioPermission,
        )
        page.addTransitionPlaceholder(conversationView)
        // Pages built after recommendations load pick up the existing overlay here, for their chat screen's row;
        // installHomeRecommendations covers the page that exists when loading finishes.
        page.setOverlayContext(overlayView)
        // Entering home shows the greeting the page's provider picks for ENTER_HOME.
        GreetingOnEnterAction(conversationView, page).invoke()
        // Replaces the loading or failure view; from here on the page is the container's only
        // child.
        showContentView(page)
        // Built during onResume the page is told it is visible; built earlier it waits for
        // onResume's notifyPageVisibility(true).
        page.notifyPageVisibility(isResumed)
        // A draft handed over for this workspace (a scheduled task's "open as conversation") lands in the composer.
        sessionId?.let { ConversationStateHolder.takeHandedDraft(it) }?.let { chat.insertDraft(it.title) }
        // Remote views are attached before navigation execution is registered, so a queued request
        // runs against a page that already has them.
        attachRemoteHome(page)
        registerNavigationExecution()
    }

    /**
     * 设置弹窗仍展示时把头像 URI 交给弹窗继续处理；否则删除该 URI 指向的文件。
     */
    private fun handleAvatarUri(uri: Uri) {
        val sheet = settingsSheet
        if (sheet != null && sheet.isSheetShowing()) {
            sheet.forwardUri(uri)
            return
        }
        runCatching { requireContext().contentResolver.delete(uri, null, null) }
    }

    /**
     * emptyStatePage is cleared first so callbacks from the old page become stale. Retry is
     * offered only when a HomeStateHolder exists, which is not the case for a failure shown before
     * it is created in onViewCreated.
     */
    fun showLoginFailure(messageRes: Int) {
        val container = contentContainer ?: return
        emptyStatePage = null
        val failureView = LayoutInflater.from(requireContext())
            .inflate(R.layout.view_login_failure, container, false)
        failureView.setBackgroundResource(backgroundColorRes)
        failureView.findViewById<View>(R.id.login_restore_brand).visibility = View.GONE
        failureView.findViewById<View>(R.id.login_status_content).visibility = View.VISIBLE
        failureView.findViewById<View>(R.id.login_failure_progress).visibility = View.GONE
        failureView.findViewById<TextView>(R.id.login_failure_message).setText(messageRes)
        val retryButton = failureView.findViewById<QWPrimaryButton>(R.id.login_failure_retry)
        val canRetry = homeStateHolder != null
        retryButton.setText(R.string.login_restore_retry)
        retryButton.visibility = if (canRetry) View.VISIBLE else View.GONE
        if (canRetry) retryButton.setOnClickListener { homeStateHolder?.retry() }
        showContentView(failureView)
    }

    /**
     * Both sources are routed through the same checks as the settings-driven flows: permission for
     * the camera, picker fallbacks for photos.
     */
    internal fun openAvatarSource(source: ProfileSettingsView.AvatarSource) {
        when (source) {
            ProfileSettingsView.AvatarSource.PHOTO_LIBRARY -> openAvatarPhotos()
            ProfileSettingsView.AvatarSource.CAMERA -> openAvatarCamera()
        }
    }

    /**
     * Toasts are anchored to the container; without a view the toast is dropped.
     */
    internal fun showToast(text: CharSequence, type: QWToast.Type) {
        val container = contentContainer ?: return
        val builder = QWToast.Builder(container, text)
        builder.setType(type)
        builder.build().show()
    }

    /**
     * Runs on IO; a URI whose length cannot be read counts as 0 bytes and so never as oversized,
     * and one file over MAX_ATTACHMENT_BYTES makes the result true.
     */
    private suspend fun hasOversizedAttachment(resolver: ContentResolver, uris: List<Uri>): Boolean =
        withContext(Dispatchers.IO) {
            uris.any { uri ->
                val length = runCatching {
                    resolver.openAssetFileDescriptor(uri, "r")?.use { it.length }
                }.getOrNull() ?: 0L
                length > ConversationStateHolder.MAX_ATTACHMENT_BYTES
            }
        }

    /**
     * Clears emptyStatePage so callbacks from the replaced page are ignored while loading.
     */
    fun showLoadingState() {
        if (contentContainer == null) return
        emptyStatePage = null
        val loadingRoot = FrameLayout(requireContext()).apply {
            setBackgroundResource(backgroundColorRes)
        }
        val loadingView = QWLoadingIndicator(requireContext()).apply {
            size = QWLoadingIndicator.Size.PAGE
            setSecondaryTint(false)
            contentDescription = getString(R.string.toast_type_loading)
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
        loadingRoot.addView(
            loadingView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER,
            ),
        )
        showContentView(loadingRoot)
    }

    /**
     * The chat's pending request id is taken and cleared, so each id imports at most once. Import
     * runs only if the request is still active and the scope is held; the coroutine uses the
     * fragment's lifecycle, not the view's.
     */
    private fun importAttachmentUris(
        uris: List<Uri>,
        source: ChatAttachmentType,
        cameraOutputFilename: String? = null,
    ) {
        val holder = conversationStateHolder
        val requestId = if (holder != null) {
            holder.pendingAttachmentRequest.also { holder.pendingAttachmentRequest = null }
        } else {
            null
        }
        if (holder != null && requestId != null && holder.isRequestActive(requestId) &&
            currentNavigationScope() != null
        ) {
            val consumer = requireContext()
            lifecycle.coroutineScope.launch {
                // The size check runs before importAttachments, and its answer is passed in with
                // the URIs.
                val oversized = hasOversizedAttachment(consumer.contentResolver, uris)
                holder.importAttachments(requestId, uris, source, cameraOutputFilename, consumer, oversized)
            }
            return
        }
        // 请求已失效时只清理相机输出文件。
        if (cameraOutputFilename != null) {
            val resolver = context?.contentResolver ?: return
            for (uri in uris) {
                resolver.delete(uri, null, null)
            }
        }
    }

    /**
     * Any result other than Opened resets the page's note entry; only the two unavailable results
     * show a toast.
     */
    internal fun handleQwenNoteResult(result: QwenNoteOpenResult) {
        if (!isAdded) return
        if (result !is QwenNoteOpenResult.Opened) {
            emptyStatePage?.resetQwenNoteEntry()
        }
        val text = when (result) {
            is QwenNoteOpenResult.Opened, is QwenNoteOpenResult.Cancelled -> return
            is QwenNoteOpenResult.Unavailable -> getText(R.string.sidebar_qwennote_unavailable)
            is QwenNoteOpenResult.TemporarilyUnavailable -> getText(R.string.sidebar_qwennote_temporarily_unavailable)
        }
        showToast(text, QWToast.Type.ERROR)
    }

    /**
     * The outcome of the entry's display state after an open: shown is opened, hidden (no
     * signed-in account, or a switch during the open) counts as cancelled, loading (credentials or
     * endpoint not ready, launch not accepted) as unavailable for now, an error as unavailable.
     */
    private fun openResultOf(display: QwenNoteDisplayState): QwenNoteOpenResult = when (display) {
        is QwenNoteDisplayState.Shown -> QwenNoteOpenResult.Opened
        is QwenNoteDisplayState.Hidden -> QwenNoteOpenResult.Cancelled
        is QwenNoteDisplayState.Loading -> QwenNoteOpenResult.TemporarilyUnavailable
        else -> QwenNoteOpenResult.Unavailable
    }

    /**
     * Refuses while not resumed, while the activity is finishing or once the scope is lost. A
     * MainActivity may show the result inside its scheduled-result screen; otherwise the note home
     * activity starts with no window animation and the flag makes onStop restore the entry.
     */
    private fun startQwenNoteHome(): Boolean {
        val currentActivity = activity ?: return false
        if (!isResumed || currentActivity.isFinishing || currentNavigationScope() == null) {
            return false
        }
        if (currentActivity is MainActivity &&
            currentActivity.showScheduleResult(ScheduledResultRootDestination.QWEN_NOTE, emptyStatePage)
        ) {
            emptyStatePage?.markNavigatedAway()
            return true
        }
        currentActivity.startActivity(QwenNoteHomeActivity.createIntent(currentActivity, navigationTransition))
        currentActivity.overridePendingTransition(0, 0)
        qwenNoteOpened = true
        return true
    }

    /**
     * Nothing happens unless registration succeeded. The fields are cleared only inside the
     * version check, on success and after a SecurityException alike.
     */
    fun unregisterScreenCaptureCallback() {
        if (!screenCaptureRegistered) return
        screenCaptureCallback?.let { callback ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                try {
                    activity?.unregisterScreenCaptureCallback(callback)
                } catch (exception: SecurityException) {
                    // 回调引用仍需清空，下次 onResume 重新注册。
                    Log.error(
                        "screen capture callback unregister failed",
                        "home",
                        mapOf(
                            "cause" to "screen_capture_permission_denied",
                            "impact" to "screenshot_feedback_unavailable",
                            "recovery" to "next_page_lifecycle",
                        ),
                    )
                }
                screenCaptureCallback = null
                screenCaptureRegistered = false
            }
        }
    }

    /**
     * Needs page analytics; the job runs in the view lifecycle scope, so it is cancelled with the
     * view.
     */
    internal fun installHomeRecommendations(sessions: SessionScope) {
        val analytics = pageAnalytics ?: return
        val scope = viewLifecycleOwner.lifecycle.coroutineScope
        scope.launch { installRecommendations(sessions, analytics, scope) }
    }

    /**
     * Hides the view and closes only the seat guidance and settings pieces; everything else is
     * released in onDestroyView.
     */
    fun tearDownForSignOut() {
        view?.visibility = View.INVISIBLE
        seatGuidanceSubscription?.closeQuietly()
        seatGuidanceSubscription = null
        seatGuidanceBanner?.close()
        seatGuidanceBanner = null
        settingsSheet?.close()
        settingsSheet = null
    }

    /**
     * With no claimed workspace the page stays, but what the workspace's session held is let go
     * as onDestroyView does when nothing is retained: the composer picker, the remote history and
     * the remote surface (not handed over), and the page's remote bindings.
     */
    fun releaseSessionResources() {
        composerPicker?.destroy()
        composerPicker = null
        emptyStatePage?.bindRemoteHistory(null)
        remoteHistory?.close()
        remoteHistory = null
        emptyStatePage?.remoteActivityListener = null
        remoteSurface?.release(false)
        remoteSurface = null
        // Dropped as well, since a detail saved for this session must not be restored onto a later
        // one.
        pendingHistoryRestore = null
    }

    /**
     * Checks for any camera, front or back; callers show the unavailable toast when this is false.
     */
    fun hasCameraFeature(): Boolean {
        return requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    }

    /**
     * False with no activity or an application of another type; otherwise true only when the
     * binding made in onCreate matches the generation the application reports now.
     */
    fun isSessionBound(): Boolean {
        val application = activity?.application as? DalriNiaApplication ?: return false
        val binding = sessionBinding
        return binding != null && binding.matches(application.dependencies.workspaceReplacement.nextGeneration())
    }

    /**
     * Avatar path: the result goes to avatarCameraPermissionLauncher, which opens the avatar
     * camera.
     */
    fun requestCameraPermission() {
        if (!isAdded) return
        avatarCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * Chat path: the analytics are parked for chatCameraPermissionLauncher, which reports the
     * outcome and opens the chat camera.
     */
    fun requestCameraPermissionFor(analytics: QWChatComposerAnalytics?) {
        if (!isAdded) return
        permissionAnalytics = analytics
        chatCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    fun launchContentFallback(reason: String, launch: (String) -> Unit) {
        runCatching { launch("image/*") }.onFailure { error ->
            Log.error(
                "photo picker content fallback failed",
                "home",
                mapOf(
                    "reason" to reason,
                    "sdk" to Build.VERSION.SDK_INT.toString(),
                    "error" to (error.message ?: error.javaClass.simpleName),
                ),
            )
            showLocalSourceUnavailable()
        }
    }

    /**
     * Defaults to true, so if withQwenNoteLaunch does not run the block the call still reports a
     * launch.
     */
    internal fun launchQwenNoteHome(): Boolean {
        var launched = true
        withQwenNoteLaunch(emptyStatePage) {
            launched = startQwenNoteHome()
        }
        return launched
    }

    /**
     * Ignored unless the chat's current request is active and the scope is held; the menus are
     * dismissed before the picker opens.
     */
    internal fun handleAttachmentSource(source: ChatAttachmentSource) {
        val holder = conversationStateHolder ?: return
        if (!holder.isRequestActive(holder.currentRequestId) || currentNavigationScope() == null) {
            return
        }
        holder.dismissComposerMenus()
        when (source) {
            ChatAttachmentSource.FILE -> openFilePicker()
            ChatAttachmentSource.PHOTO -> openPhotoPicker()
            ChatAttachmentSource.CAMERA -> openCamera()
        }
    }

    /**
     * Without the permission it either prompts for settings (permanently denied) or asks for it.
     * The output goes to a timestamped file in cache/chat-camera, shared through the package's
     * ".chat.files" FileProvider authority; a failed launch clears the pending URI and deletes the
     * file.
     */
    private fun openAvatarCamera() {
        if (!hasCameraFeature()) {
            showCameraUnavailable()
            return
        }
        if (requireContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (isCameraPermanentlyDenied()) {
                showCameraPermissionSettingsPrompt()
            } else {
                requestCameraPermission()
            }
            return
        }
        val cacheDir = File(requireContext().cacheDir, "chat-camera").apply { mkdirs() }
        val cameraFile = File(cacheDir, "avatar-${System.currentTimeMillis()}.jpg")
        val cameraUri = FileProvider.getUriForFile(
            requireContext(),
            "${requireContext().packageName}.chat.files",
            cameraFile,
        )
        pendingHomeCameraUri = cameraUri
        runCatching { avatarCameraLauncher.launch(cameraUri) }.onFailure {
            pendingHomeCameraUri = null
            runCatching { requireContext().contentResolver.delete(cameraUri, null, null) }
        }
    }

    /**
     * Below API 33, when no app resolves ACTION_PICK_IMAGES, or when the launch throws, it falls
     * back to GetContent; each case logs its own reason string.
     */
    fun openAvatarPhotos() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            launchContentFallback("avatar_legacy_below_tiramisu") { type -> avatarContentLauncher.launch(type) }
            return
        }
        val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
        intent.type = "image/*"
        if (intent.resolveActivity(requireContext().packageManager) == null) {
            launchContentFallback("avatar_pick_images_unresolvable") { type -> avatarContentLauncher.launch(type) }
            return
        }
        runCatching { avatarPickLauncher.launch(intent) }.onFailure {
            launchContentFallback("avatar_system_picker_failure") { type -> avatarContentLauncher.launch(type) }
        }
    }

    /**
     * Defaults to the page analytics; the permission flow passes the analytics it parked. Each
     * shot gets a new timestamped file, and a failed launch logs, clears both slots, deletes the
     * file and shows the local-source toast.
     */
    private fun openCamera(analytics: QWChatComposerAnalytics? = pageAnalytics) {
        if (!hasCameraFeature()) {
            showCameraUnavailable()
            return
        }
        if (requireContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            val cacheDir = File(requireContext().cacheDir, "chat-camera").apply { mkdirs() }
            val cameraFile = File(cacheDir, "camera-${System.currentTimeMillis()}.jpg")
            val cameraUri = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().packageName}.chat.files",
                cameraFile,
            )
            pendingCameraUri = cameraUri
            cameraPickAnalytics = analytics
            runCatching { cameraLauncher.launch(cameraUri) }.onFailure { error ->
                Log.error(
                    "openCamera take_picture launch failed",
                    "home",
                    mapOf(
                        "sdk" to Build.VERSION.SDK_INT.toString(),
                        "error" to (error.message ?: error.javaClass.simpleName),
                    ),
                )
                pendingCameraUri = null
                cameraPickAnalytics = null
                requireContext().contentResolver.delete(cameraUri, null, null)
                showLocalSourceUnavailable()
            }
            return
        }
        // Reached only without the permission; the log records whether it was asked before and
        // whether a rationale is offered, then it asks again or prompts for settings.
        Log.error(
            "openCamera permission not granted",
            "home",
            mapOf(
                "sdk" to Build.VERSION.SDK_INT.toString(),
                "requested" to cameraPermissionRequested.toString(),
                "rationale" to shouldShowRequestPermissionRationale(Manifest.permission.CAMERA).toString(),
            ),
        )
        requestCameraPermissionOrPrompt(analytics)
    }

    /**
     * Only a missing settings activity or a SecurityException becomes a toast; any other error is
     * rethrown.
     */
    internal fun openAppSettings() {
        runCatching {
            startActivity(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", requireContext().packageName, null),
                ),
            )
        }.onFailure {
            if (it is ActivityNotFoundException || it is SecurityException) {
                showToast(getText(R.string.settings_operation_failed), QWToast.Type.ERROR)
            } else {
                throw it
            }
        }
    }

    /**
     * The profile page is opened after openSettings, so it lands on the sheet openSettings just
     * showed or reused.
     */
    private fun openSettingsFromSidebar() {
        openSettings()
        settingsSheet?.openProfilePage()
    }

    /**
     * Does nothing when no slots are left. Multiple selection is asked for only when more than one
     * slot is left, capped at the smaller of the slots and the system limit; e.g. 2 left with a
     * system limit of 100 gives 2, and a limit of 0 or less falls back to the slots.
     */
    internal fun openFeedbackPhotos() {
        val remaining = MAX_FEEDBACK_IMAGES - (feedbackViewModel?.attachmentCount() ?: 0)
        if (remaining <= 0) return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            launchContentFallback("feedback_legacy_below_tiramisu") { type -> feedbackContentLauncher.launch(type) }
            return
        }
        val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
        intent.type = "image/*"
        if (remaining > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            val systemLimit = MediaStore.getPickImagesMaxLimit().takeIf { it > 0 }
            intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, minOf(remaining, systemLimit ?: remaining))
        }
        if (intent.resolveActivity(requireContext().packageManager) == null) {
            launchContentFallback("feedback_pick_images_unresolvable") { type -> feedbackContentLauncher.launch(type) }
            return
        }
        runCatching { feedbackPhotosLauncher.launch(intent) }.onFailure {
            launchContentFallback("feedback_system_picker_failure") { type -> feedbackContentLauncher.launch(type) }
        }
    }

    /**
     * Reports the too-many failure when no slot is left. The slot count is passed as a picker
     * maximum hint together with multiple selection; if the ACTION_GET_CONTENT launch throws, the
     * plain GetMultipleContents launcher is used, and the LOCAL analytics slot set here still
     * applies to its result.
     */
    fun openFilePicker() {
        val remaining = remainingAttachmentSlots(conversationStateHolder?.attachmentCount() ?: 0, null)
        if (remaining <= 0) {
            showTooManyAttachments()
            return
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, remaining)
        }
        localPickAnalytics = pageAnalytics
        runCatching { fileLauncher.launch(intent) }.onFailure {
            genericFileLauncher.launch("*/*")
        }
    }

    /**
     * The album analytics slot is set before the slot check; the photo host is then launched with
     * the number of slots left.
     */
    fun openPhotoPicker() {
        albumPickAnalytics = pageAnalytics
        val remaining = remainingAttachmentSlots(conversationStateHolder?.attachmentCount() ?: 0, null)
        if (remaining <= 0) {
            showTooManyAttachments()
            return
        }
        photoSelection.launch(remaining)
    }

    /**
     * Returns while not resumed, while an open is in progress or once the scope is lost. With no
     * entry the unavailable toast is shown. Exposures are reset and the leave transition prepared
     * before the open, and the entry's display state is turned into a result.
     */
    internal fun openQwenNote() {
        if (!isResumed) return
        val entry = qwenNoteEntry
        if (entry == null) {
            handleQwenNoteResult(QwenNoteOpenResult.Unavailable)
            return
        }
        if (entry.isOpening) return
        val navigationScope = currentNavigationScope() ?: return
        navigationState?.resetExposuresOf(navigationScope)
        navigationTransition = emptyStatePage?.prepareLeaveTransition(SidebarLeavePlaceholder.QWEN_NOTE)
            ?: HomeNavigationTransition.DIRECT
        entry.open { display -> handleQwenNoteResult(openResultOf(display)) }
    }

    /**
     * Does nothing without a settings holder or while not added. A sheet that is still showing is
     * reused; otherwise a new one is created and the old hidden one closed. Remote panels are
     * hidden before it shows, and animate=true turns the restore animation off.
     */
    fun openSettings(
        restoredFromState: Boolean = true,
        animate: Boolean = false,
    ) {
        val settings = settingsStateHolder
        if (settings == null || !isAdded) return
        remoteHistory?.cancelAlerts()
        remoteSurface?.isSheetVisibleForBack()
        // Calls from resume pass false, because the holder was already refreshed by the marker
        // logic there.
        if (restoredFromState) settings.refreshIfIdle()
        var host = settingsSheet
        if (host == null || !host.isSheetShowing()) {
            val context = requireContext()
            val mainActivity = requireActivity() as MainActivity
            val created = SettingsSheetHost(
                context,
                settings,
                mainActivity::onSettingsWorkspaceChanged,
                feedbackViewModel,
                { requestStoragePermission { granted -> if (granted) openFeedbackPhotos() } },
                (requireActivity().application as DalriNiaApplication).dependencies.sessionJobScope,
                ::openAvatarSource,
                { conversationStateHolder?.isBusy() == true },
                settingsPermissionsLauncher::launch,
            )
            settingsSheet = created
            host?.close()
            host = created
        }
        remoteSurface?.setPanelVisible(false)
        remoteHistory?.setPanelExpanded(false)
        remoteHistory?.setVisible(false)
        host.show(restoreAnimation = !animate)
    }

    /**
     * Written to the application's preferences so the permanent-denial check still works after a
     * restart; a failure is only logged.
     */
    private fun persistCameraPermissionRequested() {
        runCatching {
            requireContext().applicationContext
                .getSharedPreferences(CAMERA_PERMISSION_PREFS_KEY, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(CAMERA_PERMISSION_REQUESTED_KEY, true)
                .apply()
        }.onFailure {
            Log.error(
                "persist camera permission requested failed",
                "home",
                mapOf("impact" to "system_dialog_may_reappear_after_restart"),
            )
        }
    }

    /**
     * Any error reads as false, which at worst lets the system permission dialog be requested
     * again.
     */
    fun wasCameraPermissionRequested(): Boolean {
        return runCatching {
            requireContext().applicationContext
                .getSharedPreferences(CAMERA_PERMISSION_PREFS_KEY, Context.MODE_PRIVATE)
                .getBoolean(CAMERA_PERMISSION_REQUESTED_KEY, false)
        }.getOrDefault(false)
    }

    /**
     * The mapping is one to one; because the when is exhaustive, a new destination must be added
     * here before it compiles.
     */
    private fun composerPickerKindOf(destination: ChatComposerFeatureDestination): ComposerPickerKind =
        when (destination) {
            ChatComposerFeatureDestination.EXPERT_SUITE -> ComposerPickerKind.EXPERT_SUITE
            ChatComposerFeatureDestination.SKILLS -> ComposerPickerKind.SKILLS
            ChatComposerFeatureDestination.CONNECTORS -> ComposerPickerKind.CONNECTORS
        }

    /**
     * Only for a bound session with the settings sheet showing: the holder is marked and a marker
     * is persisted through the context, so onResume reopens the sheet after an external trip.
     */
    fun markSettingsReturnPending() {
        if (!isSessionBound()) return
        val sheet = settingsSheet
        if (sheet != null && sheet.isSheetShowing()) {
            settingsStateHolder?.markPendingRefresh()
            context?.let { SettingsReturnMarker.mark(it) }
        }
    }

    /** 从返回的 Intent 中取出 `clipData` 里的 URI，没有时退回 `data`。 */
    private fun renderConversationChrome(intent: Intent): List<Uri> = buildList {
        intent.clipData?.let { clip ->
            for (i in 0 until clip.itemCount) add(clip.getItemAt(i).uri)
        }
        if (isEmpty()) intent.data?.let { add(it) }
    }

    /**
     * The old subscription is closed first, so each call leaves at most one. A new one is made
     * only while resumed with a page and chat holder and a held scope.
     */
    fun registerNavigationExecution() {
        navigationRegistration?.closeQuietly()
        navigationRegistration = null
        if (!isResumed || emptyStatePage == null || conversationStateHolder == null) return
        val state = navigationState ?: return
        val scope = currentNavigationScope() ?: return
        navigationRegistration = state.subscribe(scope) { executePendingNavigation() }
    }

    /**
     * The binding is made here, before any view, so isSessionBound can compare generations.
     * Restored camera URIs are kept only if still readable, and the requested flag is true if
     * either the Bundle or the preferences say so.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dependencies = (requireActivity().application as DalriNiaApplication).dependencies
        sessionBinding = SessionBinding.bind(this, dependencies.workspaceReplacement.nextGeneration())
        pendingCameraUri = restorePendingUri(savedInstanceState?.getString(SP_PENDING_CAMERA_URI))
        pendingHomeCameraUri = restorePendingUri(savedInstanceState?.getString(SP_PENDING_HOME_CAMERA_URI))
        cameraPermissionRequested =
            (savedInstanceState?.getBoolean(CAMERA_PERMISSION_REQUESTED_KEY, false) ?: false) ||
            wasCameraPermissionRequested()
    }

    /**
     * The bare container is returned at once; its content comes later through showContentView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(requireContext()).apply {
            setBackgroundResource(backgroundColorRes)
        }
        contentContainer = root
        return root
    }

    /**
     * The attachment picker is closed only here, after onDestroyView has detached it.
     */
    override fun onDestroy() {
        remoteAttachmentPicker.close()
        super.onDestroy()
    }

    /**
     * State is kept for recreation only when the activity is changing configuration, the session
     * is still bound and the home holder exists; otherwise the page is reset to home first.
     */
    override fun onDestroyView() {
        val currentActivity = activity
        val retainForRecreation = currentActivity != null && currentActivity.isChangingConfigurations &&
            isSessionBound() && homeStateHolder != null
        if (!retainForRecreation) {
            emptyStatePage?.resetToHome()
        }
        if (retainForRecreation) {
            val selectedSessionId = sessionId
            val holder = homeStateHolder
            if (selectedSessionId != null && holder != null) {
                // The detail to restore is taken in this order: the surface's live snapshot, the
                // history's current reference, then a restore not yet consumed.
                val detail = remoteSurface?.snapshotDetail()
                    ?: remoteHistory?.currentReference()
                    ?: pendingHistoryRestore?.detail
                val page = emptyStatePage
                // Rows count as presented if the page showed them or a restored flag was still
                // waiting, so the loading state survives repeated recreation.
                holder.presentConfiguration(
                    selectedSessionId,
                    detail,
                    page != null && page.conversationList.hasPresentedRows || pendingPresentedRows,
                )
            }
            // The remote account is handed to the holder so attachRemoteHome's takeRemoteAccount
            // can reuse it after recreation.
            val access = remoteSurface?.accountAccess
            if (access != null) {
                homeStateHolder?.attachRemoteAccount(access)
            }
        }
        secondaryPage = null
        pendingPermissionResult = null
        composerPicker?.destroy()
        composerPicker = null
        remoteAttachmentPicker.detach()
        emptyStatePage?.bindRemoteHistory(null)
        remoteHistory?.close()
        remoteHistory = null
        emptyStatePage?.remoteActivityListener = null
        // With retain true the surface is released in a way that keeps what recreation reuses.
        remoteSurface?.release(retainForRecreation)
        remoteSurface = null
        storagePermissionCallback = null
        emptyStatePage?.notifyPageVisibility(false)
        emptyStatePage?.setOverlayContext(null)
        executor?.shutdown()
        executor = null
        overlayView = null
        homeSubscription?.closeQuietly()
        homeSubscription = null
        settingsSubscription?.closeQuietly()
        settingsSubscription = null
        startupSubscription?.closeQuietly()
        startupSubscription = null
        seatGuidanceSubscription?.closeQuietly()
        seatGuidanceSubscription = null
        seatGuidanceBanner?.close()
        seatGuidanceBanner = null
        seatGuidanceStateHolder = null
        skipNextResume = false
        pendingHistoryRestore = null
        // On a configuration change the sheet is dismissed without animation; otherwise it is
        // closed normally.
        if (activity?.isChangingConfigurations == true) {
            settingsSheet?.dismissInstantly()
        } else {
            settingsSheet?.close()
        }
        settingsSheet = null
        qwenNoteEntry?.close()
        qwenNoteEntry = null
        feedbackViewModel = null
        // Clears the receiver set by installAudioMemoReceiver, so audio memos stop reaching this
        // fragment's chat holder.
        AudioMemoDispatcher.receiver = null
        MinutesRecordingMonitor.release()
        sessionRegistry = null
        sessionId = null
        navigationRegistration?.closeQuietly()
        navigationRegistration = null
        navigationState = null
        originScope = null
        emptyStatePage = null
        conversationStateHolder = null
        pageAnalytics = null
        localPickAnalytics = null
        albumPickAnalytics = null
        cameraPickAnalytics = null
        permissionAnalytics = null
        directoryStateHolder = null
        sessionScope = null
        sessionLease = null
        sessionHandle = null
        contentContainer = null
        // The superclass is called last, after all session references are cleared.
        super.onDestroyView()
    }

    /**
     * The open in progress is cancelled and navigation stops running while paused; the page learns
     * whether an audio permission request is still pending so it can tell a system dialog from
     * leaving.
     */
    override fun onPause() {
        qwenNoteEntry?.cancelOpen()
        navigationRegistration?.closeQuietly()
        navigationRegistration = null
        emptyStatePage?.notifyPageVisibility(false, secondaryPage != null)
        overlayView?.setVisible(false)
        unregisterScreenCaptureCallback()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val sessions = sessionScope
        val lease = sessionLease
        // Only while the view exists and the lease is still the current one.
        if (view != null && sessions != null && lease != null && sessions.isCurrentLease(lease)) {
            sessionHandle?.observe { }?.close()
        }
        emptyStatePage?.notifyPageVisibility(true)
        overlayView?.setVisible(true)
        // An audio result stashed while paused is delivered only to the page that asked, if it is
        // still the current page; both fields are cleared either way.
        val permissionResult = pendingPermissionResult
        if (permissionResult != null) {
            val target = secondaryPage
            secondaryPage = null
            pendingPermissionResult = null
            if (target === emptyStatePage && target != null) {
                target.setAudioPermissionResult(permissionResult)
            }
        }
        registerScreenCaptureCallback()
        MinutesRecordingMonitor.refresh()
        // A persisted settings-return marker turns into a pending refresh; if the holder has one,
        // the sheet reopens with animation and the marker is cleared.
        if (SettingsReturnMarker.isMarked(requireContext())) {
            settingsStateHolder?.markPendingRefresh()
        }
        settingsStateHolder?.let { settings ->
            val reopen = settings.consumePendingRefresh()
            if (reopen) {
                openSettings(restoredFromState = false, animate = true)
                SettingsReturnMarker.clear(requireContext())
            }
        }
        // Returning from system permission settings asks the holder to restore the sheet; the
        // sheet is opened and its pending restore consumed.
        if (PermissionSettingsReturnMarker.isMarked(requireContext())) {
            settingsStateHolder?.restoreOnResume = true
        }
        settingsSheet?.onHostResume()
        val holder = settingsStateHolder
        if (holder != null && holder.restoreOnResume) {
            openSettings(restoredFromState = false)
            settingsSheet?.consumePendingRestore()
        }
        // Skips exactly one refresh after onViewCreated; later resumes refresh seat access and
        // tell the page that external settings may have changed.
        if (skipNextResume) {
            skipNextResume = false
        } else {
            seatGuidanceStateHolder?.refreshAccess()
            emptyStatePage?.onExternalSettingsChangeConfirmed()
        }
        registerNavigationExecution()
    }

    /**
     * Only the camera URIs and the requested flag are saved; the rest is rebuilt in onViewCreated
     * or handed over through HomeStateHolder.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        pendingCameraUri?.let { outState.putString(SP_PENDING_CAMERA_URI, it.toString()) }
        pendingHomeCameraUri?.let { outState.putString(SP_PENDING_HOME_CAMERA_URI, it.toString()) }
        outState.putBoolean(CAMERA_PERMISSION_REQUESTED_KEY, cameraPermissionRequested)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The picker's resume and pause hooks follow start and stop, not resume and pause.
        composerPicker?.onResume()
    }

    override fun onStop() {
        super.onStop()
        emptyStatePage?.onEmptyStatePageStop()
        composerPicker?.onPause()
        // Restores the note entry once after the note home activity was started, so it does not
        // stay in its opening state.
        if (qwenNoteOpened) {
            qwenNoteOpened = false
            emptyStatePage?.restoreQwenNoteEntry()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An unbound fragment leaves the container empty and builds no session state.
        if (!isSessionBound()) return
        val workspaceAccess = WorkspaceDirectoryAdapter.createAdapter(requireContext())
        // No workspace access means the session cannot be used; the failure view is shown without
        // a retry button, because the home holder does not exist yet.
        if (workspaceAccess == null) {
            showLoginFailure(R.string.login_failure_session_expired)
            return
        }
        val mainActivity = requireActivity() as MainActivity
        val dependencies = (requireActivity().application as DalriNiaApplication).dependencies
        val shutdownRegistry = dependencies.shutdownRegistry
        val selectedSessionId = sessionBinding?.sessionId ?: return
        sessionRegistry = shutdownRegistry
        sessionId = selectedSessionId
        pageAnalytics = dependencies.chatAnalytics.get(selectedSessionId)
        navigationState = mainActivity.homeNavigationState
        val scope = mainActivity.currentNavigationScope()
        // The scope is claimed only when the activity has one; a null originScope makes the
        // scope-guarded actions no-ops.
        if (scope != null) {
            mainActivity.homeNavigationState.claimOwner(scope)
        }
        originScope = scope

        // Obtained through ViewModelProvider so it survives recreation; the scope lambda reads the
        // activity's scope at call time.
        val homeStateHolder = ViewModelProvider(
            this,
            HomeStateHolder.Factory(workspaceAccess) { mainActivity.currentNavigationScope() },
        )[HomeStateHolder::class.java]
        this.homeStateHolder = homeStateHolder
        homeStateHolder.updateOnUnauthenticated(mainActivity::onSessionExpired)
        // Takes what onDestroyView presented before recreation; the rows flag and any remote
        // detail become one-shot pending values.
        val restore = homeStateHolder.takeConfiguration(selectedSessionId)
        if (restore != null) {
            pendingPresentedRows = restore.sidebarPresented
            val detail = restore.remoteDetail
            // The restore is tagged with the configuration's workspace generation, which
            // restoreRemoteDetail compares with sessionId.
            pendingHistoryRestore = if (detail != null) PendingHistoryRestore(restore.workspaceGeneration, detail) else null
        }

        val seatGuidance = ViewModelProvider(
            this,
            SeatGuidanceStateHolder.Factory(workspaceAccess, AdminMembersUrlBuilder.INSTANCE::buildUrl),
        )[SeatGuidanceStateHolder::class.java]
        seatGuidanceStateHolder = seatGuidance
        seatGuidanceBanner = SeatGuidanceBanner(
            requireContext(),
            view,
            seatGuidance::requestMembership,
            seatGuidance::switchToPersonal,
            mainActivity::signOut,
            seatGuidance::refreshAccess,
        )

        val conversationFactory = ConversationStateHolder.Factory.create(
            requireContext(),
            mainActivity::onConversationEvent,
            shutdownRegistry,
            // The factory registers under the registry's current generation itself; no
            // conversation is opened when the home page is built.
            null,
        )
        val chat = ViewModelProvider(this, conversationFactory)[ConversationStateHolder::class.java]
        conversationStateHolder = chat
        val analytics = pageAnalytics
        // Send, draft, attachment and prompt events from the chat go to the session's analytics
        // only when it exists.
        if (analytics != null) {
            chat.sendReporter = analytics::reportSendClicked
            chat.draftReporter = analytics::onNoteDraftManuallyEdited
            chat.attachReporter = analytics::onAttachmentEntryClicked
            chat.listener = PromptEventForwarder(analytics)
        }
        directoryStateHolder = ConversationDirectoryStateHolder.Factory.shared(requireContext(), selectedSessionId)

        // Settings exist only when the adapter does; the subscription moves a pending nickname and
        // avatar into the home profile.
        val settingsAccess = RustSettingsAdapter.of(requireContext())
        if (settingsAccess != null) {
            val settingsFactory = SettingsStateHolder.Factory2(
                settingsAccess,
                mainActivity::onSettingsSignedOut,
                mainActivity::onSettingsWorkspaceChanged,
                shutdownRegistry,
                selectedSessionId,
            )
            val settings = ViewModelProvider(this, settingsFactory)[SettingsStateHolder::class.java]
            settingsStateHolder = settings
            settingsSubscription = settings.subscribe { state: SettingsStateHolder ->
                val displayName = state.consumePendingNickname()
                if (displayName != null) {
                    this.homeStateHolder?.profile?.setName(displayName)
                }
                val avatar = state.consumePendingAvatar()
                if (avatar != null) {
                    this.homeStateHolder?.profile?.setTitle(avatar)
                }
            }
        }

        val sessions = dependencies.sessionScope
        // A lease is used only while the session scope is Available; otherwise no startup routes
        // are observed.
        val lease = (sessions.currentState() as? LeaseState.Available)?.lease
        if (lease != null) {
            sessionScope = sessions
            sessionLease = lease
            val handle = lease.loginSession.sessionInfo
            sessionHandle = handle
            // A startup route becomes a queued live history route only while the scope is held,
            // the lease is current, the destination is HOME and the route names a conversation;
            // its revision goes with it.
            startupSubscription = handle.observe { route: StartupRoute ->
                val navigationScope = currentNavigationScope()
                if (navigationScope != null && sessions.isCurrentLease(lease) &&
                    route.destination == StartupDestination.HOME
                ) {
                    val conversationId = route.target?.sessionId
                    if (conversationId != null) {
                        navigationState?.enqueueStartupRoute(
                            route.revision,
                            HomeRoute.HistoryRoute(conversationId, ConversationOpenMode.LIVE),
                            navigationScope,
                        )
                    }
                }
            }
        }
        // Runs even without a lease; it returns early when page analytics is missing.
        installHomeRecommendations(sessions)
        val session = lease
            ?.takeIf { sessions.isCurrentLease(it) }
            ?.let { (it.host as? LoginSessionHost)?.session }
        val feedbackBridge = FeedbackBridgeHolder.bridge
        // The feedback view model needs both a live login session and the bridge; without either,
        // the feedback image limit treats the count as 0.
        if (session != null && feedbackBridge != null) {
            val applicationContext = view.context.applicationContext
            feedbackViewModel = ViewModelProvider(
                this,
                FeedbackViewModelFactory { FeedbackViewModel(session, feedbackBridge, applicationContext, dependencies) },
            )[FeedbackViewModel::class.java]
        }

        val qwenNoteCoordinator = QwenNoteEntryCoordinator.create(requireContext(), ::launchQwenNoteHome)
        if (qwenNoteCoordinator != null) {
            val entry = QwenNoteEntryStateHolder(qwenNoteCoordinator)
            qwenNoteEntry = entry
            // Prewarmed now so the first open does not pay the setup cost.
            entry.prewarm()
        }
        // From here on, status changes drive renderHomeStatus, which swaps the container content.
        homeSubscription = homeStateHolder.addStatusListener(::renderHomeStatus)
        // Started here and released in onDestroyView; the observer feeds the recording status into
        // the profile.
        MinutesRecordingMonitor.start()
        MinutesRecordingMonitor.recordingStatus.observe(viewLifecycleOwner) { status: MinutesRecordingStatus ->
            this.homeStateHolder?.profile?.setRecordingStatus(status)
        }
        seatGuidanceSubscription = seatGuidance.observe { guidance ->
            // A switch to the personal space re-mounts the home page; other states go to the view.
            val notice = seatGuidance.consumeNotice()
            if (notice == SeatGuidanceStateHolder.Notice.SWITCHED_TO_PERSONAL) mainActivity.workspaceSwitched()
            else seatGuidanceBanner?.showState(guidance, notice)
        }
        // Set just before the access refresh below, so the first onResume does not repeat it.
        skipNextResume = true
        seatGuidance.refreshAccess()
        installAudioMemoReceiver()
    }

    /**
     * An incoming memo closes a showing settings sheet and is submitted as a draft to the current
     * chat holder; with no chat holder it is dropped.
     */
    private fun installAudioMemoReceiver() {
        AudioMemoDispatcher.install { text: String ->
            val chat = conversationStateHolder ?: return@install
            settingsSheet?.takeIf { it.isSheetShowing() }?.close()
            submitDraft(chat, text)
        }
    }

    /**
     * Returns when unsupported, already registered or detached. The callback shows nothing unless
     * the container is still attached, and the flags are set only after a successful register.
     */
    fun registerScreenCaptureCallback() {
        if (!ScreenCaptureSupport.isSupported(Build.VERSION.SDK_INT) || screenCaptureRegistered) return
        val currentActivity = activity ?: return
        val callback = Activity.ScreenCaptureCallback {
            val host = contentContainer
            if (host == null || !host.isAttachedToWindow) return@ScreenCaptureCallback
            // tryAcquire rate-limits the prompt using the elapsed-realtime clock, so consecutive
            // screenshots do not stack toasts.
            if (!screenshotPrompt.tryAcquire(SystemClock.elapsedRealtime())) return@ScreenCaptureCallback
            val builder = QWToast.Builder(host, getText(R.string.feedback_entry_screenshot_prompt))
            builder.setOnClickListener { openFeedbackPhotos() }
            builder.build().show()
        }
        try {
            currentActivity.registerScreenCaptureCallback(requireContext().mainExecutor, callback)
        } catch (exception: SecurityException) {
            Log.error(
                "screen capture callback register failed",
                "home",
                mapOf(
                    "cause" to "screen_capture_permission_denied",
                    "impact" to "screenshot_feedback_unavailable",
                    "recovery" to "next_page_lifecycle",
                ),
            )
            return
        }
        screenCaptureCallback = callback
        screenCaptureRegistered = true
    }

    /**
     * Each status replaces the container's content.
     */
    internal fun renderHomeStatus(status: HomeStateHolder.Status) {
        when (status) {
            HomeStateHolder.Status.LOADING -> showLoadingState()
            HomeStateHolder.Status.FAILED -> showLoginFailure(R.string.login_workspace_load_failed)
            HomeStateHolder.Status.READY -> showEmptyStatePage()
        }
    }

    /**
     * Each call replaces the container's whole content.
     */
    fun showContentView(target: View) {
        val container = contentContainer ?: return
        container.removeAllViews()
        container.addView(target, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun boundSessionId(): Long? = sessionBinding?.sessionId

    /** 按附件来源取出并清空对应的选择埋点，再上报本次选择。 */
    private fun stageAttachments(source: ChatAttachmentType, uris: List<Uri>, cameraOutputFilename: String? = null) {
        // Each slot is read and cleared in one step, so a later result from the same source cannot
        // reuse it.
        val metrics = when (source) {
            ChatAttachmentType.LOCAL -> localPickAnalytics.also { localPickAnalytics = null }
            ChatAttachmentType.ALBUM -> albumPickAnalytics.also { albumPickAnalytics = null }
            ChatAttachmentType.CAMERA -> cameraPickAnalytics.also { cameraPickAnalytics = null }
        }
        reportAttachmentSelection(metrics, source, uris, cameraOutputFilename)
    }

    /**
     * Nothing happens if the draft is refused. The send is prepared, then sent only when there is
     * no remote surface or it is idle; otherwise the prepared draft stays.
     */
    private fun submitDraft(state: ConversationStateHolder, draft: String) {
        if (!state.insertDraft(draft)) {
            return
        }
        state.prepareSend()
        val surface = remoteSurface
        if (surface != null && !surface.isIdle()) {
            return
        }
        state.send()
    }

    /**
     * Returns when the page or surface has been replaced or the account is unavailable. A
     * construction or start failure closes the partial controller, unbinds it and shows an
     * unavailable state whose retry calls this again; a failed detail restore is only logged.
     */
    private fun attachRemoteHistory(
        page: EmptyStatePageView,
        surface: HomeRemoteSurface,
        sources: RemoteAttachmentSourceStore,
    ) {
        val access = surface.accountAccess
        if (emptyStatePage !== page || remoteSurface !== surface || !access.isAvailable()) {
            return
        }
        var historyController: RemoteHistoryController? = null
        try {
            val controller = RemoteHistoryController(
                requireContext(),
                access,
                access.openHistory(),
                viewLifecycleOwner.lifecycle.coroutineScope,
                ::requestStoragePermission,
                page::renderRemoteHistory,
                { detail -> surface.setPendingPage(detail); if (detail != null) page.applyNavigationTransition(HomeNavigationTransition.DIRECT) },
                page::openSidebar,
                ::startNewTask,
                page::openSidebar,
                surface::prepareSameComputer,
                sources,
                remoteAttachmentPicker::show,
            )
            historyController = controller
            remoteHistory = controller
            page.bindRemoteHistory(
                controller,
                { settingsSheet?.isSheetShowing() != true },
                { surface.onHistoryDetached(this) },
            )
            controller.startObserving()
        } catch (exception: Exception) {
            historyController?.close()
            remoteHistory = null
            page.bindRemoteHistory(null)
            page.showRemoteHistoryUnavailable {
                attachRemoteHistory(page, surface, sources)
            }
            Log.warn("remote history page unavailable", "remote")
            return
        }
        val attached = historyController ?: return
        try {
            restoreRemoteDetail(attached)
        } catch (exception: Exception) {
            Log.warn("remote detail locale restore rejected", "remote")
        }
    }

    /**
     * Without analytics nothing is reported. An empty list is a CANCEL with count 0 and empty
     * strings; otherwise the count, the first file's extension and the size bucket of the first
     * URI (read on IO) are reported.
     */
    fun reportAttachmentSelection(
        analytics: QWChatComposerAnalytics?,
        source: ChatAttachmentType,
        uris: List<Uri>,
        cameraOutputFilename: String? = null,
    ) {
        if (analytics == null) return
        if (uris.isEmpty()) {
            analytics.onAttachmentPickResult(source, ChatAttachmentPickOutcome.CANCEL, 0, "", "")
            return
        }
        val resolver = context?.contentResolver ?: return
        lifecycle.coroutineScope.launch {
            val firstSize = withContext(Dispatchers.IO) {
                runCatching { resolver.openAssetFileDescriptor(uris.first(), "r")?.use { it.length } }.getOrNull()
            }
            // A camera shot is named by the given filename, because its content URI's last segment
            // is not the name used for it.
            val name = cameraOutputFilename ?: uris.first().lastPathSegment.orEmpty()
            analytics.onAttachmentPickResult(
                source,
                ChatAttachmentPickOutcome.SUCCESS,
                uris.size,
                extensionFromName(name),
                sizeBucket(firstSize),
            )
        }
    }

    /**
     * Needs remote tasks enabled, a session, a workspace and a source store; the account is taken
     * from the holder when one was handed over, else created, and any missing piece returns
     * without remote views.
     */
    fun attachRemoteHome(page: EmptyStatePageView) {
        val dependencies = (requireActivity().application as DalriNiaApplication).dependencies
        if (!dependencies.remoteTasksEnabled) return
        val selectedSessionId = sessionId ?: return
        val workspace = dependencies.remoteWorkspaces.forSession(selectedSessionId) ?: return
        val sources = RemoteAttachmentSourceOwner.storeFor(workspace, dependencies.shutdownRegistry, selectedSessionId)
            ?: return
        val remoteAccess = homeStateHolder?.takeRemoteAccount()
            ?: RemoteAccountAccess.create(
                dependencies.sessionScope,
                viewLifecycleOwner.lifecycle.coroutineScope,
            )
            ?: return
        val surface = HomeRemoteSurface(
            requireContext(),
            remoteAccess,
            viewLifecycleOwner.lifecycle.coroutineScope,
            page::onRemoteSessionsChanged,
            page::onRemoteConnectionChanged,
            page::onRemoteInputChanged,
            ::showToast,
            {
                remoteHistory?.close()
                remoteHistory = null
                page.bindRemoteHistory(null)
                page.bindRemoteSessions(null, null)
                page.setRemoteDetail(null, false)
            },
            sources,
            dependencies.sessionJobScope,
            remoteAttachmentPicker::show,
            page::onRemoteAttachmentsChanged,
            ::requestStoragePermission,
        )
        remoteSurface = surface
        page.bindRemoteSessions(surface.sessions, surface::openSession, surface::closeSession)
        page.setRemoteDetail(surface.contentLayout, true)
        page.remoteActivityListener = { activityState -> surface.onRemoteActivity(activityState, this) }
        page.remoteInputDismissal = surface::dismissInput
        // The surface starts before history is attached, and attachRemoteHistory checks that this
        // surface is still current.
        surface.start()
        attachRemoteHistory(page, surface, sources)
    }

    /**
     * Text after the first dot, lowercased; e.g. "photo.JPG" gives "jpg" and "a.tar.gz" gives
     * "tar.gz", while ".bashrc" (dot at 0) and "file." (dot last) give "".
     */
    private fun extensionFromName(name: String): String =
        name.indexOf('.')
            .takeIf { it > 0 && it != name.lastIndex }
            ?.let { name.substring(it + 1) }
            ?.lowercase(Locale.ROOT)
            .orEmpty()

    /**
     * Not added does nothing; a permanent denial goes to the settings prompt instead of the system
     * dialog.
     */
    fun requestCameraPermissionOrPrompt(analytics: QWChatComposerAnalytics?) {
        if (!isAdded) return
        if (isCameraPermanentlyDenied()) {
            showCameraPermissionSettingsPrompt()
            return
        }
        requestCameraPermissionFor(analytics)
    }

    /**
     * Upper bounds are exclusive: 102399 bytes is "0_100kb", 102400 is "100kb_1mb" and 1048576 is
     * "1mb_10mb"; null gives "".
     */
    internal fun sizeBucket(size: Long?): String {
        val value = size ?: return ""
        return when {
            value < 100 * 1024 -> "0_100kb"
            value < 1024 * 1024 -> "100kb_1mb"
            value < 10 * 1024 * 1024 -> "1mb_10mb"
            else -> "10mb_plus"
        }
    }

    /**
     * The activity may take the route itself. Otherwise alerts and any note open are cancelled and
     * a history request is submitted under the held scope.
     */
    internal fun openConversation(conversationId: String, mode: ConversationOpenMode) {
        if (currentNavigationScope() != null) {
            val mainActivity = activity as? MainActivity
            if (mainActivity != null && mainActivity.routeTo(HomeRoute.HistoryRoute(conversationId, mode))) {
                return
            }
        }
        remoteHistory?.cancelAlerts()
        remoteSurface?.isSheetVisibleForBack()
        qwenNoteEntry?.cancelOpen()
        val state = navigationState ?: return
        val scope = currentNavigationScope() ?: return
        state.submit(HomeNavigationRequests.create(HomeRoute.HistoryRoute(conversationId, mode), scope), scope)
    }

    /**
     * The composer is reset only when the state actually removed the entry.
     */
    private fun removeEntry(entryId: Long) {
        val state = navigationState ?: return
        val scope = currentNavigationScope()
        if (scope != null && state.removeEntry(entryId, scope)) {
            conversationStateHolder?.resetComposer()
        }
    }

    /**
     * Same order as openConversation, with NoneRoute as the route.
     */
    internal fun startNewTask() {
        if (currentNavigationScope() != null) {
            val mainActivity = activity as? MainActivity
            if (mainActivity != null && mainActivity.routeTo(HomeRoute.NoneRoute)) {
                return
            }
        }
        remoteHistory?.cancelAlerts()
        remoteSurface?.isSheetVisibleForBack()
        qwenNoteEntry?.cancelOpen()
        val state = navigationState ?: return
        val scope = currentNavigationScope() ?: return
        state.submit(HomeNavigationRequests.create(HomeRoute.NoneRoute, scope), scope)
    }

    /**
     * The routes are closed on the session job scope, and only if the session generation is still
     * current when the job runs.
     */
    internal fun closeSessionRoutesAfterConfirmedSessionChange() {
        val registry = sessionRegistry ?: return
        val selectedSessionId = sessionId ?: return
        (requireActivity().application as DalriNiaApplication).dependencies.sessionJobScope.launch {
            if (registry.isCurrentGeneration(selectedSessionId)) registry.closeSessionRoutes()
        }
    }

    /**
     * Answers false at once when not added or not resumed. Below API 29 without write permission
     * it asks, unless a request is already pending, in which case it answers false; a launch
     * exception also answers false. On API 29 and later, or with the permission held, it answers
     * true.
     */
    private fun requestStoragePermission(onResult: (Boolean) -> Unit) {
        if (!isAdded || !isResumed) {
            onResult(false)
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            requireContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            if (storagePermissionCallback == null) {
                storagePermissionCallback = onResult
                try {
                    storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } catch (exception: RuntimeException) {
                    storagePermissionCallback = null
                    onResult(false)
                }
                return
            }
            onResult(false)
            return
        }
        onResult(true)
    }

    /**
     * Links a remote detail to the session it was saved under, so restoreRemoteDetail can drop it
     * for another session.
     */
    class PendingHistoryRestore(
        val sessionId: Long,
        val detail: RemoteDetailSnapshot,
    )
}
