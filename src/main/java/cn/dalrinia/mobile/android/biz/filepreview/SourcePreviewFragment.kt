/*
 * Shows a read-only source-code preview of a document. onViewCreated opens the document through
 * DocumentPreviewOpener and, on success, hands it to a SourcePreviewSession that reports each
 * state change to render. render keeps the latest state and switches a status panel (loading
 * indicator, error text, retry button) laid over a SourceCodeView, building line numbers off the
 * main thread before it shows the source. The top bar offers a save action only while the state is
 * READY and no save is running; saveToLocal reads the content through the session and reports the
 * outcome with a toast. Views, jobs and the toast live in nullable fields that createView sets and
 * onDestroyView clears, so late callbacks stop at null checks.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.coroutineScope

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBar
import cn.dalrinia.mobile.android.base.ui.BaseFragment

import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.SourcePreviewState
import unnamed.ToolbarAction
import cn.dalrinia.mobile.android.biz.filepreview.PreviewState2 as SaveResult

internal class SourcePreviewFragment : BaseFragment() {
    override fun getTransactionTag(): String = "source-preview"

    private var session: SourcePreviewSession? = null
    /**
     * Starts in LOADING until the first render call replaces it.
     */
    private var state: SourcePreviewState = SourcePreviewState(SourcePreviewPhase.LOADING, "", null, false)
    private var codeView: SourceCodeView? = null
    private var statusContainer: LinearLayout? = null
    private var errorView: TextView? = null
    private var loadingIndicator: QWLoadingIndicator? = null
    private var retryButton: QWPrimaryButton? = null
    private var topBar: QWTopBar? = null
    private var toast: QWToast? = null
    /**
     * Non-null while a save runs; it both blocks a second save and hides the save action.
     */
    private var saveJob: Job? = null
    /**
     * Holds the background line-number build for a READY state, so any later state can cancel it.
     */
    private var renderJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val title = requireArguments().getString(ARG_DISPLAY_NAME).orEmpty()
        return createView(title)
    }

    /**
     * Cancels both jobs and closes the session, then drops every view reference, so a late render
     * call returns at its null checks instead of touching detached views.
     */
    override fun onDestroyView() {
        toast?.dismiss()
        toast = null
        saveJob?.cancel()
        saveJob = null
        renderJob?.cancel()
        renderJob = null
        session?.close()
        session = null
        codeView = null
        statusContainer = null
        errorView = null
        loadingIndicator = null
        retryButton = null
        topBar = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val displayName = requireArguments().getString(ARG_DISPLAY_NAME).orEmpty()
        val mimeType = requireArguments().getString(ARG_MIME_TYPE)
        val barnPath = requireArguments().getString(ARG_BARN_PATH).orEmpty()
        val bridge = DocumentPreviewOpener.INSTANCE.openDocument(
            requireContext(),
            displayName,
            mimeType,
            barnPath
        )
        // With no bridge there is no session, so FAILED is rendered directly with canRetry false
        // and the retry button stays hidden.
        if (bridge == null) {
            render(SourcePreviewState(SourcePreviewPhase.FAILED, "", null, false))
            return
        }

        // The session is stored before start so the retry button and saveToLocal can reach it; its
        // scope ends with the view lifecycle.
        val newSession = SourcePreviewSession(bridge, viewLifecycleOwner.lifecycle.coroutineScope, ::render)
        session = newSession
        newSession.start()
    }

    private fun render(nextState: SourcePreviewState) {
        // The state is recorded before the view checks, so even without views the latest phase
        // still drives updateTopBarActions and saveToLocal.
        state = nextState
        val statusView = statusContainer ?: return
        val progressView = loadingIndicator ?: return
        val statusTextView = errorView ?: return
        val actionButton = retryButton ?: return
        // Each branch cancels renderJob first, so a line-number build from an earlier READY state
        // cannot overwrite the newer display.
        when (nextState.phase) {
            SourcePreviewPhase.CLOSED -> {
                renderJob?.cancel()
                // requireActivity throws when the fragment is detached, hence the isAdded guard.
                if (isAdded) {
                    requireActivity().finish()
                }
                // Returns before updateTopBarActions, so the top bar is left as it was on close.
                return
            }
            SourcePreviewPhase.LOADING -> {
                renderJob?.cancel()
                statusView.visibility = View.VISIBLE
                progressView.visibility = View.VISIBLE
                statusTextView.visibility = View.GONE
                actionButton.visibility = View.GONE
                codeView?.clear()
            }
            // The loading panel stays up until the line numbers are ready; the source appears only
            // when the coroutine finishes.
            SourcePreviewPhase.READY -> {
                renderJob?.cancel()
                codeView?.clear()
                statusView.visibility = View.VISIBLE
                progressView.visibility = View.VISIBLE
                statusTextView.visibility = View.GONE
                actionButton.visibility = View.GONE
                renderJob = viewLifecycleOwner.lifecycle.coroutineScope.launch {
                    val lines = withContext(Dispatchers.Default) {
                        SourceCodeView.Companion.buildLineNumbers(nextState.source)
                    }
                    // A newer state arrived while the lines were being prepared.
                    if (nextState !== state) return@launch
                    codeView?.setSource(nextState.source, nextState.language, lines)
                    statusView.visibility = View.GONE
                    renderJob = null
                }
            }
            SourcePreviewPhase.FAILED -> {
                renderJob?.cancel()
                codeView?.clear()
                statusView.visibility = View.VISIBLE
                progressView.visibility = View.GONE
                statusTextView.visibility = View.VISIBLE
                // Retry is offered only when the failed state says it can be retried.
                actionButton.visibility = if (nextState.canRetry) View.VISIBLE else View.GONE
            }
        }
        updateTopBarActions()
    }

    private fun updateTopBarActions() {
        val bar = topBar ?: return
        // `!= true` also treats a null saveJob as idle, so the action shows after a finished or
        // never-started save.
        val actions = if (state.phase == SourcePreviewPhase.READY && saveJob?.isActive != true) {
            listOf(
                ToolbarAction(
                    QWDesignAsset.QW_ICON_DOWNLOAD,
                    getString(R.string.chat_file_preview_save_to_local),
                    Runnable { saveToLocal() },
                    true
                )
            )
        } else {
            emptyList()
        }
        bar.setTrailingActions(actions)
    }

    private fun saveToLocal() {
        // Rechecks the conditions that show the save action, so a second tap while saving or a tap
        // after the state changed does nothing.
        if (saveJob?.isActive == true) return
        if (state.phase != SourcePreviewPhase.READY) return
        val currentSession = session ?: return
        // Arguments are read on the main thread before the coroutine suspends.
        val displayName = requireArguments().getString(ARG_DISPLAY_NAME).orEmpty()
        val mimeType = requireArguments().getString(ARG_MIME_TYPE)
        saveJob = viewLifecycleOwner.lifecycle.coroutineScope.launch {
            updateTopBarActions()
            val bytes = withContext(Dispatchers.Default) {
                currentSession.readContent()
            }
            // A null read becomes Idle, which is not Content, so the user gets the failure toast.
            val result = if (bytes == null) {
                SaveResult.Idle.INSTANCE
            } else {
                SourcePreviewFileSaver.save(requireContext(), bytes, displayName, mimeType)
            }
            // After the suspension the fragment may be detached or its view destroyed; nothing
            // below may touch resources or views then.
            if (!isAdded) return@launch
            val anchor = topBar ?: return@launch
            // Only a Content result counts as success, and its path goes into the success message.
            val saved = result as? SaveResult.Content
            // The previous toast is dismissed so at most one is shown.
            toast?.dismiss()
            val builder = QWToast.Builder(
                anchor,
                if (saved != null) {
                    getString(R.string.chat_artifact_download_succeeded, saved.path)
                } else {
                    getText(R.string.chat_file_preview_download_failed)
                }
            )
            builder.setType(if (saved != null) QWToast.Type.SUCCESS else QWToast.Type.ERROR)
            val nextToast = builder.build()
            nextToast.show()
            toast = nextToast
            // saveJob is cleared before the refresh so the save action reappears.
            saveJob = null
            updateTopBarActions()
        }
    }

    /**
     * Builds the layout in code: a 52dp top bar above a FrameLayout that takes the remaining
     * height (height 0, weight 1). The status panel is added after the code view, so it draws on
     * top and covers the code while it is visible.
     */
    private fun createView(title: String): View {
        val nextCodeView = SourceCodeView(requireContext())
        codeView = nextCodeView
        val indicator = QWLoadingIndicator(requireContext())
        loadingIndicator = indicator
        val error = TextView(requireContext()).apply {
            setText(R.string.chat_file_preview_native_viewer_unavailable)
            gravity = Gravity.CENTER
            setPadding(0, dp(16), 0, dp(16))
            visibility = View.GONE
        }
        errorView = error
        val button = QWPrimaryButton(requireContext()).apply {
            setText(R.string.common_retry)
            // Does nothing when no session exists.
            setOnClickListener { session?.retry() }
            visibility = View.GONE
        }
        retryButton = button
        val status = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(dp(24), dp(24), dp(24), dp(24))
            addView(indicator, LinearLayout.LayoutParams(dp(32), dp(32)))
            addView(error)
            addView(button, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)))
        }
        statusContainer = status
        val nextTopBar = QWTopBar(requireContext()).apply {
            setTitle(title)
            setLeadingAction(
                ToolbarAction(
                    QWDesignAsset.QW_ICON_BACK_BORDERLESS,
                    getString(R.string.toolbar_back_accessibility_label),
                    Runnable { requireActivity().finish() },
                    true
                )
            )
        }
        topBar = nextTopBar
        val root = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(context.getColor(R.color.qw_bg_normal))
            addView(nextTopBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(52)))
            addView(
                FrameLayout(context).apply {
                    addView(nextCodeView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    addView(status, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
            )
        }
        return root
    }

    /**
     * Scales by display density and truncates toward zero; for example, 16 at density 2.75 gives
     * 44.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    companion object {
        const val ARG_DISPLAY_NAME = "display-name"
        const val ARG_MIME_TYPE = "mime-type"
        const val ARG_BARN_PATH = "barn-path"

        // mimeType may be null and is read back as null; display name and path are read back with
        // orEmpty.
        fun newInstance(displayName: String, mimeType: String?, barnPath: String): SourcePreviewFragment {
            return SourcePreviewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_DISPLAY_NAME, displayName)
                    putString(ARG_MIME_TYPE, mimeType)
                    putString(ARG_BARN_PATH, barnPath)
                }
            }
        }
    }
}
