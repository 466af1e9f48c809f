package unnamed

import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorTabDisplay

/**
 * Whether a connector catalog page shows its category bar: only the market tab filters by group
 * (the other tabs list every group's rows), and only when there is a choice to make — more than
 * one group, or more groups still to load.
 */
object ConnectorGroupVisibility {
    fun shouldShow(tab: ConnectorTabDisplay, groupCount: Int, hasMore: Boolean): Boolean =
        tab == ConnectorTabDisplay.MARKET && (groupCount > 1 || hasMore)
}
