/*
 * Runs the realtime minutes page by binding to a fragment-scoped MinutesRealtimeViewModel,
 * attaching to or creating a session in onStart, and detaching it in onStop. Rendering always
 * places the running child fragment in the state container. Observers registered in onViewCreated
 * react to session, creation, termination and location updates. An ENDED session, a confirmed
 * creation failure or a confirmed device-offline termination leads to closePage. Companion
 * builders pack the title, an optional create intent, a local-start flag and string attributes
 * into the arguments that later callbacks read back.
 */
package com.obtaren.qwnote.saas.recordui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.obtaren.qwnote.dinger.location.DingerRealtimeLocationStatus
import com.obtaren.qwnote.paas.record.RealtimeMinutesRequest
import com.obtaren.qwnote.paas.record.RealtimeMinutesSession
import com.obtaren.qwnote.paas.record.RealtimeMinutesState
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.utils.StringHelper
import com.obtaren.qwnote.ui.dialog.QNAlertDialog
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragment
import com.obtaren.qwnote.ui.permission.QNPermissionHelper
import kotlin.LazyThreadSafetyMode
import com.obtaren.qwnote.saas.recordui.MinutesRealtimeFragmentKt.*

class MinutesRealtimeFragment : Fragment() {
    // ViewModelProvider(this) scopes the view model to this fragment rather than the activity.
    // NONE skips locking, which holds because fragment lifecycle callbacks run on the main thread.
    internal val realtimeViewModel: MinutesRealtimeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[MinutesRealtimeViewModel::class.java]
    }
    // Holds the last session the observer accepted, so shouldRetainRealtimeTerminalFrame can
    // compare each new emission with the one before it.
    private var latestSession: RealtimeMinutesSession? = null

    // Stores the session id that already triggered closePage, so repeated ENDED emissions for the
    // same session close the page only once.
    private var reportedEndedSessionId: String? = null
    // Both dialog fields let isShowing checks prevent stacked duplicates, and onDestroyView
    // dismisses them.
    private var creationFailureDialog: QNAlertDialog? = null

    private var deviceOfflineDialog: QNAlertDialog? = null
    // Blocks a second microphone request while one may be pending; it is reset only when the
    // helper reports that no request was made.
    private var recordAudioPermissionRequested = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_minutes_realtime, container, false)

    override fun onDestroyView() {
        // Dismissing here keeps dialogs from outliving the view, and nulling the fields lets later
        // isShowing checks start fresh.
        deviceOfflineDialog?.dismiss()
        deviceOfflineDialog = null
        creationFailureDialog?.dismiss()
        creationFailureDialog = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Retries a child transaction that showStateFragment skipped while state was saved.
        renderCurrentPageState()
    }

    override fun onStart() {
        super.onStart()
        // A create request from the arguments takes precedence. Without one, attachSession is
        // tried first, and a local microphone session starts only if nothing attached and
        // arguments allow it. Because onStop detaches, this runs again on every start.
        val request = createRequest()
        if (request != null) {
            realtimeViewModel.attachLatestSessionOrCreate(request)
        } else if (!realtimeViewModel.attachSession() && allowLocalSessionStart()) {
            ensureLocalSessionStarted()
        }
    }

    override fun onStop() {
        realtimeViewModel.detachSession()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Seeds the comparison base before the session observer's first emission.
        latestSession = realtimeViewModel.session.value
        renderCurrentPageState()

        // Null terminations and any reason other than DEVICE_OFFLINE are ignored here.
        realtimeViewModel.termination.observe(viewLifecycleOwner) { termination ->
            termination ?: return@observe
            when (termination.reason) {
                MinutesRealtimeTerminationReason.DEVICE_OFFLINE -> showDeviceOfflineDialog(termination)
                else -> Unit
            }
        }

        realtimeViewModel.session.observe(viewLifecycleOwner) { session ->
            if (shouldRetainRealtimeTerminalFrame(latestSession, session)) return@observe
            latestSession = session
            renderCurrentPageState()
            session?.let { reportEndedState(it) }
        }
        realtimeViewModel.creationState.observe(viewLifecycleOwner) { state ->
            renderCurrentPageState()
            showCreationFailureDialogIfNeeded(state)
        }
        realtimeViewModel.locationStatus.observe(viewLifecycleOwner) { status ->
            if (status == DingerRealtimeLocationStatus.PERMISSION_REQUIRED) {
                ensureA1LocationPermission()
            }
        }
    }

    private fun allowLocalSessionStart(): Boolean {
        // Defaults to true when the arguments or the key are missing, matching the newArguments
        // default.
        return arguments?.getBoolean(ARG_ALLOW_LOCAL_SESSION_START, true) ?: true
    }

    private fun createRequest(): MinutesRealtimeCreateRequest? {
        // Null when no create intent was packed, which sends onStart down the attach path.
        return arguments?.getParcelable<MinutesRealtimeCreateIntent>(ARG_CREATE_INTENT)?.toCreateRequest()
    }

    private fun ensureA1LocationPermission() {
        val hasFineLocation = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val hasCoarseLocation = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Either location permission is enough to report success.
        if (hasFineLocation || hasCoarseLocation) {
            realtimeViewModel.onLocationPermissionResult(true)
            return
        }
        // When the view model declines to begin a request, nothing is asked of the user.
        if (!realtimeViewModel.beginLocationPermissionRequest()) return
        val requested = QNPermissionHelper.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) { allGranted, results -> onLocationPermissionsResult(allGranted, results) }
        // If the helper could not start a request, denial is reported so the view model does not
        // keep waiting for a result.
        if (!requested) {
            realtimeViewModel.onLocationPermissionResult(false)
        }
    }

    private fun ensureLocalSessionStarted() {
        val granted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        if (granted) {
            startLocalSession()
            return
        }
        // Only one request is made while the flag is set, even though onStart may call this again.
        if (!recordAudioPermissionRequested) {
            recordAudioPermissionRequested = true
            val requested = QNPermissionHelper.requestPermission(
                this,
                Manifest.permission.RECORD_AUDIO,
                R.string.qwennote_realtime_microphone_permission_usage,
                ::onMicrophonePermissionResult
            )
            if (!requested) recordAudioPermissionRequested = false
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onMicrophonePermissionResult(permission: String, granted: Boolean) {
        // A grant that arrives after the fragment has dropped below STARTED is ignored; a later
        // onStart runs the start logic again.
        if (granted && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            startLocalSession()
        }
    }

    private fun localSessionAttributes(): Map<String, String> {
        // Keeps only non-blank string values. For example, {"room": "A", "note": " "} becomes
        // {room=A}, and keys whose values are not strings give null from getString and are
        // dropped.
        return arguments?.getBundle(ARG_LOCAL_SESSION_ATTRIBUTES)
            ?.let { bundle ->
                bundle.keySet()
                    .mapNotNull { key -> bundle.getString(key)?.takeIf { it.isNotBlank() }?.let { key to it } }
                    .toMap()
            }
            .orEmpty()
    }

    private fun startLocalSession() {
        // Every local session uses the fixed microphone device id; a missing title becomes an
        // empty string.
        realtimeViewModel.startLocalSession(
            RealtimeMinutesRequest(
                deviceId = LOCAL_MICROPHONE_DEVICE_ID,
                title = arguments?.getString(ARG_TITLE).orEmpty(),
                attributes = localSessionAttributes()
            )
        )
    }

    // Granted when either the fine or the coarse location permission was granted.
    @Suppress("UNUSED_PARAMETER")
    private fun onLocationPermissionsResult(
        allGranted: Boolean,
        results: Map<String, Boolean>
    ) {
        // The results map is keyed by permission name, and a missing entry counts as not granted.
        realtimeViewModel.onLocationPermissionResult(
            results[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                results[Manifest.permission.ACCESS_COARSE_LOCATION] == true
        )
    }

    private fun renderCurrentPageState() {
        // Only the running page state exists, so every render targets that fragment.
        showRunningFragment()
    }

    private fun reportEndedState(session: RealtimeMinutesSession) {
        // Closes only for an ENDED session not already reported. If the view model holds a
        // termination for the same session, closing is left to the termination dialog path.
        if (session.state != RealtimeMinutesState.ENDED) return
        if (reportedEndedSessionId == session.sessionId) return
        if (realtimeViewModel.termination.value?.sessionId == session.sessionId) return
        reportedEndedSessionId = session.sessionId
        closePage()
    }

    private fun showCreationFailureDialogIfNeeded(state: MinutesRealtimeCreationState) {
        if (state.status != MinutesRealtimeCreationStatus.FAILED) return
        // Repeated FAILED emissions while a dialog is open do not stack more dialogs.
        if (creationFailureDialog?.isShowing == true) return
        // The title depends on whether device recording was active; the message is derived from
        // the error.
        val messageResId = if (state.deviceRecordingActive) {
            R.string.qwennote_realtime_transcription_start_failed_device_recording
        } else {
            R.string.qwennote_realtime_transcription_start_failed
        }
        // Because the dialog is non-cancelable, the button is its only exit, and pressing it
        // closes the page.
        creationFailureDialog = QNAlertDialog.builder(requireContext())
            .setTitle(messageResId)
            .setMessage(StringHelper.getErrorTips(state.error))
            .setPositiveButton(com.obtaren.qwnote.ui.R.string.qwennote_common_got_it) { _, _ ->
                creationFailureDialog = null
                closePage()
            }
            .setCancelable(false)
            .show()
    }

    private fun showDeviceOfflineDialog(termination: MinutesRealtimeTermination) {
        // Skips showing a second dialog while one is already visible.
        if (deviceOfflineDialog?.isShowing == true) return
        deviceOfflineDialog = MinutesRealtimeDeviceOfflineDialog.INSTANCE.show(requireContext()) {
            deviceOfflineDialog = null
            // Consuming by session id stops the same termination from reopening the dialog before
            // the page closes.
            realtimeViewModel.consumeTermination(termination.sessionId)
            closePage()
        }
    }

    private fun showRunningFragment() {
        showStateFragment(TAG_RUNNING_FRAGMENT) { MinutesRealtimeRunningFragment() }
    }

    private fun showStateFragment(tag: String, factory: () -> Fragment) {
        // A commit after state is saved would throw IllegalStateException, so the transaction is
        // skipped and onResume retries it.
        if (childFragmentManager.isStateSaved) return
        val containerId = R.id.minutes_realtime_state_container
        val currentFragment = childFragmentManager.findFragmentById(containerId)
        // If the container already holds a fragment with this tag, no new instance replaces it, so
        // its state is kept.
        if (currentFragment?.tag == tag) return

        childFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            replace(containerId, factory(), tag)
        }.commit()
    }

    // dismiss returns Unit, so the elvis branch runs only when the parent is not a
    // QNBottomSheetDialogFragment. If neither the parent nor the activity fits, nothing happens.
    internal fun closePage() {
        (parentFragment as? QNBottomSheetDialogFragment)?.dismiss()
            ?: (activity as? MinutesRealtimePageHost)?.closeRealtimePage()
    }

    internal fun runningFragment(): MinutesRealtimeRunningFragment? {
        // Null before the first commit lands, or while a render is being skipped because state was
        // saved.
        return childFragmentManager.findFragmentByTag(TAG_RUNNING_FRAGMENT) as? MinutesRealtimeRunningFragment
    }

    // Blank titles are treated as absent.
    internal fun initialTitle(): String? = arguments?.getString(ARG_TITLE)?.takeIf { it.isNotBlank() }

    companion object {
        private const val ARG_TITLE = "minutes_realtime_title"
        private const val ARG_CREATE_INTENT = "minutes_realtime_create_intent"
        private const val ARG_ALLOW_LOCAL_SESSION_START =
            "minutes_realtime_allow_local_session_start"
        private const val ARG_LOCAL_SESSION_ATTRIBUTES =
            "minutes_realtime_local_session_attributes"
        private const val LOCAL_MICROPHONE_DEVICE_ID = "local-microphone"
        private const val TAG_RUNNING_FRAGMENT = "minutes_realtime_running_fragment"

        @JvmStatic
        @JvmOverloads
        fun newArguments(
            title: String? = null,
            allowLocalSessionStart: Boolean = true,
            createRequest: MinutesRealtimeCreateRequest? = null,
            localSessionAttributes: Map<String, String> = emptyMap(),
        ): Bundle = newArgumentsFromIntent(
            title = title,
            allowLocalSessionStart = allowLocalSessionStart,
            createIntent = createRequest?.let { MinutesRealtimeCreateIntent.from(it) },
            localSessionAttributes = localSessionAttributes
        )

        /**
         * Blank titles are not stored, and an empty attribute map adds no nested bundle, so
         * localSessionAttributes later returns an empty map.
         */
        internal fun newArgumentsFromIntent(
            title: String? = null,
            allowLocalSessionStart: Boolean = true,
            createIntent: MinutesRealtimeCreateIntent? = null,
            localSessionAttributes: Map<String, String> = emptyMap(),
        ): Bundle = Bundle().apply {
            title?.takeIf { it.isNotBlank() }?.let { putString(ARG_TITLE, it) }
            putBoolean(ARG_ALLOW_LOCAL_SESSION_START, allowLocalSessionStart)
            createIntent?.let { putParcelable(ARG_CREATE_INTENT, it) }
            if (localSessionAttributes.isNotEmpty()) {
                putBundle(
                    ARG_LOCAL_SESSION_ATTRIBUTES,
                    Bundle().apply {
                        localSessionAttributes.forEach { (key, value) -> putString(key, value) }
                    }
                )
            }
        }

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            title: String? = null,
            createRequest: MinutesRealtimeCreateRequest? = null,
        ): MinutesRealtimeFragment = MinutesRealtimeFragment().apply {
            // Relies on the defaults, so the fragment allows a local start and carries no
            // attributes.
            arguments = newArguments(title, createRequest = createRequest)
        }

    }
}
