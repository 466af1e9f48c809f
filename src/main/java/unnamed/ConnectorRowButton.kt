package unnamed

import androidx.annotation.StringRes
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorButtonStyle

/** A connector row's action button (ConnectorPresentation's ConnectorRow.actionButton). */
data class ConnectorRowButton(
    @StringRes val text: Int,
    val style: ConnectorButtonStyle,
    val busy: Boolean,
    val enabled: Boolean,
)
