/*
 * Suspends while the session resumes use of the given resource id after connection.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteSession

internal suspend fun ExpertSuiteSession.resumeUseAfterConnectionBody(resourceId: String) {
    resumeUseAfterConnection(resourceId)
}
