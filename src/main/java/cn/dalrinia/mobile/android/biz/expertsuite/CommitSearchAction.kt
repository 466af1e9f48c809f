/*
 * Module-internal suspending action that forwards to the owner's cancelSearch call.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteOwner

internal suspend fun commitSearch(owner: ExpertSuiteOwner) {
    return owner.cancelSearch()
}
