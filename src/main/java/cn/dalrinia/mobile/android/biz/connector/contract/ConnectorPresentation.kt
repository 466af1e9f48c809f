/*
 * Turns connector display snapshots into text resources, button specs and layout decisions for the
 * Android connector screens. localizeScreen rebuilds a whole snapshot through the Context helpers,
 * which swap names and descriptions of built-in integrations and the communication group title for
 * string resources. The ConnectorDetailDisplay extensions derive everything the detail panel
 * draws, such as its buttons, confirm dialogs, status state and setup tag, from one set of status,
 * auth, setup and busy flags. Every function reads only its arguments and the resource tables, so
 * callers may invoke them in any order.
 */
package cn.dalrinia.mobile.android.biz.connector.contract

import android.content.Context
import androidx.annotation.StringRes
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.localization.AndroidAppLocale
import unnamed.ConnectorActionButton
import unnamed.ConnectorConfirmSpec
import unnamed.ConnectorDetailButton
import unnamed.ConnectorDetailDisplay
import unnamed.ConnectorDetailState
import unnamed.ConnectorGroupDisplay as ConnectorGroup
import unnamed.ConnectorRow
import unnamed.ConnectorRowButton
import unnamed.ConnectorSnapshotDisplay as ConnectorScreen
import unnamed.ConnectorSettingsSpec
import unnamed.ConnectorSetupTagSpec

/**
 * The only group id whose title localizeGroup replaces with a string resource; every other group
 * keeps the title it arrived with.
 */
const val COMMUNICATION_GROUP_ID = "communication"

// Display name and description resources for built-in integrations, keyed by connector id.
val INTEGRATION_LABEL_RES = mapOf(
    "integration:dingtalk" to (R.string.connector_display_name_dingtalk to R.string.connector_description_dingtalk),
    "integration:wecom" to (R.string.connector_display_name_wecom to R.string.connector_description_wecom),
)

/**
 * Upper bound applied by clampMaxWidth, e.g. 720 becomes 600 and 400 stays 400.
 */
const val MAX_WIDTH = 600
/**
 * Inclusive cutoff for isCompactLayout: 80f counts as compact, 80.1f does not.
 */
const val COMPACT_THRESHOLD = 80f

/**
 * Rebuilds the snapshot, localizing home groups, each home page's groups, and search groups and
 * rows, while phases, paging flags and every other field carry over; a null search or detail stays
 * null.
 */
fun localizeScreen(context: Context, screen: ConnectorScreen): ConnectorScreen {
    // Every string lookup below goes through the returned context instead of the one passed in.
    val localized = AndroidAppLocale.wrap(context)
    // The Java displays' copies take every field, in declaration order.
    return screen.copy(
        home = screen.home.copy(
            groups = screen.home.groups.map { localized.localizeGroup(it) },
            pages = screen.home.pages.map { page ->
                page.copy(page.tab, page.selectedCategory, page.phase, page.groups.map(localized::localizeGroup), page.hasMore, page.loadingMore)
            },
        ),
        search = screen.search?.let { search ->
            search.copy(
                search.query, search.phase,
                search.groups.map { localized.localizeGroup(it) },
                search.rows.map { localized.localizeRow(it) },
                search.hasMore,
            )
        },
        detail = screen.detail?.let {
            // Only system integrations get their detail name and description from resources; any
            // other detail is returned as the same object.
            if (it.systemIntegration) {
                ConnectorDetailDisplay(
                    it.id, localized.integrationName(it.id, it.name),
                    localized.integrationDescription(it.id, it.description), it.iconUrl, it.phase, it.status,
                    it.authKind, it.busy, it.connecting, it.connectionAction, it.disconnecting, it.canRetryConnect,
                    it.setup, it.operation, it.systemIntegration, it.canUninstall,
                )
            } else {
                it
            }
        },
    )
}

/**
 * Reads the second resource of the id's pair, so "integration:wecom" yields the WeCom description
 * string and any unlisted id yields fallback unchanged.
 */
fun Context.integrationDescription(id: String, fallback: String): String =
    INTEGRATION_LABEL_RES[id]?.let { getString(it.second) } ?: fallback

/**
 * Rows are localized as well as the title, so one call covers a whole group.
 */
fun Context.localizeGroup(group: ConnectorGroup): ConnectorGroup {
    val title = if (group.id == COMMUNICATION_GROUP_ID) {
        getString(R.string.connector_group_communication)
    } else {
        group.title
    }
    return group.copyWith(group.id, title, group.rows.map { localizeRow(it) })
}

/**
 * Reads the first resource of the pair, e.g. "integration:dingtalk" yields the DingTalk display
 * name, while an unknown id returns fallback.
 */
fun Context.integrationName(id: String, fallback: String): String =
    INTEGRATION_LABEL_RES[id]?.let { getString(it.first) } ?: fallback

/**
 * Both fields fall back to the row's own text, so rows without an INTEGRATION_LABEL_RES entry come
 * back with the same name and description.
 */
fun Context.localizeRow(row: ConnectorRow): ConnectorRow =
    row.copy(
        name = integrationName(row.id, row.name),
        description = integrationDescription(row.id, row.description),
    )

/**
 * Gives the same result as the enabled flag in ConnectorRow.actionButton, so both follow one rule.
 */
fun isRowActionEnabled(connectorId: String, busy: Boolean): Boolean = !busy

@StringRes
fun failureMessageRes(failure: ConnectorFailureDisplay): Int = when (failure) {
    ConnectorFailureDisplay.CONFIGURATION_REQUIRED -> R.string.connector_failure_configuration_required
    ConnectorFailureDisplay.OPEN_FAILED -> R.string.connector_failure_open_failed
    ConnectorFailureDisplay.DENIED -> R.string.connector_failure_denied
    ConnectorFailureDisplay.EXPIRED -> R.string.connector_failure_expired
    ConnectorFailureDisplay.WRONG_REGION -> R.string.connector_failure_wrong_region
    ConnectorFailureDisplay.OFFLINE -> R.string.connector_failure_offline
    ConnectorFailureDisplay.TIMED_OUT -> R.string.connector_failure_timed_out
    ConnectorFailureDisplay.UNAUTHENTICATED -> R.string.connector_failure_unauthenticated
    ConnectorFailureDisplay.FORBIDDEN -> R.string.connector_failure_forbidden
    ConnectorFailureDisplay.RATE_LIMITED -> R.string.connector_failure_rate_limited
    ConnectorFailureDisplay.NOT_FOUND -> R.string.connector_failure_not_found
    ConnectorFailureDisplay.CONFLICT -> R.string.connector_failure_conflict
    ConnectorFailureDisplay.SERVICE -> R.string.connector_failure_service
}

@StringRes
fun configureErrorMessageRes(error: ConnectorConfigureErrorDisplay): Int = when (error) {
    ConnectorConfigureErrorDisplay.INVALID_INPUT -> R.string.connector_configure_invalid_input
    ConnectorConfigureErrorDisplay.DEFINITION_CHANGED -> R.string.connector_configure_definition_changed
    ConnectorConfigureErrorDisplay.SAVE_FAILED -> R.string.connector_configure_save_failed
}

/**
 * Picks a notice string per auth state subclass; FailureState delegates to failureMessageRes so
 * the notice names the specific failure.
 */
@StringRes
fun noticeMessageRes(state: ConnectorAuthState): Int = when (state) {
    is ConnectorAuthState.LoadingState -> R.string.connector_notice_install_succeeded
    is ConnectorAuthState.IdleState -> R.string.connector_notice_install_failed
    is ConnectorAuthState.ConnectingState -> R.string.connector_notice_enable_succeeded
    is ConnectorAuthState.ReadyState -> R.string.connector_notice_enable_failed
    is ConnectorAuthState.StoppedState -> R.string.connector_notice_connected
    is ConnectorAuthState.DisconnectedState -> R.string.connector_notice_disconnected
    is ConnectorAuthState.SuccessState -> R.string.connector_notice_disconnect_unconfirmed
    is ConnectorAuthState.RefreshingState -> R.string.connector_notice_outcome_unknown
    is ConnectorAuthState.CancelledState -> R.string.connector_notice_saved
    is ConnectorAuthState.FailureState -> failureMessageRes(state.failure)
    // ConnectorAuthState is a Java class: Kotlin cannot see that the ten cases above are all.
    else -> throw IllegalStateException("unknown connector notice state $state")
}

/**
 * False for any uninstalled connector, whatever its flags; otherwise true when an operation other
 * than IDLE runs or any of busy, connecting or disconnecting is set, e.g. ENABLED with IDLE and
 * connecting true gives true.
 */
val ConnectorDetailDisplay.hasActiveOperation: Boolean
    get() = status != ConnectorDetailStatusDisplay.NOT_INSTALLED &&
        (operation != ConnectorDetailOperationDisplay.IDLE || busy || connecting || disconnecting)

/**
 * Busy rows both show progress and refuse taps, because enabled is the negation of busy.
 */
val ConnectorRow.actionButton: ConnectorRowButton
    get() = ConnectorRowButton(
        text = when (action) {
            ConnectorRowActionDisplay.INSTALL -> R.string.connector_action_install
            ConnectorRowActionDisplay.ENABLE -> R.string.connector_action_enable
            ConnectorRowActionDisplay.DISABLE -> R.string.connector_action_disable
        },
        style = if (action == ConnectorRowActionDisplay.INSTALL) {
            ConnectorButtonStyle.FILLED_GRAY
        } else {
            ConnectorButtonStyle.OUTLINED
        },
        busy = busy,
        enabled = !busy,
    )

val ConnectorDetailDisplay.detailButtons: List<ConnectorDetailButton>
    get() {
        // Any of these three flags disables every button built below.
        val blocked = busy || connecting || disconnecting
        // && binds tighter than ||, so this is ENABLING, or IDLE while blocked and not ENABLED;
        // e.g. DISABLED, IDLE, connecting true gives true, showing the enable button as loading.
        val enableInProgress = operation == ConnectorDetailOperationDisplay.ENABLING ||
            operation == ConnectorDetailOperationDisplay.IDLE && blocked && status != ConnectorDetailStatusDisplay.ENABLED
        val resetInProgress = operation == ConnectorDetailOperationDisplay.RESETTING
        val stopInProgress = operation == ConnectorDetailOperationDisplay.DISABLING

        // filled picks BLACK over WHITE; loading only drives the spinner, while enabled always
        // comes from blocked, so a loading button is also disabled whenever a flag is set.
        fun action(text: Int, command: ConnectorDetailCommand, filled: Boolean, loading: Boolean, emphasized: Boolean) =
            ConnectorDetailButton(
                text = text,
                command = command,
                style = if (filled) ConnectorButtonStyle.BLACK else ConnectorButtonStyle.WHITE,
                busy = loading,
                enabled = !blocked,
                emphasized = emphasized,
            )

        // Lambdas defer construction, so each branch builds only the buttons it lists.
        val resetCommand = {
            action(
                R.string.connector_detail_reset_action,
                ConnectorDetailCommand.RESET,
                false,
                resetInProgress,
                true,
            )
        }
        val stopCommand = {
            action(
                R.string.connector_detail_stop_action,
                ConnectorDetailCommand.DISABLE,
                true,
                stopInProgress,
                true,
            )
        }
        val enableCommand = {
            action(
                R.string.connector_action_enable,
                ConnectorDetailCommand.ACTIVATE,
                true,
                enableInProgress,
                false,
            )
        }

        // NOT_INSTALLED shows only install, and it loads whenever blocked is true.
        return when (status) {
            ConnectorDetailStatusDisplay.NOT_INSTALLED -> listOf(
                action(R.string.connector_action_install, ConnectorDetailCommand.INSTALL, true, blocked, false),
            )
            // Connectors without auth get one outlined disable button that loads during DISABLING
            // or any blocked state; authenticated ones get reset and stop.
            ConnectorDetailStatusDisplay.ENABLED -> if (authKind == ConnectorAuthKindDisplay.NONE) {
                listOf(
                    action(
                        R.string.connector_detail_disable_action,
                        ConnectorDetailCommand.DISABLE,
                        false,
                        stopInProgress || blocked,
                        true,
                    ),
                )
            } else {
                listOf(resetCommand(), stopCommand())
            }
            else -> if (setup == ConnectorDetailSetupDisplay.AUTHORIZATION_FAILED) {
                // After a failed authorization, reset comes first; NOT_CONNECTED pairs it with
                // stop, DISABLED pairs it with enable, and without the failure only enable is
                // shown.
                listOf(resetCommand(), if (status == ConnectorDetailStatusDisplay.NOT_CONNECTED) stopCommand() else enableCommand())
            } else {
                listOf(enableCommand())
            }
        }
    }

/**
 * The third resource matches the label of the detail button that sent the command: reset for
 * RESET, the disable label for auth-free connectors, the stop label otherwise.
 */
fun ConnectorDetailDisplay.confirmDialog(command: ConnectorDetailCommand): ConnectorConfirmSpec = when (command) {
    ConnectorDetailCommand.RESET -> ConnectorConfirmSpec(
        R.string.connector_reset_confirm_title,
        if (authKind == ConnectorAuthKindDisplay.API_KEY) {
            // API-key connectors are warned about losing configuration; other auth kinds about
            // losing authorization.
            R.string.connector_reset_confirm_configuration_body
        } else {
            R.string.connector_reset_confirm_authorization_body
        },
        R.string.connector_detail_reset_action,
    )
    else -> when (authKind) {
        ConnectorAuthKindDisplay.NONE -> ConnectorConfirmSpec(
            R.string.connector_disconnect_confirm_title,
            R.string.connector_disconnect_confirm_body,
            R.string.connector_detail_disable_action,
        )
        else -> ConnectorConfirmSpec(
            R.string.connector_disable_confirm_title,
            R.string.connector_disable_confirm_body,
            R.string.connector_detail_stop_action,
        )
    }
}

/**
 * Builds the status panel: label, mark, optional settings, a primary action chosen from status and
 * auth kind, an optional secondary connect or disconnect, and whether the close button shows.
 */
fun ConnectorDetailDisplay.detailState(): ConnectorDetailState {
    val busyState = busy || connecting || disconnecting

    val statusLabel = when (status) {
        ConnectorDetailStatusDisplay.NOT_INSTALLED -> R.string.connector_detail_not_installed
        ConnectorDetailStatusDisplay.DISABLED -> R.string.connector_detail_disabled
        ConnectorDetailStatusDisplay.NOT_CONNECTED -> R.string.connector_detail_not_connected
        ConnectorDetailStatusDisplay.ENABLED -> R.string.connector_detail_enabled
    }

    val statusMark = when (status) {
        ConnectorDetailStatusDisplay.NOT_INSTALLED -> ConnectorStatusMark.MASCOT_PAIR
        ConnectorDetailStatusDisplay.DISABLED,
        ConnectorDetailStatusDisplay.NOT_CONNECTED,
        -> ConnectorStatusMark.DASHED_CIRCLE
        ConnectorDetailStatusDisplay.ENABLED -> ConnectorStatusMark.CHECK
    }

    // Settings appear only for installed, non-system connectors; the flag inside is true only for
    // API-key auth while no busy flag is set.
    val hasSettings = !systemIntegration && status != ConnectorDetailStatusDisplay.NOT_INSTALLED
    val settings = if (hasSettings) {
        ConnectorSettingsSpec(authKind == ConnectorAuthKindDisplay.API_KEY && !busyState)
    } else {
        null
    }

    // NOT_CONNECTED splits by auth: API-key connectors configure, any other kind connects.
    val command = when (status) {
        ConnectorDetailStatusDisplay.NOT_INSTALLED -> ConnectorDetailCommand.INSTALL
        ConnectorDetailStatusDisplay.DISABLED -> ConnectorDetailCommand.ENABLE
        ConnectorDetailStatusDisplay.NOT_CONNECTED -> when (authKind) {
            ConnectorAuthKindDisplay.API_KEY -> ConnectorDetailCommand.CONFIGURE
            else -> ConnectorDetailCommand.CONNECT
        }
        ConnectorDetailStatusDisplay.ENABLED -> ConnectorDetailCommand.DISABLE
    }

    val actionLabelRes = when (command) {
        ConnectorDetailCommand.INSTALL -> R.string.connector_action_install
        ConnectorDetailCommand.ENABLE,
        ConnectorDetailCommand.ACTIVATE,
        -> R.string.connector_action_enable
        ConnectorDetailCommand.DISABLE -> R.string.connector_action_disable
        // canRetryConnect switches the wording to reconnect.
        ConnectorDetailCommand.CONNECT -> if (canRetryConnect) {
            R.string.connector_action_reconnect
        } else {
            R.string.connector_action_connect
        }
        // Configuring shares the connect label, so API-key and OAuth connectors show the same
        // text.
        ConnectorDetailCommand.CONFIGURE -> R.string.connector_action_connect
        ConnectorDetailCommand.DISCONNECT -> R.string.connector_action_disconnect
        ConnectorDetailCommand.RESET -> R.string.connector_detail_reset_action
    }

    // An enabled connector's primary action is disable, drawn white; every other status gets
    // black.
    val actionStyle = if (status == ConnectorDetailStatusDisplay.ENABLED) {
        ConnectorButtonStyle.WHITE
    } else {
        ConnectorButtonStyle.BLACK
    }

    // Reads as busy || disconnecting || (connecting && NOT_CONNECTED), so connecting alone marks
    // the action busy only for NOT_CONNECTED.
    val actionBusy = busy || disconnecting || connecting && status == ConnectorDetailStatusDisplay.NOT_CONNECTED
    // A retry stays available unless a disconnect is running.
    val retryAvailable = canRetryConnect && !disconnecting
    val isConnect = command == ConnectorDetailCommand.CONNECT
    // A CONNECT primary stays tappable during a running connect when a retry is available.
    val canConnect = isConnect && retryAvailable

    // Example: NOT_CONNECTED, OAuth, canRetryConnect true, connecting true, disconnecting false
    // gives a reconnect button that is not busy and is enabled; a connect primary is hidden unless
    // connectionAction is CONNECT.
    val action = ConnectorActionButton(
        textRes = actionLabelRes,
        style = actionStyle,
        busy = if (canConnect) false else actionBusy,
        enabled = !busyState || canConnect,
        command = command,
        visible = !isConnect || connectionAction == ConnectorConnectionActionDisplay.CONNECT,
    )

    // HIDDEN drops the secondary button; DISCONNECT shows a white button whose label switches
    // while the disconnect runs.
    val secondary = when (connectionAction) {
        ConnectorConnectionActionDisplay.HIDDEN -> null
        ConnectorConnectionActionDisplay.DISCONNECT -> ConnectorActionButton(
            textRes = if (disconnecting) R.string.connector_action_disconnecting else R.string.connector_action_disconnect,
            style = ConnectorButtonStyle.WHITE,
            busy = disconnecting,
            enabled = !busyState,
            command = ConnectorDetailCommand.DISCONNECT,
        )
        ConnectorConnectionActionDisplay.CONNECT -> {
            // The primary already connects, so a second connect button is left out.
            if (command == ConnectorDetailCommand.CONNECT) {
                null
            } else {
                ConnectorActionButton(
                    textRes = if (canRetryConnect) R.string.connector_action_reconnect else R.string.connector_action_connect,
                    style = ConnectorButtonStyle.BLACK,
                    busy = connecting && !retryAvailable,
                    enabled = !busyState || retryAvailable,
                    command = ConnectorDetailCommand.CONNECT,
                )
            }
        }
    }

    // The close button hides while any of busy, connecting or disconnecting is set.
    return ConnectorDetailState(
        statusLabelRes = statusLabel,
        statusMark = statusMark,
        settings = settings,
        action = action,
        canUninstall = canUninstall,
        secondaryAction = secondary,
        showCloseButton = !busyState,
    )
}

/**
 * READY gives no tag; the third argument is true only for AUTHORIZATION_FAILED, the same setup
 * that makes detailButtons offer reset.
 */
val ConnectorDetailDisplay.setupTag: ConnectorSetupTagSpec?
    get() = when (setup) {
        ConnectorDetailSetupDisplay.READY -> null
        ConnectorDetailSetupDisplay.AUTHORIZATION_REQUIRED -> ConnectorSetupTagSpec(
            R.string.connector_detail_tag_authorization_required,
            ConnectorSetupTagIcon.GLOBE,
            false,
        )
        ConnectorDetailSetupDisplay.CONFIGURATION_REQUIRED -> ConnectorSetupTagSpec(
            R.string.connector_detail_tag_configuration_required,
            ConnectorSetupTagIcon.SETTINGS,
            false,
        )
        ConnectorDetailSetupDisplay.AUTHORIZATION_FAILED -> ConnectorSetupTagSpec(
            R.string.connector_detail_tag_authorization_failed,
            ConnectorSetupTagIcon.WARNING,
            true,
        )
    }

/**
 * Compact only when compact is allowed, no intrinsic width is being requested and the receiver is
 * at most COMPACT_THRESHOLD.
 */
fun Float.isCompactLayout(allowCompact: Boolean, requestIntrinsicWidth: Boolean): Boolean =
    allowCompact && !requestIntrinsicWidth && this <= COMPACT_THRESHOLD

/**
 * Only caps from above: values below MAX_WIDTH, including negative ones, come back unchanged.
 */
fun Int.clampMaxWidth(): Int = minOf(this, MAX_WIDTH)
