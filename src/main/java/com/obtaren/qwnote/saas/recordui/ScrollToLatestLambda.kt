/*
 * Zero-argument lambda that reports whether the given follow controller is following the latest.
 */
package com.obtaren.qwnote.saas.recordui

import kotlin.jvm.internal.Lambda

private class ScrollToLatestLambda(private val followController: RealtimeTranscriptFollowController) : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean = followController.isFollowingLatest()
}
