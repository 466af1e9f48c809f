/*
 * Holds one connector id so that invoking the action on a controller disconnects that connector.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteController

private class DisconnectConnector(
    private val connectorId: String,
) {
    suspend operator fun ExpertSuiteController.invoke() {
        this.disconnectConnector(connectorId)
    }
}
