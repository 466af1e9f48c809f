package com.obtaren.qwnote.dinger

/**
 * A shared singleton event handler whose invoke ignores every event it receives.
 */
internal object DingerAudioPlayerStopInternalCleanup : (DingerAudioEvent) -> Unit {
    override fun invoke(event: DingerAudioEvent) = Unit
}
