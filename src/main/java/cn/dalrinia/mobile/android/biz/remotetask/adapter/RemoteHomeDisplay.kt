/*
 * Turns remote-home state from the core layer into Android display models and localized strings.
 * RemoteHomeDisplay holds a Context and maps devices, attention and run-state enums, failures,
 * date sections and load states into rows, badges, footers and controls. buildPane and
 * buildSearchPane each build a full snapshot from a CatalogCommand, using buildSections,
 * buildFooter and resolvePanePhase. They then override fields when the selected device is offline,
 * the home list is empty or no search is active. The top-level functions find local-day boundaries
 * for date grouping and make stable section ids and row keys.
 */
package cn.dalrinia.mobile.android.biz.remotetask.adapter

import android.content.Context
import androidx.annotation.StringRes
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.chat.message.ui.toDisplayText
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteDeviceTone
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteEmptyAppearance
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteFooterPhase
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteMenuIcon
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemotePanePhase
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteTaskBadge
import com.alibaba.dalrinia.core.DateValue
import com.alibaba.dalrinia.core.DesktopRemoteFailure
import com.alibaba.dalrinia.core.DesktopRemoteHomeFailure
import com.alibaba.dalrinia.core.DesktopRemoteRunState
import com.alibaba.dalrinia.core.DesktopRemoteRuntimeNoticeKind
import com.alibaba.dalrinia.core.DesktopRemoteTaskAttention
import com.alibaba.dalrinia.core.DevicePresence
import com.alibaba.dalrinia.core.DevicesException
import java.text.DateFormat
import java.util.Calendar
import unnamed.CatalogCommand
import unnamed.ChatTranscript
import unnamed.DayBucket
import unnamed.DesktopRemoteHomeDevice
import unnamed.DesktopRemoteHomeListDisplay
import unnamed.DesktopRemoteHomeSnapshot
import unnamed.DesktopRemoteSessionRef
import unnamed.DesktopRemoteTaskActions
import unnamed.DesktopSession
import unnamed.DevicesErrorMessages
import unnamed.RemoteControl
import unnamed.RemoteDeviceItem
import unnamed.RemoteFooter
import unnamed.RemoteGroup
import unnamed.RemoteHomeSnapshot
import unnamed.RemoteLoadState
import unnamed.RemoteMenuItem
import unnamed.RemoteSearchSnapshot
import unnamed.RemoteTaskRow
import unnamed.RemoteTextRun
import unnamed.SectionData
import unnamed.SessionArgs
import unnamed.RustDevicesAdapterKt

/** Android-owned display strings and enum translations for remote-home state. */
internal class RemoteHomeDisplay(private val context: Context) {
    /**
     * Picks the status string from presence, falls back to devices_unnamed when the name is empty
     * or whitespace, and passes the status text as the last argument only for devices that are not
     * online; an OFFLINE device gets online false and its offline text in both the status slot and
     * the last slot, while an ONLINE device gets null in the last slot.
     */
    fun toDeviceItem(device: DesktopRemoteHomeDevice): RemoteDeviceItem {
        val statusText =
            when (device.presence) {
                DevicePresence.ONLINE -> resolveString(R.string.remote_ios_home_device_online)
                DevicePresence.OFFLINE -> resolveString(R.string.remote_ios_home_device_offline)
                DevicePresence.UNKNOWN -> resolveString(R.string.remote_ios_home_device_unknown)
            }
        val online = device.presence == DevicePresence.ONLINE
        return RemoteDeviceItem(
            device.deviceId,
            device.deviceName.ifBlank { resolveString(R.string.devices_unnamed) },
            statusText,
                when (device.presence) {
                    DevicePresence.ONLINE -> RemoteDeviceTone.online
                    DevicePresence.OFFLINE -> RemoteDeviceTone.offline
                    DevicePresence.UNKNOWN -> RemoteDeviceTone.unknown
                },
            online,
            statusText.takeUnless { online },
        )
    }

    /**
     * NONE yields null rather than a badge; buildSections turns that null into
     * RemoteTaskBadge.none.
     */
    fun toBadge(attention: DesktopRemoteTaskAttention): RemoteTaskBadge? =
        when (attention) {
            DesktopRemoteTaskAttention.NONE -> null
            DesktopRemoteTaskAttention.UNREAD -> RemoteTaskBadge.unread
            DesktopRemoteTaskAttention.RUNNING -> RemoteTaskBadge.running
            DesktopRemoteTaskAttention.FAILED -> RemoteTaskBadge.failed
            DesktopRemoteTaskAttention.AWAITING_INPUT -> RemoteTaskBadge.waitingReply
        }

    /**
     * UNKNOWN yields null, which callers turn into an empty string with orEmpty; ACTION_REQUIRED
     * reuses the home waiting-reply string instead of a runtime_* string.
     */
    fun toRunStateText(state: DesktopRemoteRunState): String? =
        when (state) {
            DesktopRemoteRunState.DORMANT -> resolveString(R.string.remote_runtime_dormant)
            DesktopRemoteRunState.STARTING -> resolveString(R.string.remote_runtime_starting)
            DesktopRemoteRunState.IDLE -> resolveString(R.string.remote_runtime_idle)
            DesktopRemoteRunState.RUNNING -> resolveString(R.string.remote_runtime_running)
            DesktopRemoteRunState.ACTION_REQUIRED -> resolveString(R.string.remote_home_waiting_reply)
            DesktopRemoteRunState.STOPPED -> resolveString(R.string.remote_runtime_stopped)
            DesktopRemoteRunState.ERROR -> resolveString(R.string.remote_runtime_error)
            DesktopRemoteRunState.UNKNOWN -> null
        }

    /**
     * Renders each transcript line with toDisplayText against this Context and joins them with
     * newlines, so an empty transcript gives an empty string.
     */
    fun joinTranscript(lines: ChatTranscript): String =
        lines.value.joinToString("\n") { line -> line.toDisplayText(context) }

    /**
     * Parallels toBadge: NONE gives null, so buildSections can fall back to the run-state text.
     */
    fun toAttentionText(attention: DesktopRemoteTaskAttention): String? =
        when (attention) {
            DesktopRemoteTaskAttention.NONE -> null
            DesktopRemoteTaskAttention.UNREAD -> resolveString(R.string.remote_task_status_unread)
            DesktopRemoteTaskAttention.RUNNING -> resolveString(R.string.remote_task_status_running)
            DesktopRemoteTaskAttention.FAILED -> resolveString(R.string.remote_task_status_failed)
            DesktopRemoteTaskAttention.AWAITING_INPUT ->
                resolveString(R.string.remote_task_status_awaiting_input)
        }

    /**
     * Every string in this class is resolved here, so all text follows the Context's current
     * configuration.
     */
    fun resolveString(
        @StringRes resource: Int,
    ): String = context.getString(resource)

    /**
     * Time, Timestamp2, Interval and Duration each map to a fixed title; only Date is formatted,
     * using the MEDIUM date style in the first locale of the Context's configuration.
     */
    fun toSectionTitle(value: DateValue): String =
        when (value) {
            is DateValue.Time -> resolveString(R.string.sidebar_pinned_tasks)
            is DateValue.Timestamp2 -> resolveString(R.string.conversation_section_today)
            is DateValue.Interval -> resolveString(R.string.conversation_section_yesterday)
            is DateValue.Duration -> resolveString(R.string.remote_home_unknown_date)
            is DateValue.Date ->
                DateFormat
                    .getDateInstance(DateFormat.MEDIUM, context.resources.configuration.locales[0])
                    .format(
                        Calendar.getInstance().apply {
                            // clear() drops the current time-of-day fields left by getInstance so
                            // only the date is set; DateValue months are 1-based while Calendar
                            // months are 0-based, so month 3 becomes index 2.
                            clear()
                            set(value.year, value.month - 1, value.day)
                        }.time,
                    )
        }

    /**
     * Stale yields null, so no text is produced for it; InvalidInput and RenameTooLong share the
     * invalid-request text, TaskDeleted maps to the delete-success string, and Devices and any
     * other Exception share the generic home-failed text.
     */
    fun toHomeFailureText(failure: Exception): String? =
        when (failure) {
            is DesktopRemoteHomeFailure.Stale -> null
            is DesktopRemoteHomeFailure.Closed -> resolveString(R.string.devices_error_identity_changed)
            is DesktopRemoteHomeFailure.InvalidInput,
            is DesktopRemoteHomeFailure.RenameTooLong,
            -> resolveString(R.string.devices_error_invalid_request)
            is DesktopRemoteHomeFailure.Busy -> resolveString(R.string.devices_error_busy)
            is DesktopRemoteHomeFailure.Devices -> resolveString(R.string.remote_home_failed)
            is DesktopRemoteHomeFailure.TaskDeleted -> resolveString(R.string.sidebar_delete_success)
            else -> resolveString(R.string.remote_home_failed)
        }

    /**
     * Always returns text: only Closed and InvalidTarget get their own strings, and every other
     * failure gets the generic home-failed text.
     */
    fun toFailureText(error: DesktopRemoteFailure): String =
        when (error) {
            is DesktopRemoteFailure.Closed -> resolveString(R.string.devices_error_identity_changed)
            is DesktopRemoteFailure.InvalidTarget -> resolveString(R.string.devices_error_invalid_target)
            else -> resolveString(R.string.remote_home_failed)
        }

    /** The text of a remote chat's runtime notice (unnamed.failureKey gives its kind). */
    fun failureText(kind: DesktopRemoteRuntimeNoticeKind): String =
        resolveString(
            when (kind) {
                // The when is an expression over the enum, so it must cover every kind; a new kind
                // added to the enum stops this from compiling until it is given a string.
                DesktopRemoteRuntimeNoticeKind.A2UI_UNSUPPORTED -> R.string.remote_notice_a2ui_unsupported
                DesktopRemoteRuntimeNoticeKind.CONTENT_INCOMPLETE -> R.string.remote_notice_content_incomplete
                DesktopRemoteRuntimeNoticeKind.HISTORY_TRUNCATED -> R.string.remote_notice_history_truncated
                DesktopRemoteRuntimeNoticeKind.QUEUED -> R.string.remote_notice_queued
                DesktopRemoteRuntimeNoticeKind.RETRYING -> R.string.remote_notice_retrying
                DesktopRemoteRuntimeNoticeKind.COMPACTING -> R.string.remote_notice_compacting
                DesktopRemoteRuntimeNoticeKind.COMPACTED -> R.string.remote_notice_compacted
                DesktopRemoteRuntimeNoticeKind.COMPACTION_FAILED -> R.string.remote_notice_compaction_failed
                DesktopRemoteRuntimeNoticeKind.COMPACTION_CANCELLED -> R.string.remote_notice_compaction_cancelled
                DesktopRemoteRuntimeNoticeKind.PERMISSION_RESOLVED -> R.string.remote_notice_permission_resolved
                DesktopRemoteRuntimeNoticeKind.TOOL_ENDED -> R.string.remote_notice_tool_ended
            },
        )

    /**
     * Converts the exception with RustDevicesAdapterKt.toFailure, lets DevicesErrorMessages pick
     * the string resource for that failure, then resolves it.
     */
    fun toErrorText(error: DevicesException): String =
        resolveString(DevicesErrorMessages.getErrorMessageRes(RustDevicesAdapterKt.toFailure(error)))

    /**
     * RemoteControl takes its arguments as label, visible, enabled, busy and reason, which is not
     * the parameter order here; a disabled control gets the unavailable-action text as its reason
     * and an enabled one gets null, so createAction(label, false) is visible, disabled and carries
     * that text.
     */
    fun createAction(
        @StringRes label: Int,
        enabled: Boolean = true,
        visible: Boolean = true,
        busy: Boolean = false,
    ): RemoteControl =
        RemoteControl(
            resolveString(label),
            visible,
            enabled,
            busy,
            if (enabled) null else resolveString(R.string.remote_runtime_unavailable_action),
        )

    /**
     * The phase is chosen in a fixed order: loading first, then a page failure, then hidden, and
     * otherwise the end of the list; each footer carries a reload control.
     */
    fun buildFooter(state: RemoteLoadState): RemoteFooter {
        val reload = createAction(R.string.remote_home_reload)
        return if (state.loading) {
            // While loading the label is empty, even if a page failure is also recorded.
            RemoteFooter(RemoteFooterPhase.loading, "", reload)
        } else {
            // A page failure takes precedence over the hidden flag.
            state.pageFailure
                ?.let {
                    RemoteFooter(
                        RemoteFooterPhase.failure,
                        toFailureText(it),
                        createAction(R.string.remote_home_reload),
                    )
                } ?: if (state.hidden) {
                RemoteFooter(
                    RemoteFooterPhase.hidden,
                    "",
                    createAction(R.string.remote_home_reload),
                )
            } else {
                RemoteFooter(
                    RemoteFooterPhase.end,
                    resolveString(R.string.remote_home_end),
                    createAction(R.string.remote_home_reload),
                )
            }
        }
    }

    /**
     * Builds the home snapshot from the command's state, then replaces fields when the selected
     * device is offline or the loaded list is empty.
     */
    fun buildPane(
        command: CatalogCommand,
        display: DesktopRemoteHomeListDisplay,
        outcomeError: String?,
    ): RemoteHomeSnapshot {
        val snapshot = command.home
        // A devices error takes precedence over a target error; both go through toErrorText.
        val error = snapshot.devicesError ?: snapshot.targetError
        // The error text is chosen in order: the devices or target error, then the home list error
        // through toFailureText, then the caller's outcomeError; with a target error and a home
        // error both set, only the target error is shown.
        val errorText = error?.let(::toErrorText) ?: snapshot.home.error?.let(::toFailureText) ?: outcomeError
        // True only when a target is set, connected and open, the home list has loaded with no
        // items, nothing is refreshing, loading or checking, and there is no error text.
        val empty =
            snapshot.target != null &&
                !snapshot.needsConnection &&
                !snapshot.closed &&
                snapshot.home.loaded &&
                snapshot.home.items.isEmpty() &&
                !snapshot.home.refreshing &&
                !snapshot.devicesLoading &&
                !snapshot.checkingTarget &&
                errorText == null
        // Looser than empty: it ignores loading flags, items and errors, and is used as the
        // fallback visibility for the search and new-task controls.
        val ready =
            snapshot.target != null &&
                snapshot.home.loaded &&
                !snapshot.needsConnection &&
                !snapshot.closed
        // The page counts as refreshing while any of the three loading flags is set.
        val refreshingPage =
            snapshot.home.refreshing ||
                snapshot.devicesLoading ||
                snapshot.checkingTarget
        // The error text is passed again as the refresh error only when the home list has items;
        // with no items, resolvePanePhase reports the failure through the phase instead. The
        // search control is enabled by canSearch but hidden whenever the list is empty. For
        // example, canSearch false with ready true and a non-empty list gives a visible, disabled
        // search control with the unavailable reason.
        val line =
            RemoteHomeSnapshot(
                resolveString(R.string.remote_title),
                snapshot.devices.map(::toDeviceItem),
                snapshot.selectedDeviceId,
                resolvePanePhase(
                        snapshot.home,
                        snapshot.devicesLoading || snapshot.checkingTarget,
                        errorText,
                    ),
                buildSections(display.home, command),
                resolveString(R.string.remote_runtime_empty),
                errorText,
                createAction(R.string.remote_home_reload),
                refreshingPage,
                errorText.takeIf { snapshot.home.items.isNotEmpty() },
                buildFooter(snapshot.home),
                createAction(
                        R.string.remote_search_accessibility,
                        snapshot.canSearch,
                        (snapshot.canSearch || ready) && !empty,
                    ),
                createAction(
                        R.string.remote_composer_title,
                        command.state.canSelect,
                        command.state.canSelect || ready,
                    ),
                RemoteEmptyAppearance.standard,
                null,
                resolveString(R.string.remote_composer_placeholder),
                createAction(R.string.remote_ios_home_add_computer),
            )
        // Checked before empty, so an offline device wins: groups, errors and refresh state are
        // cleared, and the footer is hidden. Search and new-task stay visible but disabled, with
        // the offline title as their reason, and the offline appearance, hint and placeholder are
        // applied.
        return if (snapshot.selectedDeviceOffline) {
            line.copy(
                line.title,
                line.devices,
                line.selectedDeviceId,
                RemotePanePhase.empty,
                emptyList(),
                resolveString(R.string.remote_ios_home_offline_title),
                null,
                line.retry,
                false,
                null,
                line.footer.copy(RemoteFooterPhase.hidden, line.footer.label, line.footer.retry),
                line.search.copy(
                        line.search.label,
                        true,
                        false,
                        line.search.busy,
                        resolveString(R.string.remote_ios_home_offline_title),
                    ),
                line.newTask.copy(
                        line.newTask.label,
                        true,
                        false,
                        line.newTask.busy,
                        resolveString(R.string.remote_ios_home_offline_title),
                    ),
                RemoteEmptyAppearance.offline,
                resolveString(R.string.remote_ios_home_offline_hint),
                resolveString(R.string.remote_ios_home_offline_placeholder),
                line.addComputer,
            )
        } else if (empty) {
            // Only the text after groups, the appearance and the hint change; the phase is already
            // empty, since resolvePanePhase sees a loaded list with no items, no loading and no
            // error.
            line.copy(
                line.title,
                line.devices,
                line.selectedDeviceId,
                line.phase,
                line.groups,
                resolveString(R.string.remote_home_connected),
                line.errorText,
                line.retry,
                line.refreshing,
                line.refreshError,
                line.footer,
                line.search,
                line.newTask,
                RemoteEmptyAppearance.connected,
                resolveString(R.string.remote_home_empty_hint),
                line.newTaskPlaceholder,
                line.addComputer,
            )
        } else {
            line
        }
    }

    /**
     * Unlike buildPane, only the search's own error and outcomeError feed the failure text; device
     * and target errors are not considered.
     */
    fun buildSearchPane(
        command: CatalogCommand,
        display: DesktopRemoteHomeListDisplay,
        outcomeError: String?,
    ): RemoteSearchSnapshot {
        val snapshot = command.home
        val failureText = snapshot.search.error?.let(::toFailureText) ?: outcomeError
        val line =
            RemoteSearchSnapshot(
                snapshot.query,
                if (snapshot.searchActive) {
                        // Loading is passed as false, so only search.refreshing can put the search
                        // pane in the loading phase.
                        resolvePanePhase(
                            snapshot.search,
                            loading = false,
                            errorText = failureText,
                        )
                    } else {
                        RemotePanePhase.empty
                    },
                buildSections(display.search, command),
                display.searchTotal?.let {
                        // The result-count text exists only when display.searchTotal is non-null;
                        // it is formatted with the total as a Long and the query.
                        context.getString(R.string.remote_search_results, it.toLong(), snapshot.query)
                    },
                resolveString(
                        if (snapshot.searchActive) {
                            R.string.remote_search_empty
                        } else {
                            R.string.remote_runtime_search_placeholder
                        },
                    ),
                failureText,
                createAction(R.string.remote_search_reload),
                createAction(R.string.remote_search_clear),
                createAction(R.string.common_close),
                buildFooter(snapshot.search),
                snapshot.search.refreshing,
                failureText.takeIf { snapshot.search.items.isNotEmpty() },
                resolveString(R.string.remote_ios_search_placeholder),
                RemoteEmptyAppearance.standard,
                null,
                snapshot.selectedDeviceId,
            )
        // Offline takes precedence over the active-query check: results, count, error and refresh
        // state are cleared, and the footer is hidden when present. Retry and clear get enabled
        // set to !selectedDeviceOffline, which is false in this branch, so both become disabled
        // and keep their existing disabledReason.
        if (snapshot.selectedDeviceOffline) {
            return line.copy(
                line.query,
                RemotePanePhase.empty,
                emptyList(),
                null,
                resolveString(R.string.remote_ios_home_offline_title),
                null,
                line.retry.copy(line.retry.label, line.retry.visible, !snapshot.selectedDeviceOffline, line.retry.busy, line.retry.disabledReason),
                line.clear.copy(line.clear.label, line.clear.visible, !snapshot.selectedDeviceOffline, line.clear.busy, line.clear.disabledReason),
                line.close,
                line.footer?.let { it.copy(RemoteFooterPhase.hidden, it.label, it.retry) },
                false,
                null,
                line.placeholder,
                RemoteEmptyAppearance.offline,
                resolveString(R.string.remote_ios_home_offline_hint),
                line.deviceId,
            )
        }
        // An active search on a device that is not offline is returned as built.
        if (snapshot.searchActive) {
            return line
        }
        // With no active search, the results and count are cleared, the footer is hidden and the
        // empty-query prompt appearance is shown with no hint, while retry and clear keep their
        // state.
        return line.copy(
                line.query,
                RemotePanePhase.empty,
                emptyList(),
                null,
                resolveString(R.string.remote_ios_search_empty_query),
                null,
                line.retry,
                line.clear,
                line.close,
                line.footer?.let { it.copy(RemoteFooterPhase.hidden, it.label, it.retry) },
                false,
                null,
                line.placeholder,
                RemoteEmptyAppearance.queryPrompt,
                null,
                line.deviceId,
            )
    }

    /**
     * Each section pairs a DateValue with sessions and their title runs; every session becomes a
     * row keyed by remoteRowKey, and each section becomes a group.
     */
    fun buildSections(
        sections: List<SectionData>,
        command: CatalogCommand,
    ): List<RemoteGroup> =
        sections.map { section ->
            val value = section.first
            val rows =
                section.second.map { indexed ->
                    val session = indexed.first
                    RemoteTaskRow(
                        remoteRowKey(session.ref),
                            indexed.second
                                .map {
                                    // Each pair becomes a text run of its text and Boolean flag.
                                    RemoteTextRun(it.first, it.second)
                                }.ifEmpty {
                                    // A session with no title runs gets a single unflagged run
                                    // with the new-chat text.
                                    listOf(RemoteTextRun(resolveString(R.string.sidebar_new_chat), false))
                                },
                        emptyList(),
                        toBadge(session.attention) ?: RemoteTaskBadge.none,
                            if (session.attention == DesktopRemoteTaskAttention.RUNNING) {
                                // A RUNNING session shows its run-state text beside the running
                                // badge rather than the attention text.
                                toRunStateText(session.state).orEmpty()
                            } else {
                                // Otherwise attention text comes first, then run-state text, then
                                // an empty string: UNREAD with IDLE gives the unread text, NONE
                                // with IDLE gives the idle text, and NONE with UNKNOWN gives an
                                // empty string.
                                toAttentionText(session.attention) ?: toRunStateText(session.state).orEmpty()
                            },
                        !command.selecting && !command.pendingExit,
                            buildMenu(
                                session,
                                command.hints
                                    .firstOrNull { it.record == session.ref }
                                    ?.flag,
                            ),
                    )
                }
            // The group id comes from describeSection and its title from toSectionTitle.
            RemoteGroup(value.describeSection(), toSectionTitle(value), rows)
        }

    /**
     * Without actions for the session the menu is empty; otherwise it always holds exactly pin,
     * rename and archive, each enabled by its action flag.
     */
    fun buildMenu(
        session: DesktopSession,
        actions: DesktopRemoteTaskActions?,
    ): List<RemoteMenuItem> {
        if (actions == null) {
            return emptyList()
        }
        return listOf(
            RemoteMenuItem(
                "pin",
                if (session.pinned) {
                    // The label and icon flip with the pinned state, so a pinned session offers
                    // unpin.
                    resolveString(R.string.sidebar_unpin)
                } else {
                    resolveString(R.string.sidebar_pin)
                },
                if (session.pinned) RemoteMenuIcon.unpin else RemoteMenuIcon.pin,
                actions.canPin,
                false,
            ),
            RemoteMenuItem(
                "rename",
                resolveString(R.string.sidebar_rename),
                RemoteMenuIcon.rename,
                actions.canRename,
                false,
            ),
            RemoteMenuItem(
                "archive",
                resolveString(R.string.remote_task_archive),
                RemoteMenuIcon.archive,
                actions.canArchive,
                true,
            ),
        )
    }

    /**
     * Items present always mean content, even while loading or failed. Otherwise the order is
     * loading or refreshing, then an error, then a loaded empty list. A list not yet loaded with
     * no error also counts as loading. For example, no items, no refresh and error text give
     * failure.
     */
    fun resolvePanePhase(
        state: RemoteLoadState,
        loading: Boolean,
        errorText: String?,
    ): RemotePanePhase =
        if (state.items.isNotEmpty()) {
            RemotePanePhase.content
        } else if (loading || state.refreshing) {
            RemotePanePhase.loading
        } else if (errorText != null) {
            RemotePanePhase.failure
        } else if (state.loaded) {
            RemotePanePhase.empty
        } else {
            RemotePanePhase.loading
        }
}

/**
 * 把主页与搜索结果中的时间戳按本地时区归并为逐日分桶，并给出今天和昨天的零点。
 */
internal fun buildDateRange(snapshot: DesktopRemoteHomeSnapshot): SessionArgs {
    // Midnight today in the default time zone; yesterday is found by calendar arithmetic rather
    // than by subtracting 24 hours, so days with a daylight-saving change still land on midnight.
    val today = startOfDay(System.currentTimeMillis())
    // Calendar is mutable, so today is cloned before adding a day; shifting it in place would also
    // move todayStartMillis.
    val yesterday = (today.clone() as Calendar).apply { add(Calendar.DATE, -1) }
    // Collects update times from both the home and the search items, skips nulls and drops exact
    // duplicates before mapping each one to its local day.
    val buckets = (snapshot.home.items + snapshot.search.items)
        .mapNotNull { it.updatedAt }
        .distinct()
        .map { millis ->
            val day = startOfDay(millis)
            // The bucket ends at the next local midnight, found by adding one calendar day to a
            // clone of the day start.
            val end = (day.clone() as Calendar).apply { add(Calendar.DATE, 1) }
            // The month is stored 1-based, the form toSectionTitle expects when it subtracts one.
            DayBucket(
                startMillis = day.timeInMillis,
                endMillis = end.timeInMillis,
                year = day.get(Calendar.YEAR),
                month = day.get(Calendar.MONTH) + 1,
                day = day.get(Calendar.DAY_OF_MONTH),
            )
        }
        .distinctBy { it.startMillis }
    // distinctBy above merges timestamps from the same day, so 09:00 and 18:00 on one date yield a
    // single bucket.
    return SessionArgs(
        todayStartMillis = today.timeInMillis,
        yesterdayStartMillis = yesterday.timeInMillis,
        dayBuckets = buckets,
    )
}

/**
 * Uses Calendar.getInstance, so the day boundary follows the default time zone; all time fields
 * below the day are set to zero.
 */
private fun startOfDay(millis: Long): Calendar = Calendar.getInstance().apply {
    timeInMillis = millis
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * 为日期分组生成稳定的 section id。
 */
internal fun DateValue.describeSection(): String = when (this) {
    is DateValue.Date -> "date-$year-$month-$day"
    is DateValue.Interval -> "yesterday"
    is DateValue.Timestamp2 -> "today"
    is DateValue.Time -> "pinned"
    is DateValue.Duration -> "unknown"
}

// 每段带长度前缀，拼接后不会产生歧义。
internal fun remoteRowKey(ref: DesktopRemoteSessionRef): String = listOf(ref.target.deviceId, ref.sessionId, ref.eventStreamId)
    .joinToString("") { value -> "${value.length}:$value" }
