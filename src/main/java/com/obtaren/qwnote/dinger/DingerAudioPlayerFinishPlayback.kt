/*
 * A shared singleton event handler that does nothing with any event passed to it.
 */
package com.obtaren.qwnote.dinger

internal object DingerAudioPlayerFinishPlayback : (DingerAudioEvent) -> Unit {
    override fun invoke(event: DingerAudioEvent) = Unit
}
