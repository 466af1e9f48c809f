/*
 * Passes the chosen home tab straight through to the scope's setTab.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import com.alibaba.dalrinia.core.ExpertSuiteHomeTabFfi
import unnamed.ExpertSuiteCommandScope

suspend fun ExpertSuiteCommandScope.setTabCommand(tab: ExpertSuiteHomeTabFfi) {
    setTab(tab)
}
