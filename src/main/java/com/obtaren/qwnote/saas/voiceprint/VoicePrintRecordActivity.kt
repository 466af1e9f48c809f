/*
 * Hosts the voiceprint recording flow as a screen whose only visible content is a bottom sheet. A
 * view model built by a local factory drives the screen through two LiveData streams. Its state
 * decides whether the record sheet is shown or dismissed. Its exit ends the flow with a toast for
 * any block reason, a status report through FlashDetailChannel, and then finish. Back presses are
 * handed to the view model instead of closing the activity directly.
 */
package com.obtaren.qwnote.saas.voiceprint

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obtaren.qwnote.base.ui.QNBaseActivity
import com.obtaren.qwnote.saas.QNSaaS
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.jsbridge.FlashDetailChannel
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialogFragment
import com.obtaren.qwnote.ui.toast.QNToast
import java.io.File
import java.util.concurrent.Executors
import com.obtaren.qwnote.saas.voiceprint.VoicePrintRecordActivityKt.*

class VoicePrintRecordActivity : QNBaseActivity() {
    // Any extra other than the A1 value, including a missing extra, maps to APP.
    private val source: VoicePrintSource by lazy {
        when (intent.getStringExtra(EXTRA_SOURCE)) {
            SOURCE_A1 -> VoicePrintSource.A1
            else -> VoicePrintSource.APP
        }
    }

    // The custom factory is needed because the view model takes constructor arguments, including
    // the source read above.
    private val viewModel: VoicePrintRecordViewModel by lazy {
        ViewModelProvider(this, factory())[VoicePrintRecordViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.activity_minutes_voiceprint_record)
        // The callback is registered as enabled, so back never closes the activity directly; the
        // view model decides how the flow ends.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.cancelAndExit()
                }
            },
        )
        viewModel.state.observe(this) { state ->
            renderSheet(state)
        }
        viewModel.exit.observe(this) { state ->
            finishFlow(state)
        }
    }

    private fun renderSheet(state: VoicePrintUiState) {
        // The chosen target decides the sheet: NONE removes it and RECORD shows it.
        when (voicePrintSheetTarget(state)) {
            VoicePrintSheetTarget.NONE -> {
                dismissSheets()
            }
            VoicePrintSheetTarget.RECORD -> {
                showRecordSheet()
            }
        }
    }

    private fun showRecordSheet() {
        val fragmentManager = supportFragmentManager
        // This skips showing once state is saved, since show would throw after
        // onSaveInstanceState. It also skips when a sheet with this tag already exists, so
        // repeated state emissions do not stack sheets.
        if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG_RECORD_SHEET) != null) {
            return
        }

        QNBottomSheetDialogFragment
            .newInstance(
                VoicePrintRecordFragment::class.java,
                VoicePrintRecordFragment.newArguments(source),
                true,
            ).apply {
                // The sheet cannot be dismissed by outside taps or back, so it closes only through
                // dismissSheets or the fragment itself.
                isCancelable = false
                show(supportFragmentManager, TAG_RECORD_SHEET)
            }
    }

    private fun dismissSheets() {
        dismissSheet(TAG_RECORD_SHEET)
    }

    private fun dismissSheet(tag: String) {
        // Nothing happens if no sheet with this tag exists. Allowing state loss lets dismissal run
        // even after state is saved.
        val fragment = supportFragmentManager.findFragmentByTag(tag) as? QNBottomSheetDialogFragment ?: return
        fragment.dismissAllowingStateLoss()
    }

    private fun finishFlow(state: VoicePrintExitState) {
        // A toast is shown only when a block reason is set; a plain exit shows none.
        state.unavailableReason?.let { reason ->
            when (reason) {
                VoicePrintUnavailableReason.MINUTES_RECORDING -> {
                    QNToast.show(this, R.string.qwennote_voiceprint_minutes_recording_unavailable, 0)
                }
                VoicePrintUnavailableReason.AUDIO_IN_USE -> {
                    QNToast.show(this, R.string.qwennote_voiceprint_audio_unavailable, 0)
                }
            }
        }
        // Booleans are sent as 1 or 0; for example, enabled with no record gives (1, 0).
        FlashDetailChannel.notifyVoicePrintStatus(if (state.enabled) 1 else 0, if (state.hasRecord) 1 else 0)
        finish()
    }

    private fun factory() =
        object : ViewModelProvider.Factory {
            // modelClass is ignored and a VoicePrintRecordViewModel is always built, so the
            // unchecked cast holds only for that class. The availability check is passed as a
            // function reference so it runs whenever the view model calls it.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // This is a fixed path under app-private storage, so every recording uses the same
                // file name.
                val recordFile = File(filesDir, "voiceprint/app_voiceprint.wav")
                @Suppress("UNCHECKED_CAST")
                return VoicePrintRecordViewModel(
                    source,
                    AppVoicePrintRecorder(recordFile, Executors.newSingleThreadExecutor()),
                    QNSaaS.voicePrintMediaUploader,
                    QNSaaS.dinger,
                    ::voicePrintUnavailableReason,
                ) as T
            }
        }

    // Voiceprint recording is blocked while minutes are being recorded or the audio device is in another mode.
    private fun voicePrintUnavailableReason(): VoicePrintUnavailableReason? {
        val realtime = QNSaaS.realtimeMinutes
        // A null realtimeMinutes counts as not recording. If both conditions hold,
        // MINUTES_RECORDING wins because it is checked first.
        if (realtime?.isRecording == true) {
            return VoicePrintUnavailableReason.MINUTES_RECORDING
        }
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Any mode other than MODE_NORMAL, such as a call or communication mode, blocks recording.
        if (audioManager.mode != AudioManager.MODE_NORMAL) {
            return VoicePrintUnavailableReason.AUDIO_IN_USE
        }
        return null
    }

    companion object {
        private const val EXTRA_SOURCE = "voiceprint_source"
        private const val SOURCE_APP = "app"
        private const val SOURCE_A1 = "a1"
        private const val TAG_RECORD_SHEET = "voiceprint_record_sheet"

        /**
         * The source is encoded as a string extra that the source property decodes back.
         */
        fun newIntent(
            context: Context,
            source: VoicePrintSource,
        ): Intent =
            Intent(context, VoicePrintRecordActivity::class.java)
                .putExtra(EXTRA_SOURCE, if (source == VoicePrintSource.A1) SOURCE_A1 else SOURCE_APP)
    }
}
