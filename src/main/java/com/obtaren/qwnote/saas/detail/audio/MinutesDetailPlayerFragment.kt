/*
 * Renders the audio player bar of a minutes detail screen from a MinutesAudioViewModel shared with
 * the parent fragment, and forwards play, skip, speed and seek actions back to it. Each observed
 * state is stored in currentState and drawn by render. A waveform drag sets previewPositionMs so
 * the labels and progress follow the finger. pendingProgressSeekMs holds the drag target until a
 * Ready state reports exactly that position, and then both are cleared. The expanded or collapsed
 * layout is local: sticky mode always expands, otherwise the saved state wins over the argument
 * default.
 */
package com.obtaren.qwnote.saas.detail.audio

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.requireMinutesDetailChildViewModelFactory
import com.obtaren.qwnote.saas.detail.transcript.MinutesDetailTranscriptionFragment
import com.obtaren.qwnote.ui.icon.QNIconView
import java.text.DecimalFormat
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt
import com.obtaren.qwnote.saas.detail.audio.MinutesAudioViewModelKt.*

class MinutesDetailPlayerFragment : Fragment() {
    // Scoped to the parent fragment, so other fragments using the same owner and factory get the
    // same instance. The first access happens in onViewCreated's observe call, when the parent
    // fragment is available.
    private val viewModel: MinutesAudioViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            requireParentFragment(),
            requireMinutesDetailChildViewModelFactory(this)
        )[MinutesAudioViewModel::class.java]
    }
    // The last observed state, kept so a drag preview can re-render at once without waiting for a
    // new emission.
    private var currentState: MinutesAudioUiState = MinutesAudioUiState.Resolving
    // While non-null, render shows this position in place of the player's reported one.
    private var previewPositionMs: Long? = null
    // Target of the last completed drag; the observer clears it and the preview once the player
    // reports this exact position.
    private var pendingProgressSeekMs: Long? = null
    private var expanded: Boolean = true
    // Remembers which speed icon is drawn so renderSpeedIcon can skip repeated work; null forces a
    // redraw.
    private var renderedSpeed: Float? = null

    companion object {
        private const val DISABLED_ALPHA = 0.45f
        private const val ENABLED_ALPHA = 1f
        /**
         * Passed as a negative value for rewind and a positive one for forward.
         */
        private const val SKIP_INTERVAL_MS = 15_000L
        private const val DEFAULT_SPEED = 1f
        private const val STATE_EXPANDED = "minutes_detail_player_expanded"
        private const val ARG_STICKY_MODE = "minutes_detail_player_sticky_mode"
        private const val ARG_EXPANDED_BY_DEFAULT = "minutes_detail_player_expanded_by_default"

        /**
         * A sticky instance is always expanded, gets an opaque background, and hands collapse taps
         * to the parent transcription fragment.
         */
        internal fun newStickyInstance(): MinutesDetailPlayerFragment {
            return MinutesDetailPlayerFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_STICKY_MODE, true)
                }
            }
        }

        /**
         * 普通播放器的默认展开状态由宿主传入，仅作为首次进入时的默认值；
         * onViewCreated 中 savedInstanceState 里的 STATE_EXPANDED 优先于 arguments。
         */
        internal fun newInstance(expandedByDefault: Boolean): MinutesDetailPlayerFragment {
            return MinutesDetailPlayerFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_EXPANDED_BY_DEFAULT, expandedByDefault)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_minutes_detail_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, the fragment is not in sticky mode.
        val isStickyMode = arguments?.getBoolean(ARG_STICKY_MODE) == true
        // Precedence is sticky first, then the saved state, then the argument, then true; for
        // example, a rotation after the user collapsed the bar restores false, even if the host
        // passed true.
        expanded = if (isStickyMode) {
            true
        } else if (savedInstanceState != null) {
            savedInstanceState.getBoolean(STATE_EXPANDED)
        } else {
            // 配置变化（如旋转）由 STATE_EXPANDED 接管此处的默认值。
            arguments?.getBoolean(ARG_EXPANDED_BY_DEFAULT) ?: true
        }
        if (isStickyMode) {
            view.setBackgroundColor(requireContext().getColor(R.color.qwennote_common_fg_z1_color))
        }

        // The collapsed and expanded play buttons share one listener, so both trigger the same
        // view model action.
        val playClick = View.OnClickListener { onPlayClicked(view) }
        view.findViewById<QNIconView>(R.id.minutes_detail_player_play).setOnClickListener(
            playClick
        )
        view.findViewById<QNIconView>(R.id.minutes_detail_player_expanded_play)
            .setOnClickListener(playClick)
        view.findViewById<View>(R.id.minutes_detail_player_expand).setOnClickListener {
            onExpandToggleClicked(view)
        }
        view.findViewById<View>(R.id.minutes_detail_player_collapse).setOnClickListener {
            onCollapseClicked(view, isStickyMode)
        }
        view.findViewById<View>(R.id.minutes_detail_player_rewind).setOnClickListener {
            onRewindClicked(view)
        }
        view.findViewById<View>(R.id.minutes_detail_player_forward).setOnClickListener {
            onForwardClicked(view)
        }
        view.findViewById<View>(R.id.minutes_detail_player_speed).setOnClickListener {
            onSpeedClicked(view)
        }
        view.findViewById<MinutesAudioWaveformView>(R.id.minutes_detail_player_waveform)
            .apply {
                // A preview only moves the displayed position; nothing is sent to the player until
                // the drag ends.
                setOnSeekPreviewListener { positionMs ->
                    previewPositionMs = positionMs
                    render(view, currentState)
                }
                // The preview is kept after the seek is requested, so the labels do not jump back
                // to the old position while the player catches up.
                setOnSeekListener { positionMs ->
                    pendingProgressSeekMs = positionMs
                    previewPositionMs = positionMs
                    viewModel.seekFromProgressDrag(positionMs)
                }
            }
        view.findViewById<QNIconView>(R.id.minutes_detail_player_expanded_play)
            .background = createExpandedPlayBackground()
        renderExpandedState(view)
        viewModel.state.observe(viewLifecycleOwner) { state ->
            currentState = state
            val positionMs = (state as? MinutesAudioUiState.Ready)?.positionMs
            // Only an exact match clears the preview; a Ready state at any other position leaves
            // the dragged position on screen.
            if (pendingProgressSeekMs != null && pendingProgressSeekMs == positionMs) {
                pendingProgressSeekMs = null
                previewPositionMs = null
            }
            render(view, state)
        }
    }

    // Clears per-view state so a recreated view starts without a stale preview and draws its speed
    // icon again.
    override fun onDestroyView() {
        previewPositionMs = null
        pendingProgressSeekMs = null
        renderedSpeed = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved for recreation; in sticky mode the restored value is ignored and the bar is
        // expanded.
        outState.putBoolean(STATE_EXPANDED, expanded)
        super.onSaveInstanceState(outState)
    }

    private fun render(view: View, state: MinutesAudioUiState) {
        val playButton = view.findViewById<QNIconView>(R.id.minutes_detail_player_play)
        val expandedPlayButton =
            view.findViewById<QNIconView>(R.id.minutes_detail_player_expanded_play)
        val collapsedPosition =
            view.findViewById<TextView>(R.id.minutes_detail_player_collapsed_position)
        val collapsedTotal =
            view.findViewById<TextView>(R.id.minutes_detail_player_collapsed_duration)
        val position = view.findViewById<TextView>(R.id.minutes_detail_player_position)
        val duration = view.findViewById<TextView>(R.id.minutes_detail_player_duration)
        val waveform = view.findViewById<MinutesAudioWaveformView>(R.id.minutes_detail_player_waveform)
        val rewindButton = view.findViewById<View>(R.id.minutes_detail_player_rewind)
        val forwardButton = view.findViewById<View>(R.id.minutes_detail_player_forward)
        val speedButton = view.findViewById<View>(R.id.minutes_detail_player_speed)
        // readyState is non-null exactly when the state is Ready, which is what makes the cast
        // valid.
        val readyState =
            if (shouldShowAudioTimelineText(state)) state as MinutesAudioUiState.Ready else null
        val showTimeline = readyState != null
        val playAction = playClickAction(state)

        // Buttons are disabled only when the click action is NONE. The pause icon shows only for a
        // playing Ready state, and the retry description takes precedence over pause and play.
        listOf(playButton, expandedPlayButton).forEach { button ->
            button.isEnabled = playAction != MinutesAudioPlayClickAction.NONE
            button.alpha = if (button.isEnabled) ENABLED_ALPHA else DISABLED_ALPHA
            button.setIconResource(
                when {
                    readyState?.playing == true -> R.drawable.qwennote_ic_pause_filled
                    else -> R.drawable.qwennote_ic_play_2
                }
            )
            button.contentDescription = getString(
                when {
                    playAction == MinutesAudioPlayClickAction.RETRY_SOURCE -> R.string.qwennote_common_retry
                    readyState?.playing == true -> R.string.qwennote_detail_audio_pause
                    else -> R.string.qwennote_audio_play
                }
            )
        }

        // Skip and speed controls work only on a Ready state, because they act on a known position
        // and speed.
        listOf(rewindButton, forwardButton, speedButton).forEach { control ->
            control.isEnabled = showTimeline
            control.alpha = if (showTimeline) ENABLED_ALPHA else DISABLED_ALPHA
        }

        waveform.isEnabled = showTimeline
        waveform.alpha = if (showTimeline) ENABLED_ALPHA else DISABLED_ALPHA

        // Outside Ready, the labels are blanked, the waveform is emptied, and the 1x speed icon is
        // drawn.
        if (readyState == null) {
            position.text = null
            duration.text = null
            collapsedPosition.text = null
            collapsedTotal.text = null
            waveform.setProgress(0L, 0L)
            renderSpeedIcon(view, DEFAULT_SPEED)
            return
        }

        // For example, while dragging to 65_000 ms with the player at 10_000 ms, both position
        // labels read 00:01:05.
        val displayedPosition = previewPositionMs ?: readyState.positionMs
        position.text = formatTime(displayedPosition)
        duration.text = getString(
            R.string.qwennote_detail_audio_total_time,
            formatTime(readyState.durationMs)
        )
        collapsedPosition.text = formatTime(displayedPosition)
        collapsedTotal.text = getString(
            R.string.qwennote_detail_audio_total_time,
            formatTime(readyState.durationMs)
        )
        waveform.setProgress(displayedPosition, readyState.durationMs)
        renderSpeedIcon(view, readyState.speed)
    }

    private fun onPlayClicked(view: View) {
        viewModel.onPlayClicked()
    }

    private fun onRewindClicked(view: View) {
        viewModel.skipBy(-SKIP_INTERVAL_MS)
    }

    private fun onForwardClicked(view: View) {
        viewModel.skipBy(SKIP_INTERVAL_MS)
    }

    private fun onSpeedClicked(view: View) {
        MinutesPlaybackControlDialog.show(
            requireContext(),
            viewModel.currentSpeed,
            viewModel.skipBlankEnabled,
            viewModel::setSpeed,
            { viewModel.skipBlankEnabled = it }
        )
    }

    private fun onExpandToggleClicked(view: View) {
        expanded = !expanded
        renderExpandedState(view)
    }

    private fun onCollapseClicked(view: View, isStickyMode: Boolean) {
        if (isStickyMode) {
            (parentFragment as? MinutesDetailTranscriptionFragment)?.collapseStickyPlayer()
            return
        }
        expanded = false
        renderExpandedState(view)
    }

    private fun renderExpandedState(view: View) {
        view.findViewById<View>(R.id.minutes_detail_player_collapsed_content).visibility =
            if (expanded) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.minutes_detail_player_collapsed_divider).visibility =
            if (expanded) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.minutes_detail_player_expanded_content).visibility =
            if (expanded) View.VISIBLE else View.GONE
        // The description is the same string whether the bar is expanded or collapsed.
        view.findViewById<QNIconView>(R.id.minutes_detail_player_expand).contentDescription =
            getString(R.string.qwennote_detail_player_expand)
    }

    private fun createExpandedPlayBackground(): GradientDrawable {
        val contentColor = requireContext().getColor(R.color.qwennote_common_accent3_normal_color)
        val borderColor = requireContext().getColor(R.color.qwennote_common_accent2_normal_color)
        // One density-independent pixel rounded to whole pixels, e.g. density 2.75 gives a 3 px
        // ring.
        val borderWidth = resources.displayMetrics.density.roundToInt()
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(contentColor)
            setStroke(borderWidth, borderColor)
        }
    }

    private fun renderSpeedIcon(view: View, speed: Float) {
        // Float equality is enough here because the speeds come from the view model state, not
        // from arithmetic in this class.
        if (renderedSpeed == speed) {
            return
        }
        renderedSpeed = speed
        val iconView = view.findViewById<View>(R.id.minutes_detail_player_speed_gauge)
        val speedText = view.findViewById<TextView>(R.id.minutes_detail_player_speed_value)
        // Only these exact values have dedicated drawables; any other speed, e.g. 1.75f, falls to
        // the generic gauge with a text label.
        val iconResId = when (speed) {
            0.5f -> R.drawable.qwennote_ic_features_playback_speed_0_5x
            1f -> R.drawable.qwennote_ic_features_playback_speed_1_0x
            1.25f -> R.drawable.qwennote_ic_features_playback_speed_1_25x
            1.5f -> R.drawable.qwennote_ic_features_playback_speed_1_5x
            2f -> R.drawable.qwennote_ic_features_playback_speed_2_0x
            3f -> R.drawable.qwennote_ic_features_playback_speed_3_0x
            else -> null
        }
        if (iconResId != null) {
            iconView.setBackgroundResource(iconResId)
            speedText.visibility = View.GONE
        } else {
            iconView.background = PlaybackSpeedGaugeDrawable(requireContext())
            speedText.text = getString(R.string.qwennote_detail_audio_speed_value, formatSpeed(speed))
            speedText.visibility = View.VISIBLE
        }
    }

    private fun formatSpeed(speed: Float): String {
        // At least one and at most two fraction digits, so 0.8 gives "0.8" and 1.75 gives "1.75";
        // the separator follows the default locale.
        return DecimalFormat("0.0#").format(speed)
    }

    private fun formatTime(valueMs: Long): String {
        // Negative positions are clamped to 00:00:00.
        val safeMs = valueMs.coerceAtLeast(0L)
        // For example, 3_725_000 ms is 3725 s, which is 1 h, 2 min and 5 s, giving "01:02:05".
        // Hours are not wrapped, so 100 hours prints "100:00:00", and Locale.US keeps the digits
        // ASCII.
        val totalSeconds = safeMs / 1000L
        val seconds = totalSeconds % 60L
        val minutes = (totalSeconds / 60L) % 60L
        val hours = totalSeconds / 3600L
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    }
}

/** The time labels and seek controls show only once the audio is ready (render casts on it). */
internal fun shouldShowAudioTimelineText(state: MinutesAudioUiState): Boolean = state is MinutesAudioUiState.Ready
