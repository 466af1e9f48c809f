/*
 * Passes a request id to deliverPendingSuiteUse on the controller and returns that Boolean
 * unchanged.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteController

private class MaybeDeliverPendingSuiteUse {
    suspend operator fun ExpertSuiteController.invoke(requestId: String): Boolean {
        return deliverPendingSuiteUse(requestId)
    }
}
