package unnamed

import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorFailureDisplay

/**
 * Where a connector catalog stands: loading, loaded (with content or empty), a search error, or
 * the outcome of its last operation (pending, cancelled, succeeded, failed with a reason).
 */
sealed class CatalogPhase {

    object Loading : CatalogPhase()

    object Loaded : CatalogPhase()

    object Content : CatalogPhase()

    object Empty : CatalogPhase()

    data class Error(val failure: Any?) : CatalogPhase()

    object Pending : CatalogPhase()

    object Cancelled : CatalogPhase()

    object Succeeded : CatalogPhase()

    data class Failed(val reason: ConnectorFailureDisplay) : CatalogPhase()
}
