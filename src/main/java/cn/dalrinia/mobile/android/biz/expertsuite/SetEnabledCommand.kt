/*
 * Forwards the install id and enabled flag unchanged to setInstallEnabled.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteCommandScope

suspend fun ExpertSuiteCommandScope.setEnabledCommand(installId: String, enabled: Boolean) {
    setInstallEnabled(installId, enabled)
}
