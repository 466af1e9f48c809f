/*
 * Suspends while the session runs retryList, with no arguments or result.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteSession

internal suspend fun ExpertSuiteSession.retryListBody() {
    retryList()
}
