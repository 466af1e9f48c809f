/*
 * Shows audio playback for a minutes detail screen: a status label, a time label, a seek bar, and
 * play, speed and retry buttons. Clicks and seek-bar releases go to MinutesAudioViewModel, and
 * every view is redrawn from that view model's state LiveData. The parent detail view model's
 * detail is passed into the audio view model whenever that detail or the item status changes, so
 * the audio follows the parent screen. Playback is paused in onStop.
 */
package com.obtaren.qwnote.saas.detail.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.requireMinutesDetailChildViewModelFactory
import com.obtaren.qwnote.saas.detail.requireMinutesDetailViewModel
import java.text.DecimalFormat
import java.util.Locale
import com.obtaren.qwnote.saas.detail.audio.MinutesAudioViewModelKt.*

class MinutesDetailAudioFragment : Fragment() {
    // The unsynchronized lazy relies on every read happening on the main thread, which is true for
    // all callers here. ViewModelProvider keyed on this fragment returns the same instance after
    // configuration changes.
    internal val viewModel: MinutesAudioViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, requireMinutesDetailChildViewModelFactory())
            .get(MinutesAudioViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_minutes_detail_audio, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val seek = view.findViewById<SeekBar>(R.id.minutes_detail_audio_seek)
        view.findViewById<Button>(R.id.minutes_detail_audio_play).setOnClickListener { handlePlayClick(it) }
        view.findViewById<Button>(R.id.minutes_detail_audio_speed).setOnClickListener { handleSpeedClick(it) }
        view.findViewById<Button>(R.id.minutes_detail_audio_retry).setOnClickListener { handleRetryClick(it) }
        // A seek is sent only when the touch is released, not for each progress tick while
        // dragging. Progress is in milliseconds because render sets max to the duration in
        // milliseconds.
        seek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = Unit

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let { viewModel.seekTo(it.progress.toLong()) }
            }
        })
        viewModel.state.observe(viewLifecycleOwner) { render(view, it) }
        val parentViewModel = requireMinutesDetailViewModel()
        // After passing the new detail on, the current state is rendered again even if
        // onDetailChanged leaves it unchanged.
        parentViewModel.detail.observe(viewLifecycleOwner) {
            it?.let { detail -> viewModel.onDetailChanged(detail) }
            viewModel.state.value?.let { state -> render(view, state) }
        }
        // The emitted status value is ignored and the parent's currentDetail is read instead. If
        // that detail is null, nothing is passed on.
        parentViewModel.itemViewModel.status.observe(viewLifecycleOwner) {
            parentViewModel.currentDetail?.let { detail -> viewModel.onDetailChanged(detail) }
        }
    }

    // The view model is paused before super.onStop, so playback stops once the fragment is no
    // longer visible.
    override fun onStop() {
        viewModel.pause()
        super.onStop()
    }

    private fun handlePlayClick(view: View) {
        viewModel.onPlayClicked()
    }

    private fun handleSpeedClick(view: View) {
        viewModel.cycleSpeed()
    }

    private fun handleRetryClick(view: View) {
        viewModel.retry()
    }

    private fun render(root: View, state: MinutesAudioUiState) {
        val status = root.findViewById<TextView>(R.id.minutes_detail_audio_status)
        val time = root.findViewById<TextView>(R.id.minutes_detail_audio_time)
        val seek = root.findViewById<SeekBar>(R.id.minutes_detail_audio_seek)
        val play = root.findViewById<Button>(R.id.minutes_detail_audio_play)
        val speed = root.findViewById<Button>(R.id.minutes_detail_audio_speed)
        val retry = root.findViewById<Button>(R.id.minutes_detail_audio_retry)
        val ready = state as? MinutesAudioUiState.Ready

        status.setText(
            when (state) {
                MinutesAudioUiState.Resolving -> R.string.qwennote_detail_audio_resolving
                MinutesAudioUiState.WaitingMedia -> R.string.qwennote_detail_audio_waiting
                MinutesAudioUiState.Unavailable -> R.string.qwennote_audio_unavailable
                // DeviceSyncRequired uses the same text as Unavailable.
                MinutesAudioUiState.DeviceSyncRequired -> R.string.qwennote_audio_unavailable
                is MinutesAudioUiState.Error -> R.string.qwennote_detail_audio_error
                is MinutesAudioUiState.Ready ->
                    if (state.playing) R.string.qwennote_detail_audio_pause else R.string.qwennote_audio_play
            }
        )
        seek.isEnabled = ready != null
        // Whether play is enabled comes from playClickAction, not from the Ready check. So play
        // can be enabled in states where seeking and speed are disabled.
        play.isEnabled = playClickAction(state) != MinutesAudioPlayClickAction.NONE
        speed.isEnabled = ready != null
        retry.visibility = if (state is MinutesAudioUiState.Error) View.VISIBLE else View.GONE

        // Any state other than Ready resets the controls: empty time, the play label, speed shown
        // at 1.0 (formatted as "1"), and an empty seek range.
        if (ready == null) {
            time.text = ""
            play.setText(R.string.qwennote_audio_play)
            speed.text = getString(
                R.string.qwennote_detail_audio_speed,
                DecimalFormat("0.##").format(1.0f)
            )
            seek.progress = 0
            seek.max = 0
            return
        }
        // SeekBar max is an Int, so the duration is clamped into that range. Negative values
        // become 0, and 3_000_000_000 becomes 2147483647.
        seek.max = ready.durationMs.coerceIn(0, Int.MAX_VALUE.toLong()).toInt()
        // Must run after max is set, because the position is clamped to [0, max].
        seek.progress = ready.positionMs.coerceIn(0, seek.max.toLong()).toInt()
        time.text = getString(
            R.string.qwennote_audio_time_progress,
            formatTime(ready.positionMs),
            formatTime(ready.durationMs)
        )
        play.setText(
            if (ready.playing) R.string.qwennote_detail_audio_pause else R.string.qwennote_audio_play
        )
        // The pattern "0.##" drops trailing zeros: 1.5 shows as "1.5", 1.0 as "1", and 1.25 as
        // "1.25".
        speed.text = getString(
            R.string.qwennote_detail_audio_speed,
            DecimalFormat("0.##").format(ready.speed)
        )
    }

    // Negative input is treated as 0. Minutes are not rolled into hours: 3_725_000 ms is 3725 s,
    // which becomes 62 min 5 s and shows as "62:05". Locale.US keeps the digits ASCII.
    private fun formatTime(millis: Long): String {
        val safeMillis = if (millis < 0L) 0L else millis
        val totalSeconds = safeMillis / 1000L
        val minutes = totalSeconds / 60L
        val seconds = totalSeconds % 60L
        return String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
}
