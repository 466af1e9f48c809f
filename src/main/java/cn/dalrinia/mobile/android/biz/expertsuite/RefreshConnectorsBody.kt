/*
 * Suspends while the session refreshes its connectors, returning nothing.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteSession

internal suspend fun ExpertSuiteSession.refreshConnectorsBody() {
    refreshConnectors()
}
