/*
 * A shared singleton event handler whose invoke ignores every event it receives.
 */
package com.obtaren.qwnote.dinger

internal object DingerAudioPlayerCompletionCallback : (DingerAudioEvent) -> Unit {
    override fun invoke(event: DingerAudioEvent) = Unit
}
