package unnamed

import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorAuthState
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorTabDisplay

/**
 * The connector screens' whole display, as ConnectorSnapshotTranslator builds it from the core's connectors
 * snapshot: the home (catalog tabs), and the search, detail, configure form and notice when there are any.
 */
data class ConnectorSnapshotDisplay(
    val home: ConnectorHomeDisplay,
    val search: ConnectorSearchDisplay?,
    val detail: ConnectorDetailDisplay?,
    val configure: ConnectorConfigureDisplay?,
    val notice: ConnectorNoticeDisplay?,
)

/** The connector home: the selected tab, the total count, the catalog phase and groups, paging, the tabs and per-tab pages. */
data class ConnectorHomeDisplay(
    val tab: ConnectorTabDisplay,
    val totalCount: Int,
    val phase: CatalogPhase,
    val groups: List<ConnectorGroupDisplay>,
    val hasMore: Boolean,
    val loadingMore: Boolean,
    val refreshing: Boolean,
    val tabs: List<ConnectorTab>,
    val pages: List<ConnectorCatalogPageDisplay> = emptyList(),
)

/** One tab of the connector home: which tab, its count (null when it shows none) and whether it is selected. */
data class ConnectorTab(
    val tab: ConnectorTabDisplay,
    val count: Int?,
    val selected: Boolean,
)

/** A notice on the connector screens: its sequence number (a new notice has a new one) and the state it reports. */
data class ConnectorNoticeDisplay(
    val sequence: Long,
    val state: ConnectorAuthState,
)
