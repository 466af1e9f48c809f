package com.obtaren.qwnote.saas.detail.audio

import android.content.Context
import com.obtaren.qwnote.dinger.Dinger

/**
 * The detail page's player: an encrypted device (A1) file plays through the Dinger player, every
 * other source (cloud URL, plain local file) through the Android media player. Each prepare picks
 * the player and releases the other one.
 */
class MinutesDetailAudioPlayer(
    context: Context,
    dinger: Dinger?,
) : MinutesAudioPlayer {
    private val androidPlayer = AndroidMinutesAudioPlayer(context)
    private val dingerPlayer = DingerMinutesAudioPlayer(dinger)
    private var active: MinutesAudioPlayer = androidPlayer

    override fun prepare(minutesResolvedAudioSource: MinutesResolvedAudioSource, listener: MinutesAudioPlayer.Listener) {
        val encrypted = (minutesResolvedAudioSource as? MinutesResolvedAudioSource.Local)?.isEncrypted == true
        switchTo(if (encrypted) dingerPlayer else androidPlayer)
        active.prepare(minutesResolvedAudioSource, listener)
    }

    override fun prepare(path: String, listener: MinutesAudioPlayer.Listener) {
        switchTo(androidPlayer)
        androidPlayer.prepare(path, listener)
    }

    private fun switchTo(player: MinutesAudioPlayer) {
        if (active !== player) active.release()
        active = player
    }

    override fun getCurrentPositionMs(): Long = active.currentPositionMs

    override fun getDurationMs(): Long = active.durationMs

    override fun isPlaying(): Boolean = active.isPlaying

    override fun pause() = active.pause()

    override fun play() = active.play()

    override fun release() = active.release()

    override fun seekTo(positionMs: Long) = active.seekTo(positionMs)

    override fun setSpeed(speed: Float) = active.setSpeed(speed)
}
