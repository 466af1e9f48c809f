/*
 * Builds a bottom-sheet dialog for filtering scheduled-task executions by task, status and time
 * range, and turns every tap into a ScheduledTaskAction passed to onAction rather than changing
 * the filter itself. The owner calls render with each new editor state. The dialog is created on
 * the first render, and every render clears and rebuilds the scrollable content as either the
 * filter page or the task picker, chosen by the inTaskPicker flag. Moving between the two pages
 * flips that flag and re-renders the stored editor without sending an action. Only picking a task
 * sends one. close tears the dialog down, and DragCardLayout sizes the card and decides, from
 * touches over the scroll area, whether the sheet may be dragged.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.content.Context
import android.content.res.ColorStateList
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton
import com.alibaba.dalrinia.core.ScheduledExecutionStateGroup
import com.alibaba.dalrinia.core.ScheduledExecutionTimeRange
import com.alibaba.dalrinia.core.ChatAction as ScheduledTaskAction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.math.min
import unnamed.SheetDragGesture
import unnamed.ScheduledExecutionFilterEditor

class ScheduledExecutionFilterSheet(
    context: Context,
    private val onAction: (ScheduledTaskAction) -> Unit,
) : AutoCloseable {
    /**
     * Every view, string, color and dp size in this class comes from this helper.
     */
    private val views = ScheduledTaskViews(context)
    private val title = views.createSingleLineText()
    /**
     * Title and close button are created once and reused by every dialog this instance builds.
     * Clicking goes through handleBack, so in the task picker it returns to the filter page
     * instead of closing.
     */
    private val closeButton = QWIconButton(context).apply {
        background = views.createRippleBackground(views.resolveColor(R.color.qw_scheduled_ghost_button))
        setOnClickListener { handleBack() }
    }
    /**
     * contentLayout is the only part cleared and refilled on each render. The header and footer
     * views persist and are only updated.
     */
    private val contentLayout = views.createColumnLayout()
    private val scrollView = ScrollView(context).apply {
        isVerticalScrollBarEnabled = false
        addView(contentLayout)
    }
    /**
     * Two equal-weight buttons. Reset sends Clear and confirm sends Validate, and neither
     * dismisses the sheet itself.
     */
    private val footer = views.createRowLayout().apply {
        addView(
            views.createPillButton(R.string.schedules_reset).apply { setOnClickListener { onAction(ScheduledTaskAction.Clear.INSTANCE) } },
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f).apply { rightMargin = views.dp(16) },
        )
        addView(QWPrimaryButton(context).apply {
            setText(R.string.common_confirm)
            setOnClickListener { onAction(ScheduledTaskAction.Validate.INSTANCE) }
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
    }
    /**
     * Hidden while the task picker is shown, so only the filter page has reset and confirm.
     */
    private val bottomBar = views.createColumnLayout().apply {
        val inset = views.dp(20)
        setPadding(inset, inset, inset, inset)
        addView(footer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, views.dp(48)))
    }
    /**
     * Null until the first render and again after close, so the next render builds a fresh dialog.
     */
    private var dialog: BottomSheetDialog? = null
    private var closed = false
    /**
     * Page choice lives here, not in the editor, so it survives re-renders triggered by the owner.
     */
    private var inTaskPicker = false
    /**
     * Last editor passed to render. It lets the sheet redraw itself when inTaskPicker changes
     * without waiting for the owner.
     */
    private var state: ScheduledExecutionFilterEditor? = null
    val decorView: View? get() = dialog?.window?.decorView
    /**
     * Unlike decorView, this is null once the dialog is no longer showing.
     */
    val visibleDecorView: View? get() = dialog?.takeIf { it.isShowing }?.window?.decorView

    /**
     * The header, close icon, footer visibility and bottom padding are set before the content is
     * rebuilt. The extra 16 dp bottom padding applies only in the picker because the bottom bar is
     * gone there. requestLayout lets DragCardLayout re-measure against the new content height.
     */
    fun render(editor: ScheduledExecutionFilterEditor) {
        state = editor
        if (dialog == null) dialog = createSheet()
        title.setText(if (inTaskPicker) R.string.schedules_filter_select_task else R.string.schedules_filter_heading)
        closeButton.icon = if (inTaskPicker) QWIconButton.Icon.BACK else QWIconButton.Icon.CLOSE
        closeButton.contentDescription = views.getStringRes(if (inTaskPicker) R.string.toolbar_back_accessibility_label else R.string.common_close)
        bottomBar.visibility = if (inTaskPicker) View.GONE else View.VISIBLE
        contentLayout.removeAllViews()
        contentLayout.setPadding(views.dp(16), 0, views.dp(16), if (inTaskPicker) views.dp(16) else 0)
        if (inTaskPicker) renderTasks(editor) else renderFilter(editor)
        scrollView.requestLayout()
    }

    /**
     * In the picker this is a purely local step back, re-rendering the stored editor. Otherwise
     * TogglePanel is sent and the owner decides what happens.
     */
    fun handleBack() {
        if (inTaskPicker) {
            inTaskPicker = false
            state?.let(::render)
        } else {
            onAction(ScheduledTaskAction.TogglePanel.INSTANCE)
        }
    }

    /**
     * Order matters: closed is set before dismiss so the dismiss callback does not send
     * TogglePanel. The toast is dismissed while visibleDecorView is still non-null, because after
     * dismiss the dialog no longer shows. inTaskPicker is reset so the next opening starts on the
     * filter page.
     */
    override fun close() {
        closed = true
        inTaskPicker = false
        visibleDecorView?.let(QWToast::dismissFor)
        dialog?.dismiss()
        dialog = null
        state = null
    }

    /**
     * Clearing closed lets a later user dismissal report TogglePanel again. The reused views are
     * detached from the previous dialog's card first, because Android's addView rejects a child
     * that already has a parent.
     */
    private fun createSheet(): BottomSheetDialog {
        closed = false
        listOf(title, closeButton, scrollView, bottomBar).forEach { (it.parent as? ViewGroup)?.removeView(it) }
        val card = DragCardLayout(views.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(views.createActionRow(title, closeButton))
            addView(scrollView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(bottomBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // The setup callback finds the Material sheet container and hands its behavior's
        // setDraggable to the card as a bound reference.
        return views.createBottomSheet(card, views.resolveColor(R.color.qw_bg_material), true, { sheet ->
            sheet.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let { container ->
                card.dragPermission = BottomSheetBehavior.from(container)::setDraggable
            }
        }, 36, 60) {
            // The dismiss callback runs both for user dismissal and for close(); the closed flag
            // stops close() from echoing back a close (TogglePanel) action.
            if (!closed) onAction(ScheduledTaskAction.TogglePanel.INSTANCE)
        }
    }

    /**
     * Each status or time row re-sends both filter fields and keeps the other one. For example,
     * tapping FAILED while the range is LAST_SEVEN_DAYS sends ChangeExecutionFilter(FAILED,
     * LAST_SEVEN_DAYS), and "all" sends a null state. The lambdas capture this render's filter,
     * which is current because every change comes back through render.
     */
    private fun renderFilter(editor: ScheduledExecutionFilterEditor) {
        val filter = editor.filter
        contentLayout.addView(views.createCardLayout().apply {
            addView(createTaskRow(editor))
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { bottomMargin = views.dp(16) })

        addSection(R.string.schedules_filter_status, sectionCard = true) {
            addFilterRow(this, views.getStringRes(R.string.schedules_filter_all), filter.state == null) {
                onAction(ScheduledTaskAction.ChangeExecutionFilter(null, filter.timeRange))
            }
            // CANCELLED takes a dedicated string, while the other groups use getStatusLabel.
            listOf(
                ScheduledExecutionStateGroup.RUNNING,
                ScheduledExecutionStateGroup.SUCCEEDED,
                ScheduledExecutionStateGroup.FAILED,
                ScheduledExecutionStateGroup.CANCELLED,
            ).forEach { stateGroup ->
                val label = if (stateGroup == ScheduledExecutionStateGroup.CANCELLED) views.getStringRes(R.string.schedules_filter_cancelled) else views.getStatusLabel(stateGroup)
                addFilterRow(this, label, filter.state == stateGroup) {
                    onAction(ScheduledTaskAction.ChangeExecutionFilter(stateGroup, filter.timeRange))
                }
            }
        }

        addSection(R.string.schedules_filter_time, sectionCard = false) {
            listOf(
                ScheduledExecutionTimeRange.LAST_DAY to R.string.schedules_filter_last_day,
                ScheduledExecutionTimeRange.LAST_SEVEN_DAYS to R.string.schedules_filter_last_week,
                ScheduledExecutionTimeRange.LAST_THIRTY_DAYS to R.string.schedules_filter_last_month,
            ).forEach { (range, label) ->
                addFilterRow(this, views.getStringRes(label), filter.timeRange == range) {
                    onAction(ScheduledTaskAction.ChangeExecutionFilter(filter.state, range))
                }
            }
        }

        // The error text and a retry button are appended below the sections. Retry sends
        // ClearError, not a reload.
        editor.status.error?.let { error ->
            contentLayout.addView(TextView(views.context).apply {
                text = views.getErrorMessage(error)
                setTextAppearance(R.style.QWGeneratedText_Base)
                setTextColor(views.resolveColor(R.color.qw_text_secondary))
                setPadding(views.dp(16), views.dp(12), views.dp(16), 0)
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            contentLayout.addView(views.createPillButton(R.string.common_retry).apply { setOnClickListener { onAction(ScheduledTaskAction.ClearError.INSTANCE) } },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, views.dp(48)).apply { topMargin = views.dp(8) })
        }
    }

    /**
     * selectTask clears inTaskPicker before sending the action but does not render. The filter
     * page appears on the next render call from the owner.
     */
    private fun renderTasks(editor: ScheduledExecutionFilterEditor) {
        fun selectTask(id: String?) {
            inTaskPicker = false
            onAction(ScheduledTaskAction.SelectExecutionFilterTask(id))
        }
        contentLayout.addView(views.createCardLayout().apply {
            addView(views.createListRow(views.getStringRes(R.string.schedules_filter_all_tasks)).apply {
                isClickable = true
                isFocusable = true
                setOnClickListener { selectTask(null) }
            })
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { bottomMargin = views.dp(16) })
        // The task section is added only when there are tasks, so an empty list shows just the
        // "all tasks" card.
        if (editor.tasks.isNotEmpty()) {
            addSection(R.string.schedules_filter_task, sectionCard = false) {
                editor.tasks.forEach { task ->
                    addFilterRow(this, task.name, editor.filter.taskId == task.taskId) { selectTask(task.taskId) }
                }
            }
        }
        // The spinner appears only while loading with no tasks yet. Once tasks exist, the disabled
        // load-more button signals loading instead. createLoadingView must already give the view
        // LinearLayout.LayoutParams, since the margins are set on that object before addView.
        if (editor.status.let { it.isRefreshing || it.isLoadingMore } && editor.tasks.isEmpty()) contentLayout.addView(views.createLoadingView().also { view ->
            (view.layoutParams as LinearLayout.LayoutParams).apply {
                topMargin = views.dp(16)
                bottomMargin = views.dp(16)
            }
        })
        editor.status.error?.let {
            // Retry sends false, the same value the task row sends when opening the picker.
            // Load-more sends true.
            contentLayout.addView(views.createPillButton(R.string.common_retry).apply { setOnClickListener { onAction(ScheduledTaskAction.LoadExecutionFilterTasks(false)) } },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, views.dp(48)).apply { topMargin = views.dp(16) })
        }
        // The button is disabled while a load-more is in flight, so repeated taps cannot queue
        // duplicate requests.
        if (editor.status.hasMore) contentLayout.addView(views.createPillButton(R.string.schedules_action_load_more).apply {
            isEnabled = !editor.status.isLoadingMore
            setOnClickListener { onAction(ScheduledTaskAction.LoadExecutionFilterTasks(true)) }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, views.dp(48)).apply { topMargin = views.dp(16) })
    }

    /**
     * A divider goes before every row except the first, so n rows give n-1 dividers. The group
     * must start empty for this to hold. The accessibility delegate reports the row as checkable
     * with the captured selected state, because the check icon alone is only visual.
     */
    private fun addFilterRow(group: LinearLayout, text: CharSequence, selected: Boolean, action: () -> Unit) {
        if (group.childCount > 0) group.addView(views.createDivider())
        group.addView(views.createListRow(text, views.createCheckIcon(selected)).apply {
            isClickable = true
            isFocusable = true
            setOnClickListener { action() }
            ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.isCheckable = true
                    info.isChecked = selected
                }
            })
        })
    }

    /**
     * content runs on the empty card before it is wrapped, so addFilterRow's divider rule sees
     * only that section's rows. sectionCard only adds the 16 dp bottom margin.
     */
    private fun addSection(@StringRes titleRes: Int, sectionCard: Boolean, content: LinearLayout.() -> Unit) {
        val group = views.createCardLayout().apply(content)
        val wrapper = views.createColumnLayout().apply {
            addView(views.createSecondaryText(titleRes))
            addView(group, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        contentLayout.addView(wrapper, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { if (sectionCard) bottomMargin = views.dp(16) })
    }

    /**
     * The label falls back to the generic task string when the selected name is null. " · " plus
     * the deleted string is appended when selectedTaskDeleted is set, giving something like
     * "Backup · deleted". maxWidth is 55% of the screen width, for example 594 px on a 1080 px
     * screen.
     */
    private fun createTaskRow(editor: ScheduledExecutionFilterEditor): LinearLayout {
        val selected = (if (editor.filter.taskId == null) {
            views.getStringRes(R.string.schedules_filter_all_tasks)
        } else {
            editor.selectedTaskName ?: views.getStringRes(R.string.schedules_filter_task)
        }) + if (editor.selectedTaskDeleted) " · ${views.getStringRes(R.string.schedules_filter_deleted)}" else ""
        val trailing = views.createRowLayout().apply {
            addView(views.createTrailingText(selected).apply {
                maxWidth = (views.context.resources.displayMetrics.widthPixels * 0.55f).toInt()
            })
            addView(QWIcon(views.context).apply {
                designAsset = QWDesignAsset.QW_ICON_CHEVRON_RIGHT
                imageTintList = ColorStateList.valueOf(views.resolveColor(R.color.qw_text_secondary))
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }, LinearLayout.LayoutParams(views.dp(20), views.dp(20)))
        }
        return views.createListRow(views.getStringRes(R.string.schedules_filter_task), trailing).apply {
            isClickable = true
            isFocusable = true
            // The picker is shown right away from the stored state. A first-page load is requested
            // only when the captured status is idle and error-free; with an error, the picker's
            // retry button covers reloading.
            setOnClickListener {
                inTaskPicker = true
                state?.let(::render)
                if (!editor.status.run { isInitialLoading || isRefreshing || isSubmitting || isLoadingMore } && editor.status.error == null) {
                    onAction(ScheduledTaskAction.LoadExecutionFilterTasks(false))
                }
            }
        }
    }

    /**
     * An inner class so it can read the sheet's scrollView and views. dragPermission stays null
     * until the bottom-sheet setup callback finds the container.
     */
    internal inner class DragCardLayout(context: Context) : LinearLayout(context) {
        var dragPermission: ((Boolean) -> Unit)? = null

        /**
         * A non-null result from resolveInBounds is forwarded to setDraggable, while null leaves
         * the current setting alone. The event is always dispatched normally afterward.
         */
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            SheetDragGesture.resolveInBounds(
                event.actionMasked,
                event.y,
                sheet.scrollView.top,
                sheet.scrollView.bottom,
                sheet.scrollView.canScrollVertically(-1),
            )?.let { dragPermission?.invoke(it) }
            return super.dispatchTouchEvent(event)
        }

        /**
         * The height is the smaller of MAX_HEIGHT and the space below the top inset. For example,
         * a 2000 px spec minus a 100 px inset leaves 1900, and MAX_HEIGHT at density 3 is 1680, so
         * 1680 is used. If the scroll area then measures under MIN_HEIGHT, say 400 px against 480,
         * the card is measured again 80 px taller, which may exceed the available space. When the
         * available space is 0, MAX_HEIGHT is used as is.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val inset = ViewCompat.getRootWindowInsets(this)?.getInsets(7)?.top ?: 0
            val available = (MeasureSpec.getSize(heightMeasureSpec) - inset).coerceAtLeast(0)
            val desired = sheet.views.dp(MAX_HEIGHT).let { max -> if (available > 0) min(max, available) else max }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(desired, MeasureSpec.EXACTLY))
            val shortage = sheet.views.dp(MIN_HEIGHT) - sheet.scrollView.measuredHeight
            if (shortage > 0) super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(desired + shortage, MeasureSpec.EXACTLY))
        }

        private val sheet get() = this@ScheduledExecutionFilterSheet
    }

    /**
     * Both values are in dp and go through views.dp before use.
     */
    private companion object {
        const val MIN_HEIGHT = 160

        const val MAX_HEIGHT = 560
    }
}
