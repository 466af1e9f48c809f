package unnamed

import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorFailureDisplay

/**
 * Where the connector configure panel stands: its form definition is loading, it is ready for
 * editing, or loading it failed (ConnectorSnapshotTranslator.toConfigureDisplay builds Ready and
 * Failed; the page state starts every draft at Loading; ConnectorConfigurePage reads the failure).
 */
sealed class ConnectorConfigurePhase {
    object Loading : ConnectorConfigurePhase()

    object Ready : ConnectorConfigurePhase()

    data class Failed(@JvmField val failure: ConnectorFailureDisplay) : ConnectorConfigurePhase()
}
