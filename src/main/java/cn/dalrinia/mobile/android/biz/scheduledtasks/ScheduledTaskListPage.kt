package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.ChatAction as ScheduledTaskAction2
import com.alibaba.dalrinia.core.ScheduledPaginationRequestSource
import com.alibaba.dalrinia.core.ScheduledTaskAction
import com.alibaba.dalrinia.core.ScheduledTaskPage
import com.alibaba.dalrinia.core.TaskRef
import unnamed.ScheduledListTail
import unnamed.ScheduledTaskRow
import unnamed.ScheduledTaskViewState

/**
 * The SCHEDULED page: one row per task of the workspace's task map (name, rule summary, next run,
 * the enabled switch, run and delete), the next page requested when the list is scrolled near its
 * end. A tap on an editable row opens it in the editor.
 */
internal class ScheduledTaskListPage(
    private val context: Context,
    private val onAction: (ScheduledTaskAction2) -> Unit,
    private val setTaskEnabled: (String, Boolean, (Boolean) -> Unit) -> Unit,
) {
    private val formatting = ScheduledTaskFormatting(context)
    private val density = context.resources.displayMetrics.density
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val emptyView = TextView(context).apply {
        setText(R.string.schedules_empty_tasks)
        gravity = Gravity.CENTER
        setTextColor(context.getColor(R.color.qw_scheduled_label_secondary))
        setPadding(0, dp(48), 0, dp(48))
        visibility = View.GONE
    }
    private val trigger = ScheduledPaginationTrigger()
    private var rows: List<ScheduledTaskRow> = emptyList()
    private var tail: ScheduledListTail? = null
    /** Switch states the user asked for and the workspace has not confirmed yet, by task id. */
    private val pendingToggles = ScheduledTaskPendingToggles()

    val view: ScrollView = ScrollView(context).apply {
        isVerticalScrollBarEnabled = false
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(16), 0, dp(16), dp(16))
            addView(emptyView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
        setOnScrollChangeListener { _, _, _, _, _ -> evaluatePaging(ScheduledPaginationTriggerReason.FORWARD_SCROLL) }
    }

    fun render(state: ScheduledTaskViewState) {
        val next = state.tasks.items
        val nextTail = state.tasks.tripleRecord
        // A list that starts over (a refresh) may ask for its next page again.
        if (next.size < rows.size) trigger.rearmInitial()
        if (rows.isEmpty() && next.isNotEmpty()) trigger.rearmInitial()
        if (next != rows) {
            rows = next
            list.removeAllViews()
            next.forEach { list.addView(createRow(it)) }
        }
        tail = nextTail
        updateEmptyState(state)
        view.post { evaluatePaging(trigger.currentReason()) }
    }

    fun updateEmptyState(state: ScheduledTaskViewState?) {
        emptyView.visibility = if (state != null && state.tasks.items.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun evaluatePaging(reason: ScheduledPaginationTriggerReason) {
        val anchor = trigger.nextPageAnchor(view, tail, rows.isNotEmpty(), reason) ?: return
        onAction(ScheduledTaskAction2.RequestNextPage(ScheduledTaskPage.SCHEDULED, anchor, sourceOf(reason)))
    }

    private fun createRow(row: ScheduledTaskRow): View {
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dp(12), 0, dp(12))
            if (row.canEdit) setOnClickListener { onAction(ScheduledTaskAction2.BeginEditor(TaskRef.Existing(row.taskId))) }
        }
        val header = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        header.addView(text(row.name, 16f, R.color.qw_scheduled_label_primary), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val toggle = Switch(context)
        toggle.tag = row.taskId
        toggle.isChecked = pendingToggles.getDesiredFor(row.taskId) ?: row.enabled
        // The switch is usable only when the task can change to the other state and is not busy.
        toggle.isEnabled = !row.busy && (if (row.enabled) row.canPause else row.canResume)
        toggle.setOnCheckedChangeListener { button, checked ->
            if (checked == (pendingToggles.getDesiredFor(row.taskId) ?: row.enabled)) return@setOnCheckedChangeListener
            val order = pendingToggles.addPending(row.taskId, checked)
            setTaskEnabled(row.taskId, checked) { succeeded ->
                pendingToggles.removeMatching(row.taskId, order)
                // A refused change puts the switch back where the workspace has it.
                // (with the pending state gone, the listener above lets this change pass).
                if (!succeeded) (list.findViewWithTag<Switch>(row.taskId) ?: button).isChecked =
                    rows.find { it.taskId == row.taskId }?.enabled ?: row.enabled
            }
        }
        header.addView(toggle)
        container.addView(header)
        container.addView(text(formatting.formatTaskSummary(row), 13f, R.color.qw_scheduled_label_secondary))
        row.nextFire?.let { container.addView(text(formatting.formatDateTime(it), 13f, R.color.qw_scheduled_label_tertiary)) }
        val actions = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        if (row.canRun) actions.addView(action(R.string.schedules_action_run) { perform(row, ScheduledTaskAction.RUN) })
        if (row.canDelete) actions.addView(action(R.string.common_delete) { perform(row, ScheduledTaskAction.REQUEST_DELETE) })
        if (actions.childCount > 0) container.addView(actions)
        return container
    }

    private fun perform(row: ScheduledTaskRow, action: ScheduledTaskAction) {
        onAction(ScheduledTaskAction2.PerformTaskAction(row.taskId, action))
    }

    private fun text(value: String?, size: Float, color: Int): TextView = TextView(context).apply {
        text = value.orEmpty()
        textSize = size
        setTextColor(context.getColor(color))
    }

    private fun action(textRes: Int, onClick: () -> Unit): TextView = TextView(context).apply {
        setText(textRes)
        textSize = 14f
        setTextColor(context.getColor(R.color.qw_scheduled_label_primary))
        setPadding(0, dp(8), dp(20), 0)
        setOnClickListener(ActionClickListener(onClick))
    }

    private fun dp(value: Int): Int = (value * density).toInt()
}

/** A scroll the user made asks as USER; the page's own underfill checks ask as AUTOMATIC. */
/** The next page's anchor when the list scrolled near its end and its tail has one (both list pages). */
internal fun ScheduledPaginationTrigger.nextPageAnchor(
    view: ScrollView,
    tail: ScheduledListTail?,
    hasRows: Boolean,
    reason: ScheduledPaginationTriggerReason,
): Long? {
    val content = view.getChildAt(0) ?: return null
    val current = tail ?: return null
    val remaining = (content.height - view.scrollY - view.height).toDouble()
    return evaluateTrigger(
        remaining,
        view.height.toDouble(),
        content.height.toDouble(),
        current.first,
        current.second,
        hasRows,
        false,
        reason,
    )?.toLong()
}

internal fun sourceOf(reason: ScheduledPaginationTriggerReason): ScheduledPaginationRequestSource =
    if (reason == ScheduledPaginationTriggerReason.FORWARD_SCROLL) ScheduledPaginationRequestSource.USER
    else ScheduledPaginationRequestSource.AUTOMATIC
