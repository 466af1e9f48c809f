/*
 * Shows a browsable directory of downloadable entries for one session, whose id comes from the
 * fragment arguments. An activity-scoped state holder supplies the states. The fragment subscribes
 * in onViewCreated, caches the latest state and renders it. Clicks go either to the holder or to a
 * file-actions helper that reads the cached entries. Back presses first try to move up one
 * directory level, and otherwise finish the activity. A storage permission request parks its
 * callback in one field until the launcher result consumes it. onDestroyView closes the helper and
 * the subscription and clears every reference.
 */
package cn.dalrinia.mobile.android.biz.artifacts.ui

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import cn.dalrinia.mobile.android.base.ui.BaseFragment
import cn.dalrinia.mobile.android.biz.artifacts.state.ArtifactDirectoryPhase
import cn.dalrinia.mobile.android.biz.artifacts.state.ArtifactDirectoryStateHolder
import unnamed.ArtifactDirectoryUiState
import unnamed.DownloadEntry
import unnamed.closeQuietly

class ArtifactDirectoryFragment : BaseFragment() {
    private var stateHolder: ArtifactDirectoryStateHolder? = null
    private var directoryView: ArtifactDirectoryView? = null
    private var stateSubscription: AutoCloseable? = null
    private var fileActions: ArtifactDirectoryFileActions? = null
    private var state: ArtifactDirectoryUiState? = null
    private var pendingPermissionCallback: ((Boolean) -> Unit)? = null

    override fun getTransactionTag(): String = "artifact-directory"

    /**
     * Returns true only when the holder consumed the press by moving up a level. With no holder,
     * the press is left to the default handling.
     */
    override fun shouldInterceptBackPress(): Boolean {
        val holder = stateHolder ?: return false
        return holder.navigateUp()
    }

    /**
     * Used by the view's back button: moves up one level if possible, and otherwise finishes the
     * activity.
     */
    private fun dispatchBack() {
        val holder = stateHolder
        if (holder != null && holder.navigateUp()) return
        requireActivity().finish()
    }

    private fun downloadFile(entry: DownloadEntry) {
        fileActions?.download(entry)
    }

    private fun openFile(entry: DownloadEntry) {
        fileActions?.preview(entry)
    }

    private fun openFileExternally(entry: DownloadEntry) {
        fileActions?.openFile(entry)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing argument becomes an empty session id instead of failing.
        val sessionId = requireArguments().getString(SESSION_ID_ARG).orEmpty()
        // The holder is scoped to the activity, so an existing instance is reused when the view is
        // recreated. The factory, and with it this session id, is only used when no instance
        // exists yet.
        stateHolder = ViewModelProvider(
            requireActivity(),
            ArtifactDirectoryStateHolder.StateHolderFactory(requireContext(), sessionId)
        )[ArtifactDirectoryStateHolder::class.java]
        val holder = requireNotNull(stateHolder)

        return ArtifactDirectoryView(
            context = requireContext(),
            onBack = ::dispatchBack,
            onRetry = { holder.retry() },
            onPrimaryClick = holder::enterDirectory,
            onSecondaryClick = ::openFile,
            onDownload = ::downloadFile,
            onOpenExternally = ::openFileExternally
        ).also { view ->
            directoryView = view
            fileActions = ArtifactDirectoryFileActions(
                view = view,
                stateHolder = holder,
                itemsSupplier = { state?.entries.orEmpty() },
                storagePermissionRequester = { onGranted ->
                    // Kept until the permission result arrives
                    pendingPermissionCallback = onGranted
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            )
        }
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        val callback = pendingPermissionCallback
        // The field is cleared before invoking, so a callback that starts another request can
        // store its own callback without having it wiped.
        pendingPermissionCallback = null
        callback?.invoke(granted)
    }

    override fun onDestroyView() {
        // A permission result that arrives after the view is gone then finds no callback to run.
        pendingPermissionCallback = null
        state = null
        fileActions?.close()
        fileActions = null
        stateSubscription?.closeQuietly()
        stateSubscription = null
        directoryView = null
        stateHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val holder = stateHolder ?: return
        stateSubscription = holder.subscribeState { nextState ->
            if (nextState.phase == ArtifactDirectoryPhase.UNAVAILABLE) {
                requireActivity().finish()
                return@subscribeState
            }
            state = nextState
            directoryView?.render(nextState)
            // Only root-level CONTENT or EMPTY states report the entry count to the host activity.
            // For example, a root with 3 entries calls registerRoute(3).
            if (nextState.path.isEmpty() && (
                    nextState.phase == ArtifactDirectoryPhase.CONTENT ||
                        nextState.phase == ArtifactDirectoryPhase.EMPTY
                    )
            ) {
                (activity as? ArtifactDirectoryActivity)?.registerRoute(nextState.entries.size)
            }
        }
        holder.start()
    }

    companion object {
        const val SESSION_ID_ARG = "session-id"

        /**
         * The session id travels in the arguments bundle, so it is restored with the fragment
         * after recreation.
         */
        fun newInstance(sessionId: String): ArtifactDirectoryFragment {
            return ArtifactDirectoryFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putString(SESSION_ID_ARG, sessionId)
                }
            }
        }
    }
}
