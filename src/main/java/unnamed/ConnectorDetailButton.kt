package unnamed

import androidx.annotation.StringRes
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorButtonStyle
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorDetailCommand

/** One button of a connector detail page's bottom bar (ConnectorPresentation's detailButtons). */
data class ConnectorDetailButton(
    @StringRes val text: Int,
    val command: ConnectorDetailCommand,
    val style: ConnectorButtonStyle,
    val busy: Boolean,
    val enabled: Boolean,
    val emphasized: Boolean,
)
