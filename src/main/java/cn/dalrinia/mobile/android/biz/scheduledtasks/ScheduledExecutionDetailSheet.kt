/*
 * Shows one scheduled-task execution in a modal bottom sheet: labelled detail rows with a status
 * chip, plus two buttons whose taps are reported through onAction. The dialog is built lazily by
 * showExecution or ensureSheet and then reused, and each showExecution rebuilds the rows and
 * buttons before showing it. The dismissing flag tells dismissals started here (close,
 * dismissSheet) apart from ones started by the user, so only the latter send Dismiss through
 * onAction. A touch hook on the sheet content passes SheetDragGesture's verdict to the sheet
 * behavior, so dragging depends on where the touch falls and on the scroll position.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton

import com.alibaba.dalrinia.core.ScheduledExecutionStateGroup
import com.alibaba.dalrinia.core.ChatAction as ScheduledTaskAction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import unnamed.ScheduledExecutionDetail
import unnamed.SheetDragGesture
import unnamed.chip
import unnamed.ScheduledExecutionChipKt.createChipLayoutParams
import unnamed.ScheduledExecutionChipKt.createChipView

/**
 * Holds at most one dialog at a time; after close() the next showExecution builds a fresh one.
 */
internal class ScheduledExecutionDetailSheet(
    context: Context,
    private val onAction: (ScheduledTaskAction) -> Unit
) : AutoCloseable {
    private val views = ScheduledTaskViews(context)
    private val formatting = ScheduledTaskFormatting(context)
    /**
     * Reused across binds. It is cleared and refilled on every showExecution rather than
     * recreated.
     */
    private val detailsContainer = views.createCardLayout()
    private val actionsContainer = views.createRowLayout()
    /**
     * Holds detailsContainer and, for deleted tasks, a notice below it; the 16dp side padding
     * frames both.
     */
    private val scrollContent = views.createColumnLayout().apply {
        setPadding(views.dp(16), 0, views.dp(16), 0)
        addView(detailsContainer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }
    /**
     * Null until the first showExecution or ensureSheet, and again after close.
     */
    private var dialog: BottomSheetDialog? = null
    /**
     * True while this class is dismissing the dialog itself; onDismissed reads it to suppress the
     * Dismiss callback. It is reset before each new show.
     */
    private var dismissing = false

    fun showExecution(detail: ScheduledExecutionDetail) {
        val target = dialog ?: createSheet().also { dialog = it }
        bindDetails(detail)
        bindActions(detail)
        // If the sheet is already visible, only its content is rebound; show is not called again.
        if (!target.isShowing) {
            dismissing = false
            target.show()
        }
    }

    /**
     * The flag is set before dismiss so onDismissed does not report Dismiss. Toasts are cleared
     * first because visibleDecorView is null once the dialog stops showing.
     */
    override fun close() {
        dismissing = true
        visibleDecorView?.let(QWToast::dismissFor)
        dialog?.dismiss()
        dialog = null
    }

    private fun createSheet(): BottomSheetDialog {
        dismissing = false
        val scrollView = ScrollView(views.context).apply {
            isVerticalScrollBarEnabled = false
        }
        val content = object : LinearLayout(views.context) {
            /** Receives whether the bottom sheet may be dragged for the current touch. */
            var dragPermission: ((Boolean) -> Unit)? = null

            // Passes the masked action, touch y, the scroll view's vertical bounds and whether it
            // can still scroll up. A null result leaves draggability unchanged. The event is
            // always forwarded, so children still receive every touch.
            override fun dispatchTouchEvent(event: MotionEvent): Boolean {
                val permission = SheetDragGesture.resolveInBounds(
                    event.actionMasked,
                    event.y,
                    scrollView.top,
                    scrollView.bottom,
                    scrollView.canScrollVertically(-1)
                )
                if (permission != null) dragPermission?.invoke(permission)
                return super.dispatchTouchEvent(event)
            }
        }.apply {
            orientation = LinearLayout.VERTICAL
        }
        // The header's close button only emits Dismiss; it does not dismiss the dialog, so hiding
        // is left to the callback's handler.
        content.addView(views.createActionRow(
            views.createSingleLineText().apply { setText(views.getStringRes(R.string.schedules_execution_detail_android)) },
            QWIconButton(views.context).apply {
                setIcon(QWIconButton.Icon.CLOSE)
                contentDescription = views.getStringRes(R.string.common_close)
                background = views.createRippleBackground(views.resolveColor(R.color.qw_scheduled_ghost_button))
                setOnClickListener { onAction(ScheduledTaskAction.Dismiss.INSTANCE) }
            }
        ))
        scrollView.addView(scrollContent)
        content.addView(scrollView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        // The button row sits outside the scroll view, so it stays in place while the details
        // scroll.
        content.addView(views.createRowLayout().apply {
            setPadding(views.dp(20), views.dp(20), views.dp(20), views.dp(20))
            addView(actionsContainer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        // onConfigure links dragPermission to setDraggable. If the design_bottom_sheet view is not
        // found, dragPermission stays null and touches never change draggability.
        return views.createBottomSheet(
            content = content,
            background = views.resolveColor(R.color.qw_bg_material),
            modal = true,
            onConfigure = { sheetDialog ->
                val sheet = sheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                if (sheet != null) {
                    val behavior = BottomSheetBehavior.from(sheet)
                    content.dragPermission = { allowDrag -> behavior.setDraggable(allowDrag) }
                }
            },
            cornerRadiusDp = 36,
            maxTopOffsetDp = 60,
            fitToContents = false,
            onDismissed = {
                if (!dismissing) onAction(ScheduledTaskAction.Dismiss.INSTANCE)
            }
        )
    }

    /**
     * scrollContent is cleared too because addDeletedNotice appends straight to it; without this,
     * notices would pile up across shows. detailsContainer is then re-added so it stays first.
     */
    private fun bindDetails(detail: ScheduledExecutionDetail) {
        detailsContainer.removeAllViews()
        scrollContent.removeAllViews()
        scrollContent.addView(detailsContainer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        val execution = detail.execution
        addDetailRow(R.string.schedules_editor_name, execution.name)
        addStatusChip(execution.state)
        addDetailRow(R.string.schedules_execution_source_android, getSourceLabel(detail.source))
        // A missing start time or duration shows a dash instead of an empty value.
        addDetailRow(R.string.schedules_execution_started_android, execution.startedAt?.let(formatting::formatDateTime) ?: "—")
        addDetailRow(R.string.schedules_execution_duration_android, execution.durationMs?.let(formatting::formatDuration) ?: "—")
        // The scheduled time appears only for an execution with no start time, in place of the
        // started row.
        if (execution.startedAt == null) {
            addDetailRow(R.string.schedules_execution_scheduled, formatting.formatDateTime(execution.scheduledAt))
        }
        detail.failure?.let { addDetailRow(R.string.schedules_execution_failure, views.getFailureLabel(it)) }
        // The deleted notice goes below the card, not inside it, so it gets no divider.
        if (execution.taskDeleted) addDeletedNotice()
        if (!execution.canOpenResult) addMessageRow(R.string.schedules_execution_no_session)
    }

    /**
     * Rebuilt on every bind so the click lambdas capture this detail's locator. Both buttons are
     * disabled while detail.busy is true. A width of 0 with weight 1 makes them split the row
     * equally. The rerun button's 16dp right margin is the gap between them.
     */
    private fun bindActions(detail: ScheduledExecutionDetail) {
        val execution = detail.execution
        actionsContainer.removeAllViews()
        actionsContainer.addView(views.createPillButton(R.string.schedules_action_rerun).apply {
            isEnabled = detail.canRerun && !detail.busy
            setOnClickListener { onAction(ScheduledTaskAction.RerunExecution(execution.locator)) }
        }, LinearLayout.LayoutParams(0, views.dp(48), 1f).apply { rightMargin = views.dp(16) })
        actionsContainer.addView(QWPrimaryButton(views.context).apply {
            setText(R.string.schedules_action_result)
            isEnabled = execution.canOpenResult && !detail.busy
            setOnClickListener { onAction(ScheduledTaskAction.OpenExecutionResult(execution.locator)) }
        }, LinearLayout.LayoutParams(0, views.dp(48), 1f))
    }

    private fun addMessageRow(messageRes: Int) {
        // A divider goes in only when a row already exists, so the first row never has one above
        // it.
        if (detailsContainer.childCount > 0) detailsContainer.addView(views.createDivider())
        detailsContainer.addView(TextView(views.context).apply {
            setText(messageRes)
            setTextAppearance(R.style.QWGeneratedText_Small)
            setTextColor(views.resolveColor(R.color.qw_text_secondary))
            setPadding(views.dp(16), views.dp(12), views.dp(16), views.dp(12))
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Value text stays on one line, right-aligned, and is ellipsized at the end.
     */
    private fun addDetailRow(labelRes: Int, value: String) {
        val valueView = TextView(views.context).apply {
            text = value
            setTextAppearance(R.style.QWGeneratedText_Body)
            setTextColor(views.resolveColor(R.color.qw_text_secondary))
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            setPadding(views.dp(6), 0, views.dp(6), 0)
            // Caps the value at 55% of screen width, e.g. 1080 px gives 594 px, which leaves room
            // for the label.
            maxWidth = (views.context.resources.displayMetrics.widthPixels * 0.55f).toInt()
        }
        addSection(labelRes, valueView)
    }

    private fun addDeletedNotice() {
        scrollContent.addView(TextView(views.context).apply {
            setText(R.string.schedules_execution_task_deleted)
            setTextAppearance(R.style.QWGeneratedText_Small)
            setTextColor(views.resolveColor(R.color.qw_text_secondary))
            gravity = Gravity.CENTER
            setPadding(views.dp(16), 0, views.dp(16), 0)
            minimumHeight = views.dp(44)
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * The chip's tone selects a surface and text color pair. Compact chips use 8/4 dp padding
     * instead of 10/6.
     */
    private fun addStatusChip(state: ScheduledExecutionStateGroup) {
        val chip = state.chip()
        val colors = when (chip.tone) {
            ScheduledExecutionChipTone.SUCCESS -> R.color.qw_status_success_surface to R.color.qw_status_success_text
            ScheduledExecutionChipTone.INFO -> R.color.qw_status_info_surface to R.color.qw_status_info_text
            ScheduledExecutionChipTone.ERROR -> R.color.qw_status_error_surface to R.color.qw_status_error
            ScheduledExecutionChipTone.NEUTRAL -> R.color.qw_card_subtle to R.color.qw_text_secondary
        }
        val horizontalPadding = views.dp(if (chip.compact) 8 else 10)
        val verticalPadding = views.dp(if (chip.compact) 4 else 6)
        val content = views.createRowLayout().apply {
            background = GradientDrawable().apply {
                cornerRadius = views.dp(16).toFloat()
                setColor(views.resolveColor(colors.first))
            }
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            // createChipView can return null; then the pill shows only the status label.
            createChipView(views, chip, views.resolveColor(colors.second))?.let {
                addView(it, createChipLayoutParams(views, chip))
            }
            addView(TextView(views.context).apply {
                setText(views.getStatusLabel(state))
                setTextAppearance(R.style.TextAppearance_QW_SmallMedium)
                setTextColor(views.resolveColor(colors.second))
                setPadding(views.dp(4), 0, views.dp(4), 0)
                gravity = Gravity.CENTER_VERTICAL
            })
        }
        addSection(R.string.schedules_execution_status_android, content)
    }

    /**
     * Shared by the detail and status rows; it adds a divider before every row except the first.
     */
    private fun addSection(labelRes: Int, value: View) {
        if (detailsContainer.childCount > 0) detailsContainer.addView(views.createDivider())
        detailsContainer.addView(
            views.createListRow(views.getStringRes(labelRes), value)
        )
    }

    private fun getSourceLabel(source: String): String {
        // Each known source key maps to its own string resource. Any other value falls back to the
        // unknown label.
        val labelRes = when (source) {
            "schedules.execution.source.scheduled" -> R.string.schedules_execution_source_scheduled
            "schedules.execution.source.manual" -> R.string.schedules_execution_source_manual
            "schedules.execution.source.event" -> R.string.schedules_execution_source_event
            "schedules.execution.source.backfill" -> R.string.schedules_execution_source_backfill
            "schedules.execution.source.rerun" -> R.string.schedules_execution_source_rerun
            "schedules.execution.source.device_reported" -> R.string.schedules_execution_source_device_reported
            else -> R.string.schedules_execution_source_unknown
        }
        return views.getStringRes(labelRes)
    }

    /**
     * Builds the dialog without binding data or showing it; it does nothing if one already exists.
     */
    fun ensureSheet() {
        if (dialog == null) dialog = createSheet()
    }

    /**
     * Does nothing when the sheet is not showing. Unlike close, it keeps the dialog for reuse, and
     * it sets dismissing so the user is not reported as having dismissed it.
     */
    fun dismissSheet() {
        dialog?.takeIf { it.isShowing }?.let {
            dismissing = true
            it.dismiss()
        }
    }

    /**
     * Non-null whenever a dialog with a window exists, even while hidden; visibleDecorView also
     * requires the dialog to be showing.
     */
    val decorView: View?
        get() = dialog?.window?.decorView

    val visibleDecorView: View?
        get() = dialog?.takeIf { it.isShowing }?.window?.decorView

}
