/*
 * Module-internal extension that passes the given string straight to the owner's search.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteOwner

internal suspend fun ExpertSuiteOwner.commitSearch(trimmed: String) {
    search(trimmed)
}
