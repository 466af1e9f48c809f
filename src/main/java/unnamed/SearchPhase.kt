package unnamed

import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorFailureDisplay

/**
 * Where a connector search's connection stands (ConnectorSearchDisplay.phase), as
 * ConnectorSnapshotTranslator.toSearchPhase maps the core's state: connecting, reconnecting,
 * connected, disconnected, or failed with the failure to show.
 */
sealed class SearchPhase {

    object Connecting : SearchPhase()

    object Reconnecting : SearchPhase()

    object Connected : SearchPhase()

    object Disconnected : SearchPhase()

    data class Failed(val failure: ConnectorFailureDisplay) : SearchPhase()
}
