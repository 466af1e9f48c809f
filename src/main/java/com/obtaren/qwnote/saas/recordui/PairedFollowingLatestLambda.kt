/*
 * Zero-argument lambda reporting whether the fragment's paired follow controller is following the
 * latest.
 */
package com.obtaren.qwnote.saas.recordui

import kotlin.jvm.internal.Lambda

private class PairedFollowingLatestLambda(private val fragment: MinutesRealtimeTranslateFragment) : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean = fragment.pairedFollowController.isFollowingLatest()
}
