/*
 * Suspends while the session runs retryDetail, with no arguments or result.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteSession

internal suspend fun ExpertSuiteSession.retryDetailBody() {
    retryDetail()
}
