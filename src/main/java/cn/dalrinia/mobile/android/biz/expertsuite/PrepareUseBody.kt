/*
 * Suspends while the session prepares use of the given resource id.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteSession

internal suspend fun ExpertSuiteSession.prepareUseBody(resourceId: String) {
    prepareUse(resourceId)
}
