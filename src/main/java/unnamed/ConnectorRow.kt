package unnamed

import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorRowActionDisplay

/**
 * A connector row as the connector screens show it: id, name, description and detail, the action
 * its button offers, whether it is enabled and busy, and its icon. Java views read the same values
 * as summary, actionDisplay, installed and logoUrl, and the initial (also iconName) for the icon fallback.
 */
data class ConnectorRow(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val description: String,
    @JvmField val detail: String?,
    @JvmField val action: ConnectorRowActionDisplay,
    @JvmField val enabled: Boolean,
    @JvmField val busy: Boolean,
    @JvmField val iconUrl: String?,
) {
    @JvmField
    val summary: String = description

    @JvmField
    val actionDisplay: ConnectorRowActionDisplay = action

    @JvmField
    val installed: Boolean = enabled

    @JvmField
    val logoUrl: String? = iconUrl

    /** The first letter of the name, shown when there is no icon. */
    @JvmField
    val initial: String = name.take(1)

    @JvmField
    val iconName: String = initial
}
