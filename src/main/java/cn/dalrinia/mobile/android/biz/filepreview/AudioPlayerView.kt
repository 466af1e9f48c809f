/*
 * Shows a play/pause button and a seek bar with elapsed and total time, and drives one MediaPlayer
 * for the path given to prepare. prepare releases any earlier player, opens the new one
 * asynchronously and starts playback once it is prepared. Play, pause and seek calls go through
 * withPlayer, which does nothing until isPrepared is set and turns a runtime failure into
 * reportError. While playing, a runnable posted on the seek bar refreshes the position every half
 * second. Detaching from the window releases the player, and a reported failure also releases it
 * and tells the listener.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import android.media.MediaPlayer
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.logging.Log
import java.io.IOException
import unnamed.AudioPlayerListener

class AudioPlayerView(
  context: Context,
) : LinearLayout(context) {
  private var mediaPlayer: MediaPlayer? = null
  /**
   * Set only by the prepared callback and cleared on every release, so withPlayer runs nothing
   * before preparation completes.
   */
  private var isPrepared = false
  /**
   * The one updater allowed to keep rescheduling; replacing or clearing it makes any older
   * runnable stop at its next run.
   */
  private var progressRunnable: Runnable? = null
  var listener: AudioPlayerListener? = null

  private val playButton =
    ImageButton(context).apply {
      setImageResource(android.R.drawable.ic_media_play)
      setBackgroundResource(android.R.drawable.btn_default)
      contentDescription = context.getString(R.string.chat_file_preview_more_actions)
      setOnClickListener { togglePlayback() }
    }

  private val currentTimeView = createTextView(context)
  private val durationView = createTextView(context)

  private val seekBar =
    SeekBar(context).apply {
      setOnSeekBarChangeListener(
        object : SeekBar.OnSeekBarChangeListener {
          // Whether playback should resume once the user releases the seek bar.
          private var wasPlaying = false

          override fun onProgressChanged(
            seekBar: SeekBar?,
            progress: Int,
            fromUser: Boolean,
          ) {
            // Only user drags set the label here; the progress updater writes the text itself.
            if (fromUser) currentTimeView.text = formatTime(progress)
          }

          override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // Reset first so a stale value cannot survive when withPlayer skips the block on an
            // unprepared player.
            wasPlaying = false
            withPlayer {
              wasPlaying = isPlaying
              // Stopping the updater keeps it from moving the thumb away from the user's finger
              // during the drag.
              stopProgressUpdates()
              if (wasPlaying) pause()
              updatePlayButton()
            }
          }

          override fun onStopTrackingTouch(seekBar: SeekBar?) {
            withPlayer {
              // The seek bar max is the duration in milliseconds, so progress is used directly as
              // the seek position.
              seekTo(seekBar?.progress ?: 0)
              if (wasPlaying) {
                start()
                startProgressUpdates()
              }
              updatePlayButton()
            }
            wasPlaying = false
          }
        },
      )
    }

  init {
    orientation = VERTICAL
    gravity = Gravity.CENTER
    setPadding(dpToPx(24), 0, dpToPx(24), 0)

    addView(
      playButton,
      LayoutParams(dpToPx(64), dpToPx(64)).apply {
        bottomMargin = dpToPx(24)
      },
    )

    addView(
      LinearLayout(context).apply {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(currentTimeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(
          seekBar,
          LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
            marginStart = dpToPx(8)
            marginEnd = dpToPx(8)
          },
        )
        addView(durationView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
      },
      LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT),
    )
  }

  override fun onDetachedFromWindow() {
    releasePlayer()
    super.onDetachedFromWindow()
  }

  fun prepare(path: String) {
    releasePlayer()
    try {
      val player = MediaPlayer()
      mediaPlayer = player
      // Each listener compares the firing player with mediaPlayer by identity and ignores
      // callbacks from a player that has since been replaced.
      player.setOnPreparedListener { prepared ->
        if (mediaPlayer !== prepared) return@setOnPreparedListener
        isPrepared = true
        withPlayer {
          // An unavailable duration comes back negative and becomes 0, so the seek bar gets max 0
          // and the label shows 00:00.
          val duration = duration.takeIf { it >= 0 } ?: 0
          seekBar.max = duration
          durationView.text = formatTime(duration)
          start()
          listener?.onPrepared()
          startProgressUpdates()
          updatePlayButton()
        }
      }
      player.setOnCompletionListener { completed ->
        if (mediaPlayer !== completed) return@setOnCompletionListener
        updatePlayButton()
        stopProgressUpdates()
      }
      player.setOnErrorListener { failed, _, _ ->
        if (mediaPlayer === failed) {
          reportError(cause = "platform_playback_error")
        }
        // Returning true marks the error as handled, so the completion listener is not called for
        // it.
        true
      }
      player.setDataSource(path)
      player.prepareAsync()
    } catch (exception: IOException) {
      // Raised here by setDataSource when the path cannot be opened.
      reportError(cause = "data_source_unavailable")
    } catch (exception: RuntimeException) {
      reportError(cause = "player_initialization_failed")
    }
  }

  private fun togglePlayback() {
    withPlayer {
      if (isPlaying) {
        pause()
        stopProgressUpdates()
      } else {
        // After completion the position sits at the end, so playback restarts from zero; with a
        // duration of 90000 and a position of 90000 it seeks to 0.
        if (currentPosition >= duration) seekTo(0)
        start()
        startProgressUpdates()
      }
      updatePlayButton()
    }
  }

  private fun updatePlayButton() {
    withPlayer {
      playButton.setImageResource(
        if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play,
      )
    }
  }

  private fun startProgressUpdates() {
    stopProgressUpdates()
    // Stopping first keeps at most one update chain posted.
    if (!isPrepared) return
    val updater =
      object : Runnable {
        override fun run() {
          // A replaced updater stops rescheduling itself.
          if (progressRunnable !== this) return
          // Captured because inside withPlayer the receiver is the MediaPlayer, not this runnable.
          val current = this
          withPlayer {
            if (isPlaying) {
              val position = currentPosition
              seekBar.progress = position
              currentTimeView.text = formatTime(position)
              // Reposting only while playing lets the chain end by itself on pause or completion.
              seekBar.postDelayed(current, PROGRESS_DELAY_MS)
            }
          }
        }
      }
    progressRunnable = updater
    seekBar.postDelayed(updater, PROGRESS_DELAY_MS)
  }

  private fun stopProgressUpdates() {
    progressRunnable?.let(seekBar::removeCallbacks)
    progressRunnable = null
  }

  /**
   * The flag and reference are cleared before release, so late callbacks from the old player fail
   * the identity checks even if release throws.
   */
  private fun releasePlayer() {
    stopProgressUpdates()
    val player = mediaPlayer
    isPrepared = false
    mediaPlayer = null
    try {
      player?.release()
    } catch (exception: RuntimeException) {
      Log.warn(
        message = "audio player release failed",
        target = "audio_preview",
        fields =
          mapOf(
            "cause" to "platform_release_failed",
            "impact" to "player_reference_discarded",
            "recovery" to "reopen_preview",
          ),
      )
    }
  }

  /**
   * The block runs with the player as receiver; reportError releases the player, so after a
   * failure later calls do nothing until prepare is called again.
   */
  private fun withPlayer(action: MediaPlayer.() -> Unit) {
    if (!isPrepared) return
    mediaPlayer?.let { player ->
      try {
        action(player)
      } catch (exception: RuntimeException) {
        reportError(cause = "player_control_failed")
      }
    }
  }

  private fun reportError(cause: String) {
    Log.warn(
      message = "audio player failed",
      target = "audio_preview",
      fields = mapOf("cause" to cause, "impact" to "playback_unavailable", "recovery" to "reopen_preview"),
    )
    releasePlayer()
    listener?.onFailed()
  }

  private fun createTextView(context: Context): TextView =
    TextView(context).apply {
      text = formatTime(0)
      setTextAppearance(R.style.TextAppearance_DalriNia_Footnote)
      setTextColor(context.getColor(R.color.qw_text_secondary))
    }

  /**
   * For 125500 ms, 125 seconds gives "02:05"; minutes are not capped, so 3700000 ms shows "61:40".
   */
  private fun formatTime(ms: Int): String {
    val totalSeconds = ms / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return "%02d:%02d".format(minutes, seconds)
  }

  /**
   * Truncates toward zero, so 24 dp at density 2.75 gives 66 px.
   */
  private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

  companion object {
    private const val PROGRESS_DELAY_MS = 500L
  }
}
