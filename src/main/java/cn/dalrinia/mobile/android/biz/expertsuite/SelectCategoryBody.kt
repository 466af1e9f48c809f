/*
 * Suspends while the session selects the category identified by the given code.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteSession

internal suspend fun ExpertSuiteSession.selectCategoryBody(code: String) {
    selectCategory(code)
}
