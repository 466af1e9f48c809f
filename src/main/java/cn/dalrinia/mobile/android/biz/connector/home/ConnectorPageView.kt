/*
 * Shows a connectors catalog and, over it, either the configure form or the detail panel of the
 * open connector, all driven by the ConnectorSnapshotDisplay handed to renderState. Each snapshot
 * is kept so back presses decide from the last one rendered. Taps never change the views directly:
 * they go to ConnectorsPageState (dispatch, navigateTo, startConfigure, onEmpty), and the next
 * snapshot shows the result. The form outranks the detail, so at most one overlay is attached at a
 * time. Overlays go into the container when one is given, else into this frame, and are removed
 * from whichever parent holds them.
 */
package cn.dalrinia.mobile.android.biz.connector.home

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.connector.configure.ConnectorConfigurePage
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorButtonStyle
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorDetailCommand
import cn.dalrinia.mobile.android.biz.connector.contract.detailState
import cn.dalrinia.mobile.android.biz.connector.detail.ConnectorDeleteAlert
import cn.dalrinia.mobile.android.biz.sidebarfeatures.connectors.ConnectorsAction
import cn.dalrinia.mobile.android.biz.sidebarfeatures.connectors.ConnectorsPageState
import unnamed.ConnectorActionButton
import unnamed.ConnectorDetailDisplay
import unnamed.ConnectorSnapshotDisplay

/**
 * The connector page: the catalog (home tabs, or the search while one is open), and over it the
 * open connector's detail or its configure form. With a container (the host's detail cover) the
 * detail and the form are shown there instead of over the catalog.
 */
class ConnectorPageView(
    context: Context,
    private val state: ConnectorsPageState,
    showHeader: Boolean,
    private val container: ViewGroup? = null,
) : FrameLayout(context) {
    /**
     * Added first in init, so any overlay later added to this frame draws above the catalog.
     */
    private val catalog = ConnectorCatalogPagingView(context, showHeader)
    private val configurePage = ConnectorConfigurePage(context)
    private val detailPanel = LinearLayout(context)
    private val detailTitle = TextView(context)
    private val detailDescription = TextView(context)
    private val detailStatus = TextView(context)
    private val mainAction = ConnectorPillButton(context)
    private val secondaryAction = ConnectorPillButton(context)
    private val closeAction = ConnectorPillButton(context)
    private val uninstallAction = ConnectorPillButton(context)
    private val deleteAlert = ConnectorDeleteAlert(context)
    /**
     * Null until the first renderState, so handleBackPress returns false before anything has been
     * rendered.
     */
    private var screen: ConnectorSnapshotDisplay? = null

    init {
        addView(catalog, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        detailPanel.orientation = LinearLayout.VERTICAL
        detailPanel.setBackgroundColor(ContextCompat.getColor(context, R.color.qw_bg_normal))
        // A clickable panel consumes the touches it receives, so taps on its empty areas do not
        // fall through to the catalog underneath.
        detailPanel.isClickable = true
        val padding = dp(20)
        detailPanel.setPadding(padding, padding, padding, padding)
        detailTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        detailDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        detailStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        listOf(detailTitle, detailDescription, detailStatus).forEach {
            detailPanel.addView(it, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { bottomMargin = dp(12) })
        }
        listOf(mainAction, secondaryAction, uninstallAction, closeAction).forEach {
            detailPanel.addView(it, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.START
                bottomMargin = dp(8)
            })
        }
        // Same reason as the detail panel: touches on the form stay on the form.
        configurePage.isClickable = true
    }

    fun renderState(next: ConnectorSnapshotDisplay) {
        screen = next
        // The catalog is rendered on every snapshot, even while an overlay covers it, so it is
        // already current when the overlay goes away.
        catalog.render(next.home, state, next.search)
        val configure = next.configure
        val detail = next.detail
        if (configure != null) {
            configurePage.bind(configure, state)
            show(configurePage)
        } else {
            remove(configurePage)
        }
        // When a snapshot carries both configure and detail, only the form is attached and the
        // panel is removed; the panel comes back once configure is null again.
        if (detail != null && configure == null) {
            bindDetail(detail)
            show(detailPanel)
        } else {
            remove(detailPanel)
        }
    }

    /** Back closes the configure form, then the detail, then the search; false when only the catalog is shown. */
    fun handleBackPress(): Boolean {
        // The last rendered snapshot decides, not live state, so a back press in the gap before
        // the next renderState still acts on what the user sees.
        val current = screen ?: return false
        return when {
            current.configure != null -> {
                state.onEmpty()
                true
            }
            current.detail != null -> {
                state.dispatch(ConnectorsAction.Back.INSTANCE)
                true
            }
            current.search != null -> {
                state.dispatch(ConnectorsAction.Cancel.INSTANCE)
                true
            }
            else -> false
        }
    }

    private fun bindDetail(detail: ConnectorDetailDisplay) {
        val display = detail.detailState()
        detailTitle.text = detail.name
        detailDescription.text = detail.description
        detailStatus.setText(display.statusLabelRes)
        bindAction(mainAction, display.action, detail.id)
        val secondary = display.secondaryAction
        // The secondary button is hidden both when the snapshot has none and when it has one
        // marked invisible.
        if (secondary != null && secondary.visible) {
            secondaryAction.visibility = View.VISIBLE
            bindAction(secondaryAction, secondary, detail.id)
        } else {
            secondaryAction.visibility = View.GONE
        }
        // An uninstallable connector offers uninstall, confirmed first (ConnectorDeleteAlert dispatches Uninstall).
        uninstallAction.visibility = if (display.canUninstall) View.VISIBLE else View.GONE
        // Rebound on every render: the button is enabled only while the connector is neither busy,
        // connecting nor disconnecting.
        uninstallAction.bind(
            context.getString(R.string.connector_uninstall_confirm), ConnectorButtonStyle.WHITE, ConnectorPillButton.Size.ROW_WIDE,
            false, !(detail.busy || detail.connecting || detail.disconnecting),
        ) { deleteAlert.showDeleteConfirm(detail, state) }
        closeAction.visibility = if (display.showCloseButton) View.VISIBLE else View.GONE
        // Always enabled, and it sends the same Back that handleBackPress sends for an open
        // detail.
        closeAction.bind(
            context.getString(R.string.common_close), ConnectorButtonStyle.WHITE, ConnectorPillButton.Size.ROW_WIDE,
            false, true,
        ) { state.dispatch(ConnectorsAction.Back.INSTANCE) }
    }

    private fun bindAction(button: ConnectorPillButton, action: ConnectorActionButton, connectorId: String) {
        // The button's visibility comes from the action alone, so even the main action can be
        // hidden. Its click handler is replaced on each bind, so it always carries the current
        // command and connector id.
        button.visibility = if (action.visible) View.VISIBLE else View.GONE
        button.bind(
            context.getString(action.textRes), action.style, ConnectorPillButton.Size.ROW_WIDE, action.busy, action.enabled,
        ) { run(action.command, connectorId) }
    }

    // Each detail command as the connectors core action of that meaning; enabling goes through the
    // page state's activation (which opens the configure form when the connector needs one).
    private fun run(command: ConnectorDetailCommand, connectorId: String) {
        when (command) {
            ConnectorDetailCommand.INSTALL -> state.dispatch(ConnectorsAction.Install(connectorId))
            ConnectorDetailCommand.ENABLE, ConnectorDetailCommand.ACTIVATE -> state.navigateTo(connectorId)
            ConnectorDetailCommand.DISABLE -> state.dispatch(ConnectorsAction.Disable(connectorId))
            ConnectorDetailCommand.CONNECT -> state.dispatch(ConnectorsAction.Connect(connectorId))
            ConnectorDetailCommand.CONFIGURE -> state.startConfigure(connectorId, forConfigure = true)
            ConnectorDetailCommand.DISCONNECT -> state.dispatch(ConnectorsAction.Disconnect(connectorId))
            ConnectorDetailCommand.RESET -> state.dispatch(ConnectorsAction.Reset(connectorId))
        }
    }

    private fun show(view: View) {
        val host = container ?: this
        // A no-op when the view is already in the host, so repeated renders neither re-add nor
        // reorder it. A view held by another parent is detached first, because a View can have
        // only one parent.
        if (view.parent === host) return
        (view.parent as? ViewGroup)?.removeView(view)
        host.addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Works with whichever parent holds the view, container or this frame, and does nothing when
     * the view is detached.
     */
    private fun remove(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * Truncates toward zero: 20 at density 2.625 gives 52.5, which becomes 52.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
