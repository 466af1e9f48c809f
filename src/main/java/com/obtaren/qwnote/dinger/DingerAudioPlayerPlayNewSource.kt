package com.obtaren.qwnote.dinger

/**
 * A shared singleton event handler that does nothing with any event passed to it.
 */
internal object DingerAudioPlayerPlayNewSource : (DingerAudioEvent) -> Unit {
    override fun invoke(event: DingerAudioEvent) = Unit
}
