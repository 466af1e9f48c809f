/*
 * Passes a request id to deliverPendingUse on the controller and returns that Boolean unchanged.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteController

private class MaybeDeliverPendingUse {
    suspend operator fun ExpertSuiteController.invoke(requestId: String): Boolean {
        return deliverPendingUse(requestId)
    }
}
