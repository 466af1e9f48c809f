package unnamed

import androidx.annotation.StringRes
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorStatusMark

/** What a connector detail page shows, derived from ConnectorDetailDisplay (detailState()). */
data class ConnectorDetailState(
    @StringRes val statusLabelRes: Int,
    val statusMark: ConnectorStatusMark,
    val settings: ConnectorSettingsSpec?,
    val action: ConnectorActionButton,
    val canUninstall: Boolean,
    val secondaryAction: ConnectorActionButton?,
    val showCloseButton: Boolean,
)
