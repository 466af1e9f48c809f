/*
 * Shows the workspace's task templates as recommendation cards in a scroll view, with a single
 * status line when there are none. render redraws the cards through RecommendationsView only when
 * the template list differs from the last one drawn, then calls updateEmptyState. That picks the
 * status line: hidden when templates exist, a loading text while they load, a tappable failure
 * text that sends Reload, and otherwise an empty message. Card actions reach onAction unchanged
 * through the RecommendationsView callback.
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
import unnamed.TemplateItem
import unnamed.ScheduledTaskViewState

/**
 * The RECOMMENDATIONS page: the workspace's task templates as the first-commit RecommendationsView
 * cards (a tap opens the recommended conversation), a loading line while they load, and on a
 * failure a line that retries when tapped.
 */
internal class ScheduledRecommendationsPage(
    private val context: Context,
    private val onAction: (ScheduledTaskAction2) -> Unit,
) {
    /**
     * Passes every card action straight to onAction.
     */
    private val recommendations = RecommendationsView(context) { action -> onAction(action) }
    private val density = context.resources.displayMetrics.density
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val statusView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(context.getColor(R.color.qw_scheduled_label_secondary))
        setPadding(0, dp(48), 0, dp(48))
        visibility = View.GONE
    }
    /**
     * Null before the first render, so even an empty first list differs from it and gets drawn.
     */
    private var rows: List<TemplateItem>? = null

    val view: ScrollView = ScrollView(context).apply {
        isVerticalScrollBarEnabled = false
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The cards reach past this padding with negative margins (RecommendationsView).
            setPadding(dp(20), 0, dp(20), dp(16))
            addView(statusView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
    }

    fun render(state: ScheduledTaskViewState) {
        val next = state.templates
        // An equal template list keeps the cards already drawn.
        if (next != rows) {
            rows = next
            list.removeAllViews()
            recommendations.renderRecommendationRows(list, next)
        }
        updateEmptyState(state)
    }

    fun updateEmptyState(state: ScheduledTaskViewState?) {
        // With templates present the line hides and its listener is cleared, so a leftover retry
        // tap cannot fire.
        if (state == null || state.templates.isNotEmpty()) {
            statusView.visibility = View.GONE
            statusView.setOnClickListener(null)
            return
        }
        statusView.visibility = View.VISIBLE
        // Loading is checked before failure, so a failure still recorded while a reload runs shows
        // the loading text.
        when {
            state.templatesLoading -> {
                statusView.setText(R.string.schedules_recommendations_loading)
                statusView.setOnClickListener(null)
            }
            state.templatesFailure != null -> {
                statusView.setText(R.string.schedules_recommendations_failed)
                // GUESS: the workspace's Reload (what the adapter's reload() sends; Retry has no converter tag) reloads them.
                statusView.setOnClickListener { onAction(ScheduledTaskAction2.Reload.INSTANCE) }
            }
            else -> {
                // Neither loading nor failed, just no templates: the line shows the empty message
                // and is not tappable.
                statusView.setText(R.string.schedules_empty_recommendations)
                statusView.setOnClickListener(null)
            }
        }
    }

    private fun dp(value: Int): Int = (value * density).toInt()
}
