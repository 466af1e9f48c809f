/*
 * Trims surrounding whitespace from the query before handing it to updateSearch.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteCommandScope

suspend fun ExpertSuiteCommandScope.updateSearchCommand(query: String) {
    updateSearch(query.trim())
}
