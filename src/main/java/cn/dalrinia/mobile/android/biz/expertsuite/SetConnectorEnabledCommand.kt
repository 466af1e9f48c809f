/*
 * Forwards the connector id and enabled flag unchanged to the scope's setConnectorEnabled.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteCommandScope

suspend fun ExpertSuiteCommandScope.setConnectorEnabledCommand(connectorId: String, enabled: Boolean) {
    setConnectorEnabled(connectorId, enabled)
}
