/*
 * Drives a voiceprint recording screen whose buttons forward to a VoicePrintRecordViewModel shared
 * with the host activity, and which redraws itself from that view model's LiveData for state,
 * reading text and volume. The recording source, APP or A1, is read from the fragment arguments in
 * onCreate. It decides whether the volume bar is shown and whether RECORD_AUDIO is requested
 * before starting. The action button means different things in different states, so handleAction
 * and render must agree on which states offer which action.
 */
package com.obtaren.qwnote.saas.voiceprint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.permission.QNPermissionHelper

class VoicePrintRecordFragment : Fragment() {

    companion object {
        private const val ARG_SOURCE = "voiceprint_source"
        private const val SOURCE_APP = "app"
        private const val SOURCE_A1 = "a1"

        /**
         * Any source other than A1 is stored as the app string, and onCreate maps back the same
         * way, so missing or unknown arguments fall back to APP.
         */
        fun newArguments(source: VoicePrintSource): Bundle {
            return Bundle().apply {
                putString(ARG_SOURCE, if (source == VoicePrintSource.A1) SOURCE_A1 else SOURCE_APP)
            }
        }
    }

    /**
     * Scoped to the activity rather than this fragment, so its state outlives this fragment's
     * view. It is lazy so requireActivity runs only on first use, after attachment.
     */
    private val viewModel: VoicePrintRecordViewModel by lazy {
        ViewModelProvider(requireActivity()).get(VoicePrintRecordViewModel::class.java)
    }

    /**
     * Stays APP until onCreate reads the arguments.
     */
    private var source: VoicePrintSource = VoicePrintSource.APP

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = when (arguments?.getString(ARG_SOURCE)) {
            SOURCE_A1 -> VoicePrintSource.A1
            else -> VoicePrintSource.APP
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_minutes_voiceprint_record, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.minutes_voiceprint_close).setOnClickListener {
            viewModel.cancelAndExit()
        }

        view.findViewById<View>(R.id.minutes_voiceprint_action).setOnClickListener {
            handleAction()
        }

        view.findViewById<TextView>(R.id.minutes_voiceprint_source).setText(
            if (source == VoicePrintSource.APP) R.string.qwennote_voiceprint_source_app
            else R.string.qwennote_voiceprint_source_a1
        )

        // A blank read text shows the ready string instead.
        viewModel.readText.observe(viewLifecycleOwner) { text ->
            view.findViewById<TextView>(R.id.minutes_voiceprint_read_text).text =
                text.ifBlank { getString(R.string.qwennote_voiceprint_ready) }
        }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            render(view, state)
        }
        viewModel.volumePercent.observe(viewLifecycleOwner) { volume ->
            view.findViewById<ProgressBar>(R.id.minutes_voiceprint_volume).progress = volume
        }
    }

    private fun handleAction() {
        // A null state, before any value is posted, and the busy states fall to else and ignore
        // the tap; Failed calls start directly, with no permission step.
        when (viewModel.state.value) {
            // RecordEnded still shows the stop label in render, so a tap there also stops.
            VoicePrintUiState.Recording, VoicePrintUiState.RecordEnded -> viewModel.stop()
            VoicePrintUiState.Ready -> startWithPermission()
            is VoicePrintUiState.Failed -> viewModel.start()
            else -> Unit
        }
    }

    private fun startWithPermission() {
        // Only the APP source asks for RECORD_AUDIO; every other source starts at once.
        if (source != VoicePrintSource.APP) {
            viewModel.start()
            return
        }

        val granted = QNPermissionHelper.requestPermission(
            this,
            android.Manifest.permission.RECORD_AUDIO
        ) { _, isGranted ->
            if (isGranted) {
                viewModel.start()
            } else {
                showPermissionDenied()
            }
        }
        // A false return shows the denied message here, besides the callback's own else branch.
        if (!granted) {
            showPermissionDenied()
        }
    }

    private fun showPermissionDenied() {
        // The safe calls drop a permission result that arrives after the view is destroyed.
        view?.findViewById<TextView>(R.id.minutes_voiceprint_status)?.setText(
            R.string.qwennote_voiceprint_permission_denied
        )
    }

    /**
     * Each call first resets the button to visible and enabled, so a state that hides or disables
     * it does not carry over; for example, Failed after Uploading gets an enabled button back.
     */
    private fun render(view: View, state: VoicePrintUiState) {
        val statusText = view.findViewById<TextView>(R.id.minutes_voiceprint_status)
        val actionButton = view.findViewById<AppCompatButton>(R.id.minutes_voiceprint_action)
        val volumeBar = view.findViewById<ProgressBar>(R.id.minutes_voiceprint_volume)

        actionButton.visibility = View.VISIBLE
        actionButton.isEnabled = true
        // The volume bar is shown only for the APP source, whatever the state.
        volumeBar.visibility =
            if (source == VoicePrintSource.APP) View.VISIBLE else View.GONE

        when (state) {
            // The button is hidden while loading or authorizing, so no action can be taken.
            VoicePrintUiState.Loading, VoicePrintUiState.Authorizing -> {
                statusText.setText(R.string.qwennote_voiceprint_record_status_loading)
                actionButton.visibility = View.GONE
            }

            VoicePrintUiState.Ready -> {
                statusText.setText(R.string.qwennote_voiceprint_ready)
                actionButton.setText(R.string.qwennote_voiceprint_start)
            }

            VoicePrintUiState.Starting -> {
                statusText.setText(R.string.qwennote_voiceprint_starting)
                actionButton.isEnabled = false
            }

            VoicePrintUiState.Recording -> {
                statusText.setText(R.string.qwennote_voiceprint_recording)
                actionButton.setText(R.string.qwennote_voiceprint_stop)
            }

            VoicePrintUiState.RecordEnded -> {
                statusText.setText(R.string.qwennote_voiceprint_stop)
                actionButton.setText(R.string.qwennote_voiceprint_stop)
            }

            // The button keeps the stop label but is disabled, and handleAction ignores Uploading
            // anyway.
            VoicePrintUiState.Uploading -> {
                statusText.setText(R.string.qwennote_voiceprint_uploading)
                actionButton.setText(R.string.qwennote_voiceprint_stop)
                actionButton.isEnabled = false
            }

            is VoicePrintUiState.Completed -> {
                statusText.setText(R.string.qwennote_voiceprint_completed)
                actionButton.visibility = View.GONE
            }

            is VoicePrintUiState.Failed -> {
                // A blank failure message falls back to the default request error string.
                statusText.text = state.message.ifBlank {
                    getString(R.string.qwennote_rpc_request_error_default)
                }
                actionButton.setText(R.string.qwennote_voiceprint_retry)
            }
        }
    }
}
