/*
 * Suspending action that asks the given owner to cancel its uninstall.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteOwner

suspend fun cancelUninstall(owner: ExpertSuiteOwner) {
    owner.cancelUninstall()
}
