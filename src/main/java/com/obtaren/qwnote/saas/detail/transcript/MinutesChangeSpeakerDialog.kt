/*
 * Shows a bottom sheet for renaming a speaker. The name field starts with the current name, and a
 * horizontal row of marked speaker names fills the field on tap. A two-option selector sets an
 * applyToAll flag. Saving passes the trimmed name and that flag to the caller's callback and
 * closes the sheet, while an empty name leaves the sheet open. When a preview clip is given,
 * SpeakerPreviewController plays only that clip's time window from its URL and polls the position
 * on the main thread to stop at the window end. The controller's player is released from the
 * sheet's dismiss listener.
 */
package com.obtaren.qwnote.saas.detail.transcript

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtaren.qwnote.paas.detail.model.MinutesSpeakerAudioPreview
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.audio.Media3MinutesAudioPlayer
import com.obtaren.qwnote.saas.detail.audio.MinutesAudioPlayer
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog
import com.obtaren.qwnote.ui.icon.QNIconView
import com.obtaren.qwnote.ui.widget.QNRadioButton
import com.obtaren.qwnote.ui.widget.QNTextInputLayout

object MinutesChangeSpeakerDialog {
    /**
     * Callers receive (trimmedName, applyToAll). The order of markedSpeakers is kept, and only its
     * first eight entries are passed to the adapter.
     */
    fun show(
        context: Context,
        name: String,
        preview: MinutesSpeakerAudioPreview?,
        markedSpeakers: List<String>,
        onSave: (String, Boolean) -> Unit,
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_minutes_change_speaker, null, false)
        val dialog = QNBottomSheetDialog(context)
            .setBody(view)
            .setSurfaceColor(context.getColor(R.color.qwennote_bg_surface_base))
            .setFloatingSurface(true)
            .setDraggable(false)
            .setImeAdjustNothing()
        val input = view.findViewById<QNTextInputLayout>(R.id.minutes_speaker_name_input)
        input.setText(name)
        val previewController = bindSpeakerPreview(view, preview)
        // The scope starts at applyToAll = true, so saving without touching the selector reports
        // true.
        val scopeSelector = ScopeSelector(view, applyToAll = true)
        bindMarkedSpeakers(view, markedSpeakers, input.editText)
        view.findViewById<View>(R.id.minutes_speaker_close).setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.minutes_speaker_save).setOnClickListener {
            // Null text becomes an empty string and surrounding whitespace is dropped. A name of
            // only spaces therefore counts as empty, and the save tap does nothing.
            val trimmedName = input.text?.toString()?.trim().orEmpty()
            if (trimmedName.isNotEmpty()) {
                onSave(trimmedName, scopeSelector.applyToAll)
                dialog.dismiss()
            }
        }
        // Releasing here ties the preview player's lifetime to the sheet, so both the close button
        // and a successful save free it through dismissal.
        dialog.setOnDismissListener {
            previewController.release()
        }
        dialog.show()
    }

    /**
     * Both radio buttons are derived from the single applyToAll flag, so exactly one is checked.
     * The option rows take the clicks, not the radios themselves.
     */
    class ScopeSelector(root: View, applyToAll: Boolean) {
        private val singleOption = root.findViewById<LinearLayout>(R.id.minutes_speaker_scope_single)
        private val allOption = root.findViewById<LinearLayout>(R.id.minutes_speaker_scope_all)
        private val singleRadio = root.findViewById<QNRadioButton>(R.id.minutes_speaker_scope_single_radio)
        private val allRadio = root.findViewById<QNRadioButton>(R.id.minutes_speaker_scope_all_radio)
        var applyToAll: Boolean = applyToAll
            private set

        init {
            singleOption.setOnClickListener { update(applyToAll = false) }
            allOption.setOnClickListener { update(applyToAll = true) }
            // The first render makes the radios match the constructor value before any tap.
            render()
        }

        private fun update(applyToAll: Boolean) {
            // A tap on the option that is already chosen returns early without redrawing.
            if (this.applyToAll == applyToAll) return
            this.applyToAll = applyToAll
            render()
        }

        private fun render() {
            singleRadio.isChecked = !applyToAll
            allRadio.isChecked = applyToAll
        }
    }

    /**
     * Builds the controller against the preview views and wires the toggle button. The container
     * starts hidden, and bind() shows it only for a non-null preview.
     */
    private fun bindSpeakerPreview(
        root: View,
        preview: MinutesSpeakerAudioPreview?,
    ): SpeakerPreviewController {
        val container = root.findViewById<View>(R.id.minutes_speaker_preview)
        container.visibility = View.GONE
        val controller = SpeakerPreviewController(
            context = root.context,
            previewContainer = container,
            playbackToggle = root.findViewById(R.id.minutes_speaker_preview_toggle),
            durationLabel = root.findViewById(R.id.minutes_speaker_preview_duration),
        )
        root.findViewById<View>(R.id.minutes_speaker_preview_toggle).setOnClickListener {
            controller.toggle()
        }
        controller.bind(preview)
        return controller
    }

    private fun bindMarkedSpeakers(
        root: View,
        speakers: List<String>,
        input: EditText,
    ) {
        val group = root.findViewById<View>(R.id.minutes_speaker_recent_group)
        val recycler = root.findViewById<RecyclerView>(R.id.minutes_speaker_recent_list)
        recycler.layoutManager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
        // Picking a marked speaker replaces the field's text and puts the cursor after it, so
        // typing continues at the end.
        val adapter = MinutesMarkedSpeakerAdapter { speaker ->
            input.setText(speaker)
            input.setSelection(input.text?.length ?: 0)
        }
        recycler.adapter = adapter
        // Only the first MAX_RECENT_SPEAKER_COUNT names are kept. With none left, the whole recent
        // group is hidden.
        val recentSpeakers = speakers.take(MAX_RECENT_SPEAKER_COUNT)
        group.visibility = if (recentSpeakers.isEmpty()) View.GONE else View.VISIBLE
        adapter.submit(recentSpeakers)
    }

    /**
     * Plays one slice of a speaker's audio, from startTimeMs to endTimeMs, with a player that is
     * prepared on the first tap. The loading flag is set while preparing, and preparedPreviewAudio
     * is set once the player is ready. playbackStarted and previewCompleted choose between
     * resuming and restarting. The released flag stops later taps and callbacks from touching the
     * player.
     */
    class SpeakerPreviewController(
        context: Context,
        private val previewContainer: View,
        private val playbackToggle: QNIconView,
        private val durationLabel: TextView,
    ) {
        /**
         * The player gets the application context rather than the dialog's context.
         */
        private val context = context.applicationContext
        private val player: MinutesAudioPlayer = Media3MinutesAudioPlayer(this.context)
        private val handler = Handler(Looper.getMainLooper())
        private var previewAudio: MinutesSpeakerAudioPreview? = null
        private var preparedPreviewAudio: MinutesSpeakerAudioPreview? = null
        private var loading = false
        private var playbackStarted = false
        private var previewCompleted = false
        private var previewEndTimeMs = 0L
        private var released = false
        /**
         * Runs every PROGRESS_POLL_INTERVAL_MS on the main thread. Reaching previewEndTimeMs
         * completes the preview. Playback that stopped some other way is mirrored by pause().
         * Otherwise the runnable reschedules itself.
         */
        private val monitorProgress = object : Runnable {
            override fun run() {
                if (released) return
                // The end check comes first, so a position at or past the window end counts as
                // completion rather than a plain pause.
                if (player.currentPositionMs >= previewEndTimeMs) {
                    completePreview()
                    return
                }
                if (!player.isPlaying) {
                    pause()
                    return
                }
                handler.postDelayed(this, PROGRESS_POLL_INTERVAL_MS)
            }
        }

        init {
            renderPlaybackState(playing = false)
        }

        /**
         * With no preview the section is hidden and the toggle is disabled, which also makes
         * toggle() ignore taps.
         */
        fun bind(preview: MinutesSpeakerAudioPreview?) {
            previewAudio = preview
            previewContainer.visibility = if (preview == null) View.GONE else View.VISIBLE
            playbackToggle.isEnabled = preview != null
            if (preview != null) {
                durationLabel.text = context.getString(
                    R.string.qwennote_detail_speaker_preview_duration_format,
                    durationSeconds(preview),
                )
            }
        }

        /**
         * Decision order: a playing player pauses. A prepared clip resumes if it was started and
         * not finished; otherwise it restarts from startTimeMs. With nothing prepared and no load
         * in flight, the clip is prepared. Taps during loading do nothing.
         */
        fun toggle() {
            if (released || !playbackToggle.isEnabled) return
            when {
                player.isPlaying -> pause()
                preparedPreviewAudio != null -> {
                    if (playbackStarted && !previewCompleted) {
                        resumePreview()
                    } else {
                        startPreview()
                    }
                }

                !loading -> previewAudio?.let(::prepare)
            }
        }

        /**
         * The flag makes a second call return before touching the handler or player again.
         */
        fun release() {
            if (released) return
            released = true
            handler.removeCallbacksAndMessages(null)
            player.release()
        }

        /**
         * Playback begins as soon as the listener reports onPrepared, so the first tap both loads
         * and plays.
         */
        private fun prepare(preview: MinutesSpeakerAudioPreview) {
            loading = true
            player.prepare(
                preview.url,
                object : MinutesAudioPlayer.Listener {
                    override fun onPrepared(durationMs: Long) {
                        // A prepared result that arrives after release is dropped.
                        if (released) return
                        loading = false
                        preparedPreviewAudio = preview
                        startPreview()
                    }

                    override fun onCompletion() {
                        completePreview()
                    }

                    override fun onError(message: String) {
                        onPlaybackError()
                    }

                    override fun onSeekComplete(positionMs: Long) = Unit
                },
            )
        }

        private fun startPreview() {
            val preview = preparedPreviewAudio ?: return
            val durationMs = player.durationMs
            val start = preview.startTimeMs
            // The end is clamped to the media duration when one is known. For example, start 5000
            // and end 12000 with duration 10000 plays 5000 to 10000. Start 12000 with the same
            // duration fails here. A duration of 0 leaves endTimeMs as given.
            if (durationMs > 0L && start >= durationMs) {
                onPlaybackError()
                return
            }
            val rawPreviewEnd = if (durationMs > 0L) {
                minOf(preview.endTimeMs, durationMs)
            } else {
                preview.endTimeMs
            }
            previewEndTimeMs = rawPreviewEnd
            // An empty or reversed window, such as start 4000 and end 4000, is handled as a
            // playback error.
            if (previewEndTimeMs <= start) {
                onPlaybackError()
                return
            }

            playbackStarted = true
            previewCompleted = false
            // Removing any pending poll before posting keeps a single polling loop running.
            handler.removeCallbacks(monitorProgress)
            player.seekTo(start)
            player.play()
            renderPlaybackState(playing = true)
            handler.post(monitorProgress)
        }

        private fun pause() {
            handler.removeCallbacks(monitorProgress)
            player.pause()
            renderPlaybackState(playing = false)
        }

        private fun resumePreview() {
            player.play()
            renderPlaybackState(playing = true)
            handler.removeCallbacks(monitorProgress)
            handler.post(monitorProgress)
        }

        private fun completePreview() {
            // previewCompleted makes the next toggle restart from startTimeMs instead of resuming
            // at the end position.
            previewCompleted = true
            player.pause()
            handler.removeCallbacks(monitorProgress)
            renderPlaybackState(playing = false)
        }

        /**
         * Resets to the unprepared state, so the next toggle goes through prepare() again. The
         * call is ignored after release.
         */
        private fun onPlaybackError() {
            if (released) return
            loading = false
            preparedPreviewAudio = null
            playbackStarted = false
            previewCompleted = false
            handler.removeCallbacks(monitorProgress)
            player.release()
            renderPlaybackState(playing = false)
        }

        /**
         * The icon and the accessibility description are switched together, so the label names
         * what the next tap does.
         */
        private fun renderPlaybackState(playing: Boolean) {
            playbackToggle.setIconResource(
                if (playing) {
                    R.drawable.qwennote_ic_pause_filled
                } else {
                    R.drawable.qwennote_ic_play_2
                },
            )
            playbackToggle.contentDescription = context.getString(
                if (playing) {
                    R.string.qwennote_detail_speaker_preview_pause
                } else {
                    R.string.qwennote_detail_speaker_preview_play
                },
            )
        }

        private companion object {
            const val PROGRESS_POLL_INTERVAL_MS = 200L
        }
    }

    /**
     * Rounds the window up to whole seconds, with a minimum of 1. For example, 2500 ms gives (2499
     * / 1000) + 1 = 3, 3000 ms gives 3, and a length of 0 or less gives 1.
     */
    private fun durationSeconds(preview: MinutesSpeakerAudioPreview): Long {
        val durationMs = preview.endTimeMs - preview.startTimeMs
        return ((durationMs - 1L) / MILLIS_PER_SECOND + 1L).coerceAtLeast(1L)
    }

    private const val MAX_RECENT_SPEAKER_COUNT = 8
    private const val MILLIS_PER_SECOND = 1_000L
}
