/*
 * An event handler that ignores the event's contents and calls onFinished once for each
 * invocation.
 */
package com.obtaren.qwnote.dinger

internal class DingerAudioPlayerPlayCallback(
    private val onFinished: () -> Unit
) : (DingerAudioEvent) -> Unit {
    override fun invoke(event: DingerAudioEvent) {
        onFinished()
    }
}
