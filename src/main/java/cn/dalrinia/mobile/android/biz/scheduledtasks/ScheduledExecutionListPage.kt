/*
 * Shows the workspace's scheduled executions as a scrolling list and asks for more pages as the
 * user nears the end. render rebuilds the row views only when the row list has changed, adding a
 * date heading whenever the group changes. It then stores the list tail and posts a paging check.
 * Scroll changes run the same check. ScheduledPaginationTrigger decides, from the scroll view, the
 * tail and whether any rows exist, whether a next-page anchor is due, and RequestNextPage is sent
 * only when it returns one. Row taps and the result line send their own actions, carrying the
 * row's locator.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.ChatAction as ScheduledTaskAction2
import com.alibaba.dalrinia.core.ScheduledExecutionStateGroup
import com.alibaba.dalrinia.core.ScheduledTaskPage
import unnamed.ScheduledExecutionRow
import unnamed.ScheduledListTail
import unnamed.ScheduledTaskViewState

/**
 * The EXECUTIONS page: a filter entry, then the workspace's execution rows under their date group headings (task name,
 * state, scheduled time), the next page requested when the list is scrolled near its end. A tap
 * opens the execution's detail; a finished run with a result offers to open it.
 */
internal class ScheduledExecutionListPage(
    private val context: Context,
    private val onAction: (ScheduledTaskAction2) -> Unit,
) {
    private val formatting = ScheduledTaskFormatting(context)
    private val views = ScheduledTaskViews(context)
    /**
     * Screen density, used by dp to turn dp values into pixels.
     */
    private val density = context.resources.displayMetrics.density
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    /**
     * Starts hidden; only updateEmptyState changes its visibility.
     */
    private val emptyView = TextView(context).apply {
        setText(R.string.schedules_empty_executions)
        gravity = Gravity.CENTER
        setTextColor(context.getColor(R.color.qw_scheduled_label_secondary))
        setPadding(0, dp(48), 0, dp(48))
        visibility = View.GONE
    }
    /**
     * Shared by the posted check in render and the scroll listener, so both paths agree on when a
     * page is due.
     */
    private val trigger = ScheduledPaginationTrigger()
    /**
     * The list last drawn. render compares against it to skip rebuilding and to notice a list that
     * got shorter.
     */
    private var rows: List<ScheduledExecutionRow> = emptyList()
    /**
     * Null until the first render; it is passed to the trigger as the point where the next page
     * would start.
     */
    private var tail: ScheduledListTail? = null

    /**
     * The root the caller places on screen. Its single child holds the filter entry, the empty
     * text and the rows, in that order.
     */
    val view: ScrollView = ScrollView(context).apply {
        isVerticalScrollBarEnabled = false
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(16), 0, dp(16), dp(16))
            // The execution filter: the workspace opens its editor (shown by the fragment's filter sheet).
            addView(views.createTextAction(R.string.schedules_filter_heading) { onAction(ScheduledTaskAction2.ToggleFilter.INSTANCE) }.apply {
                gravity = Gravity.END
                setPadding(0, dp(12), 0, dp(4))
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(emptyView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
        // Any scroll offset change runs a paging check with the FORWARD_SCROLL reason.
        setOnScrollChangeListener { _, _, _, _, _ -> evaluatePaging(ScheduledPaginationTriggerReason.FORWARD_SCROLL) }
    }

    fun render(state: ScheduledTaskViewState) {
        val next = state.executions.rows
        // A list that shrank (for example, 40 rows replaced by 20) or the first non-empty list
        // after an empty one counts as a new start, so the trigger is rearmed.
        if (next.size < rows.size || (rows.isEmpty() && next.isNotEmpty())) trigger.rearmInitial()
        // Kotlin list equality compares element by element, so an equal list leaves the existing
        // row views in place.
        if (next != rows) {
            rows = next
            list.removeAllViews()
            // Starting at null makes the first row always get a heading. Groups A, A, B give a
            // heading A before the first row and a heading B before the third.
            var group: String? = null
            for (row in next) {
                // Rows arrive ordered; a heading starts each run of one date group.
                if (row.dateGroup != group) {
                    group = row.dateGroup
                    list.addView(text(row.dateGroup, 13f, R.color.qw_scheduled_label_tertiary).apply { setPadding(0, dp(16), 0, dp(4)) })
                }
                list.addView(createRow(row))
            }
        }
        // The tail is refreshed on every render, even when the rows did not change.
        tail = state.executions.extra
        updateEmptyState(state)
        // Posted rather than run now, so the trigger measures the scroll view after the new rows
        // have been added and laid out.
        view.post { evaluatePaging(trigger.currentReason()) }
    }

    fun updateEmptyState(state: ScheduledTaskViewState?) {
        // A null state counts as not empty, so the message stays hidden.
        emptyView.visibility = if (state != null && state.executions.rows.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun evaluatePaging(reason: ScheduledPaginationTriggerReason) {
        // A null anchor means no page is due, and nothing is sent.
        val anchor = trigger.nextPageAnchor(view, tail, rows.isNotEmpty(), reason) ?: return
        // The trigger reason is turned into the request's source through sourceOf.
        onAction(ScheduledTaskAction2.RequestNextPage(ScheduledTaskPage.EXECUTIONS, anchor, sourceOf(reason)))
    }

    private fun createRow(row: ScheduledExecutionRow): View {
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dp(10), 0, dp(10))
            // A tap anywhere on the row opens the execution's detail, except on the result line,
            // whose own listener takes the tap.
            setOnClickListener { onAction(ScheduledTaskAction2.OpenExecution(row.locator)) }
        }
        val header = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        // Zero width with weight 1 lets the name fill the remaining space, so the state label sits
        // at the end of the line.
        header.addView(text(row.name, 16f, R.color.qw_scheduled_label_primary), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        header.addView(text(views.getStatusLabel(row.state), 13f, stateColor(row.state)))
        container.addView(header)
        container.addView(text(formatting.formatDateTime(row.scheduledAt), 13f, R.color.qw_scheduled_label_secondary))
        // Rows whose task no longer exists get an extra line saying so.
        if (row.taskDeleted) container.addView(text(context.getString(R.string.schedules_execution_task_deleted), 13f, R.color.qw_scheduled_label_tertiary))
        if (row.canOpenResult) {
            container.addView(text(context.getString(R.string.schedules_action_result), 14f, R.color.qw_scheduled_label_primary).apply {
                setPadding(0, dp(8), 0, 0)
                setOnClickListener { onAction(ScheduledTaskAction2.OpenExecutionResult(row.locator)) }
            })
        }
        return container
    }

    private fun text(value: String?, size: Float, color: Int): TextView = TextView(context).apply {
        // A null value shows as empty text.
        text = value.orEmpty()
        textSize = size
        setTextColor(context.getColor(color))
    }

    /**
     * Truncates toward zero: 10 dp at density 2.75 is 27.5, giving 27 px.
     */
    private fun dp(value: Int): Int = (value * density).toInt()

    private companion object {
        // Only FAILED and SUCCEEDED have their own colours; every other state uses the secondary
        // label colour.
        fun stateColor(state: ScheduledExecutionStateGroup): Int = when (state) {
            ScheduledExecutionStateGroup.FAILED -> R.color.qw_scheduled_danger
            ScheduledExecutionStateGroup.SUCCEEDED -> R.color.qw_scheduled_success
            else -> R.color.qw_scheduled_label_secondary
        }
    }
}
