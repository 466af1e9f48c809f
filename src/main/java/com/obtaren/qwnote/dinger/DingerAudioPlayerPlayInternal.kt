package com.obtaren.qwnote.dinger

/**
 * A shared singleton event handler whose invoke discards every event it receives.
 */
internal object DingerAudioPlayerPlayInternal : (DingerAudioEvent) -> Unit {
    override fun invoke(event: DingerAudioEvent) = Unit
}
