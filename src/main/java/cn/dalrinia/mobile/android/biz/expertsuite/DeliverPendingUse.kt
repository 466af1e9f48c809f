/*
 * Runs the supplied consume function for one pending use on a controller, then posts either a
 * removal task or a callback task through the holder.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteController
import unnamed.ExpertSuiteUseReference

private class DeliverPendingUse(
    private val consume: suspend (ExpertSuiteController, String) -> Boolean,
    private val reference: ExpertSuiteUseReference,
    private val releasesOnConsumeFailure: Boolean,
    private val holder: ExpertSuiteStateHolder,
) {
    suspend operator fun ExpertSuiteController.invoke() {
        val consumed = consume(this, reference.requestId)
        // Removal happens only when consumption fails and releasesOnConsumeFailure is set.
        // Otherwise the callback task is posted, even after a failed consume.
        if (!consumed && releasesOnConsumeFailure) {
            holder.postToMain(RemovePendingUseTask(holder, reference))
            return
        }
        holder.postToMain(InvokePendingCallbackTask(holder))
    }
}
