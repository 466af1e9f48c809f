/*
 * A shared singleton no-argument function object whose invoke does nothing.
 */
package com.obtaren.qwnote.dinger

internal object DingerAudioPlayerPlay : () -> Unit {
    override fun invoke() = Unit
}
