package unnamed

import androidx.annotation.StringRes
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorButtonStyle
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorDetailCommand

/**
 * The primary or secondary action of a connector detail page (ConnectorPresentation's
 * detailState); the secondary one is always visible.
 */
data class ConnectorActionButton(
    @StringRes val textRes: Int,
    val style: ConnectorButtonStyle,
    val busy: Boolean,
    val enabled: Boolean,
    val command: ConnectorDetailCommand,
    val visible: Boolean = true,
)
