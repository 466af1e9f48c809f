/*
 * Shows a bottom sheet with one scheduled task's summary card, its session history rows and footer
 * actions, all redrawn from a ScheduledSessionHistoryState each time renderState runs. open builds
 * the dialog once, then renderState binds a lease for the state's key and generation and hands it
 * to every click handler, each of which goes through leaseManager.runIfCurrent. A render that
 * keeps the key and generation and only adds rows to the end appends views and keeps the scroll
 * offset. Any other render rebuilds the rows, and a posted, token-checked restore then sets the
 * scroll offset. Automatic paging is checked after layout and near the end of the scroll.
 * closeWindow, reached from close or the dialog's dismissal, clears the per-window state and calls
 * onDismiss.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.controls.QWSwitch
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton

import com.alibaba.dalrinia.core.SessionFailure2 as FailureReason
import com.alibaba.dalrinia.core.SessionKey as ScheduleAction
import com.alibaba.dalrinia.core.ScheduleFailureKind
import com.alibaba.dalrinia.core.ScheduledSessionHistoryCommand
import com.alibaba.dalrinia.core.ScheduledSessionHistoryLoadState
import com.alibaba.dalrinia.core.SessionState as SwitchState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import unnamed.ScheduledHistoryActions
import unnamed.ScheduledHistoryDetail
import unnamed.ScheduledHistoryEntry2
import unnamed.ScheduledSessionHistoryItem
import unnamed.ScheduledSessionHistoryState
import unnamed.SheetDragGesture
import unnamed.WindowBlurHelper

internal class ScheduledSessionHistorySheet(
    context: Context,
    private val onAction: (ScheduledSessionHistoryCommand) -> Unit,
    private val onEditTask: (String) -> Unit,
    private val onDismiss: () -> Unit,
    private val leaseFactory: (ScheduleAction, Long) -> ScheduledHistoryDetail?,
) : AutoCloseable {
    private val views = ScheduledTaskViews(context)
    private val formatting = ScheduledTaskFormatting(context)
    /**
     * Built from leaseFactory; renderState gets a fresh lease from it per render via bindWindow,
     * and every callback below is gated on that lease.
     */
    private val leaseManager = ScheduledHistoryActions<ScheduleAction>(leaseFactory)
    private val taskContainer = views.createColumnLayout()
    private val historyContainer = views.createCardLayout()
    /**
     * Parallel to the state's rows: index i holds the view for rows[i], dividers excluded.
     * renderHistory clears it on a full rebuild and appends on an append, and requestAutoPage uses
     * it to find the anchor row.
     */
    private val rowViews = mutableListOf<View>()
    private val footerRows = views.createColumnLayout()
    private val statusContainer = views.createColumnLayout()
    /**
     * Order inside the scroll view: task card, the history label with a 16 dp top margin, history
     * rows, footer rows, then switch status.
     */
    private val rootContainer = views.createColumnLayout().apply {
        addView(taskContainer)
        addView(
            views.createSecondaryText(R.string.schedules_session_history_menu),
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = views.dp(16) },
        )
        addView(historyContainer)
        addView(footerRows)
        addView(statusContainer)
    }
    private val paginationTrigger = ScheduledPaginationTrigger()
    /**
     * True from the moment a scroll restore is posted until it runs or a touch cancels it; it is
     * passed to evaluateTrigger.
     */
    private var restorePending = false
    /**
     * Token source for posted scroll restores; any increment (new restore, touch, closeWindow)
     * makes an earlier posted restore do nothing.
     */
    private var generation = 0
    private var pendingAction: (() -> Unit)? = null
    /**
     * Key and generation of the last render; closeWindow keeps it, so reopening on the same pair
     * after a close does not rearm the initial trigger.
     */
    private var lastKey: Pair<ScheduleAction, Long>? = null
    private var state: ScheduledSessionHistoryState? = null

    /**
     * Near the end the view runs whatever pendingAction the latest render installed; a touch
     * drops a pending restore; a pull-down or a configuration change resets the pagination trigger.
     */
    private val scrollView = ScheduledHistoryScrollView(
        context,
        { pendingAction?.invoke() },
        {
            // The posted restore now finds a stale token and skips both the scroll and its own
            // reset of restorePending.
            restorePending = false
            generation++
        },
        { paginationTrigger.reset() },
        { paginationTrigger.reset() },
    ).apply {
        isVerticalScrollBarEnabled = false
        addView(rootContainer)
    }

    /**
     * These four are set together in createDialog and cleared together in closeWindow; null means
     * no sheet is showing.
     */
    private var dialog: BottomSheetDialog? = null
    private var panelWindow: ScheduledHistoryPanelWindow? = null
    private var headerContainer: LinearLayout? = null
    private var footerContainer: LinearLayout? = null

    val isOpen: Boolean get() = dialog != null
    val decorView: View? get() = dialog?.window?.decorView

    /**
     * createDialog sets panelWindow, which renderState needs; a second open with the sheet already
     * showing only re-renders.
     */
    fun open(nextState: ScheduledSessionHistoryState, targetTaskName: String?) {
        if (dialog == null) {
            createDialog().show()
        }
        renderState(nextState, targetTaskName)
    }

    /**
     * Example: previous rows [a, b] and next rows [a, b, c] with the same key and generation gives
     * append = true and firstIndex 2, so only c gets a new view while a and b are rebound to the
     * new lease. Next rows [a, c] fail the prefix check, so the rows are rebuilt and the old
     * offset is restored after posting.
     */
    fun renderState(nextState: ScheduledSessionHistoryState, targetTaskName: String?) {
        val window = panelWindow ?: return
        if (!isOpen) return
        // With no lease nothing is drawn and state keeps the previous value.
        val lease = leaseManager.bindWindow(window, nextState.key, nextState.generation) ?: return
        val previous = state
        // A first render, or a change of key or generation, counts as a replacement: pagination
        // resets and the scroll goes back to the top.
        val replaced = previous == null || previous.key != nextState.key || previous.generation != nextState.generation
        val sameKey = lastKey == Pair(nextState.key, nextState.generation)
        lastKey = Pair(nextState.key, nextState.generation)
        if (replaced) {
            paginationTrigger.reset()
            scrollView.paginationVisit = Any()
            // The initial trigger is rearmed only for a pair not seen in the last render, with no
            // load error and nothing loaded yet.
            if (!sameKey && nextState.loadError == null &&
                (nextState.loadState == ScheduledSessionHistoryLoadState.NOT_LOADED ||
                    nextState.loadState == ScheduledSessionHistoryLoadState.INITIAL_LOADING)
            ) {
                paginationTrigger.rearmInitial()
            }
        }
        // Target offset: 0 after a replacement, otherwise whatever the user had before the
        // rebuild.
        val scroll = if (replaced) 0 else scrollView.scrollY
        val append = !replaced && previous != null &&
            nextState.rows.size >= previous.rows.size &&
            nextState.rows.take(previous.rows.size) == previous.rows
        bindWindowActions(nextState, lease)
        taskContainer.removeAllViews()
        renderTask(nextState, targetTaskName, lease)
        renderHistory(nextState, lease, if (append && previous != null) previous.rows.size else 0, append)
        statusContainer.removeAllViews()
        when (nextState.switchState) {
            is SwitchState.Opening -> addStatusRow(R.string.schedules_session_history_switching, statusContainer)
            is SwitchState.Failed -> addStatusRow(R.string.schedules_session_history_switch_failed, statusContainer)
            else -> Unit
        }
        state = nextState
        // A restore is needed for a rebuild that had a nonzero offset, or when the current offset
        // differs from the target. Example: replaced while scrollY is 300 gives a target of 0, and
        // 300 ≠ 0, so a restore to the top is posted.
        if (!append && (scroll > 0 || scrollView.scrollY != scroll)) {
            restorePending = true
            // Only the latest posted restore may apply its scroll offset.
            val token = ++generation
            scrollView.post {
                if (token == generation) {
                    // The scroll is skipped when a later render took over the lease, but the
                    // pending flag is still cleared.
                    if (leaseManager.isCurrent(lease)) scrollView.scrollTo(0, scroll)
                    restorePending = false
                }
            }
        }
        // The near-end callback from the scroll view uses the state and lease of this render, with
        // the FORWARD_SCROLL reason.
        pendingAction = { requestAutoPage(nextState, lease, ScheduledPaginationTriggerReason.FORWARD_SCROLL) }
        // Row geometry is only valid after layout, so when layout is pending a one-shot listener
        // runs the check once on the next layout change and then removes itself.
        val layoutReady = rootContainer.isLaidOut && !rootContainer.isLayoutRequested
        if (layoutReady) {
            requestAutoPage(nextState, lease, paginationTrigger.currentReason())
        } else {
            rootContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                ) {
                    view.removeOnLayoutChangeListener(this)
                    requestAutoPage(nextState, lease, paginationTrigger.currentReason())
                }
            })
        }
    }

    /**
     * Measures how far the last non-pending row's bottom lies below the visible bottom, in pixels,
     * and lets the trigger decide whether to ask for the next page. It does nothing unless the
     * lease is current and the state is READY.
     */
    fun requestAutoPage(
        state: ScheduledSessionHistoryState,
        lease: ScheduledHistoryEntry2<ScheduleAction>,
        reason: ScheduledPaginationTriggerReason,
    ) {
        if (!leaseManager.isCurrent(lease) || state.loadState != ScheduledSessionHistoryLoadState.READY) return
        // Pagination is measured from the last row that is not pending (a row held only for the
        // current run, not yet a page's).
        val boundary = state.rows.indexOfLast { !it.currentOnly }
        // -1 when there are no rows or only pending rows, so there is nothing to measure from.
        if (boundary < 0) return
        val anchor = rowViews.getOrNull(boundary) ?: return
        val viewport = Rect()
        // getLocalVisibleRect includes the scroll offset for a scrolling view, so the offset below
        // makes the rectangle viewport-relative; a false result means nothing is visible.
        if (!scrollView.getLocalVisibleRect(viewport)) return
        viewport.offset(-scrollView.scrollX, -scrollView.scrollY)
        val top = maxOf(viewport.top, scrollView.paddingTop)
        val bottom = minOf(viewport.bottom, scrollView.height - scrollView.paddingBottom)
        // Anchor bottom in root coordinates is historyContainer.top plus anchor.bottom. Example:
        // 400 + 1200 with scrollY 500 puts it at 1100 in the viewport; with a visible bottom of
        // 900, trailing is 200 px still below the fold. A negative value means it is already on
        // screen.
        val trailing = historyContainer.top + anchor.bottom - scrollView.scrollY - bottom
        // No page is asked for while one is loading (the trigger keeps its state, as for no more pages).
        paginationTrigger.evaluateTrigger(
            trailing.toDouble(),
            (bottom - top).toDouble(),
            (historyContainer.top + anchor.bottom).toDouble(),
            state.nextToken,
            state.hasMore && !state.loading,
            isOpen && !state.exhausted,
            restorePending,
            reason,
        )?.let { token ->
            leaseManager.runIfCurrent(lease, null) { onAction(ScheduledSessionHistoryCommand.RequestNextPage(token.toLong(), true)) }
        }
    }

    /**
     * Both the dialog and the window must exist. The dismiss may also reach closeWindow through
     * onDismissed, and closeWindow returns early when detach returns false.
     */
    override fun close() {
        val current = dialog ?: return
        val window = panelWindow ?: return
        current.dismiss()
        closeWindow(window)
    }

    /**
     * Each opening gets a new window from leaseManager and a new panel, but scrollView and
     * rootContainer are reused. That reuse is why closeWindow detaches scrollView from its old
     * parent, since a view can have only one parent.
     */
    private fun createDialog(): BottomSheetDialog {
        restorePending = false
        val window = leaseManager.createWindow()
        panelWindow = window
        val panel = DragCardLayout(views.context).apply {
            orientation = LinearLayout.VERTICAL
        }
        headerContainer = views.createColumnLayout().also { panel.addView(it) }
        rootContainer.setPadding(views.dp(16), 0, views.dp(16), 0)
        panel.addView(scrollView, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ))
        footerContainer = views.createRowLayout().apply {
            setPadding(views.dp(16), views.dp(20), views.dp(16), views.dp(16))
            panel.addView(this)
        }
        dialog = views.createBottomSheet(
            content = panel,
            background = WindowBlurHelper.INSTANCE.adjustAlpha(
                views.context,
                views.resolveColor(R.color.qw_bg_material),
            ),
            modal = WindowBlurHelper.INSTANCE.isBlurSupported(views.context),
            maxTopOffsetDp = 24,
            fitToContents = false,
            onDismissed = { closeWindow(window) },
            onConfigure = { sheet ->
                val sheetLayout = sheet.findViewById<FrameLayout>(
                    com.google.android.material.R.id.design_bottom_sheet,
                ) ?: return@createBottomSheet
                // The sheet keeps 8 dp from the screen's sides.
                (sheetLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.apply { marginStart = views.dp(8); marginEnd = views.dp(8) }
                val behavior = BottomSheetBehavior.from(sheetLayout)
                panel.dragPermission = behavior::setDraggable
            },
        )
        return dialog!!
    }

    /**
     * The header and footer are rebuilt on every render so their listeners capture the current
     * lease.
     */
    private fun bindWindowActions(
        state: ScheduledSessionHistoryState,
        lease: ScheduledHistoryEntry2<ScheduleAction>,
    ) {
        val headerRow = headerContainer ?: return
        val footer = footerContainer ?: return
        headerRow.removeAllViews()
        footer.removeAllViews()
        headerRow.addView(views.createActionRow(
            views.createSingleLineText().apply {
                text = views.getStringRes(R.string.schedules_session_history_title)
            },
            QWIconButton(views.context).apply {
                icon = QWIconButton.Icon.CLOSE
                contentDescription = views.getStringRes(R.string.common_close)
                background = views.createRippleBackground(views.resolveColor(R.color.qw_scheduled_ghost_button))
                setOnClickListener { leaseManager.runIfCurrent(lease, null) { close() } }
            },
        ))
        // Button height in dp is the larger of 48 and 26 × fontScale + 20: at fontScale 1.0 that
        // is 46, so 48; at 1.3 it is 53.8, truncated to 53.
        val minHeight = views.dp(maxOf(
            48,
            (26f * views.context.resources.configuration.fontScale + 20f).toInt(),
        ))
        val taskId = state.task?.takeIf { it.canEdit }?.taskId
        // For a deleted task the edit button is left out entirely; otherwise it appears but is
        // disabled when there is no task or it can't be edited.
        if (!isTaskDeleted(state)) {
            footer.addView(
                views.createPillButton(R.string.schedules_session_history_edit).apply {
                    isEnabled = taskId != null
                    setOnClickListener {
                        if (taskId != null) {
                            leaseManager.runIfCurrent(lease, taskId) {
                                close()
                                onEditTask(taskId)
                            }
                        }
                    }
                },
                LinearLayout.LayoutParams(0, minHeight, 1f).apply { marginEnd = views.dp(12) },
            )
        }
        footer.addView(
            QWPrimaryButton(views.context).apply {
                setText(R.string.common_close)
                setOnClickListener { leaseManager.runIfCurrent(lease, null) { close() } }
            },
            LinearLayout.LayoutParams(0, minHeight, 1f),
        )
    }

    /**
     * On an append, views before firstIndex are kept and only rebound to the new lease; otherwise
     * the card and rowViews start empty and every row is built. A divider goes before every row
     * except the card's first child.
     */
    private fun renderHistory(
        state: ScheduledSessionHistoryState,
        lease: ScheduledHistoryEntry2<ScheduleAction>,
        firstIndex: Int,
        append: Boolean,
    ) {
        if (!append) {
            historyContainer.removeAllViews()
            rowViews.clear()
        }
        state.rows.forEachIndexed { index, row ->
            if (index >= firstIndex) {
                if (historyContainer.childCount > 0) historyContainer.addView(views.createDivider())
                createSessionRow(row, lease).also { rowViews.add(it) }.also {
                    historyContainer.addView(it, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ))
                }
            } else {
                rowViews.getOrNull(index)?.let { bindSessionClick(it, row, lease) }
            }
        }
        // Footer rows are always rebuilt. The empty notice shows only for a READY state with no
        // rows. The load-more button captures the token at render time and is enabled only when a
        // token exists and the state is READY.
        footerRows.removeAllViews()
        if (state.rows.isEmpty() && state.loadState == ScheduledSessionHistoryLoadState.READY) {
            addStatusRow(R.string.schedules_session_history_empty)
        }
        if (state.loadError != null) {
            addStatusRow(R.string.schedules_session_history_load_failed)
            addActionButton(R.string.common_retry, lease) {
                onAction(ScheduledSessionHistoryCommand.Reload.INSTANCE)
            }
        }
        if (state.hasMore) {
            val token = state.nextToken
            footerRows.addView(views.createTextAction(R.string.schedules_action_load_more) {
                // false here marks a manual request; requestAutoPage sends true.
                token?.let { leaseManager.runIfCurrent(lease, null) { onAction(ScheduledSessionHistoryCommand.RequestNextPage(it.toLong(), false)) } }
            }.apply { isEnabled = token != null && state.loadState == ScheduledSessionHistoryLoadState.READY })
        }
    }

    /**
     * Three outcomes: a deleted task shows only a notice; no task and no failure shows a loading
     * view; otherwise the card is shown, with the unknown text in place of any missing value.
     */
    private fun renderTask(
        state: ScheduledSessionHistoryState,
        targetTaskName: String?,
        lease: ScheduledHistoryEntry2<ScheduleAction>,
    ) {
        if (isTaskDeleted(state)) {
            taskContainer.addView(createDeletedNotice(), LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ))
            return
        }
        val task = state.task
        if (task == null && state.taskFailure == null) {
            taskContainer.addView(views.createLoadingView(), LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ))
            return
        }
        val unavailable = views.getStringRes(R.string.schedules_session_history_value_unknown)
        val card = views.createCardLayout()
        addRow(card, R.string.schedules_editor_name, createWrappedText(task?.name ?: unavailable))
        val toggle = QWSwitch(views.context).apply {
            updateState(task?.enabled == true, task?.canToggle == true)
            contentDescription = views.getStringRes(R.string.schedules_session_history_enabled)
            // After a change the switch drops its listener and shows the old value, disabled, so
            // no second change is sent; the next render builds a new switch.
            setOnCheckedChangeListener { enabled ->
                leaseManager.runIfCurrent(lease, null) {
                    setOnCheckedChangeListener(null)
                    updateState(task?.enabled == true, false)
                    onAction(ScheduledSessionHistoryCommand.SetTaskEnabled(lease.timestamp, enabled))
                }
            }
        }
        addRow(card, R.string.schedules_session_history_enabled, toggle)
        addRow(card, R.string.schedules_editor_plan, createWrappedText(task?.timeRule?.let(formatting::formatSchedule) ?: unavailable))
        // A non-null targetTaskName takes priority over the task's modelId.
        addRow(card, R.string.schedules_editor_model, createWrappedText(targetTaskName ?: task?.modelId ?: unavailable))
        taskContainer.addView(card, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ))
        // A failure other than not-found still shows the card, with its fallback values, plus this
        // notice.
        if (state.taskFailure != null) addStatusRow(R.string.schedules_session_history_task_unavailable, taskContainer)
        if (task?.outcomeUnknown == true) {
            addStatusRow(R.string.schedules_session_history_toggle_unknown, taskContainer)
            addActionButton(R.string.schedules_action_refresh, lease, taskContainer) {
                onAction(ScheduledSessionHistoryCommand.Refresh.INSTANCE)
            }
        }
    }

    /**
     * Builds one clickable history row: run time, an optional latest badge, a flexible space and a
     * check icon reflecting selection.
     */
    private fun createSessionRow(
        item: ScheduledSessionHistoryItem,
        lease: ScheduledHistoryEntry2<ScheduleAction>,
    ): View {
        val row = views.createRowLayout().apply {
            views.applyRowBackground(this)
            minimumHeight = views.dp(52)
            setPadding(views.dp(16), views.dp(10), views.dp(16), views.dp(10))
        }
        val time = formatting.formatLocalTime(item.runAt)
        row.addView(TextView(views.context).apply {
            text = time
            setTextAppearance(R.style.QWGeneratedText_Large)
            setTextColor(views.resolveColor(R.color.qw_text_primary))
            // The time's width is capped at screen width minus 144 dp, at least 80 dp: 360 dp
            // screens give 216 dp, and 200 dp screens give 80.
            maxWidth = views.dp((resources.configuration.screenWidthDp - 144).coerceAtLeast(80))
        }, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ))
        if (item.latest) {
            row.addView(TextView(views.context).apply {
                text = views.getStringRes(R.string.schedules_session_history_latest)
                textSize = 12f
                setTextColor(views.resolveColor(R.color.qw_status_success_text))
                setPadding(views.dp(6), views.dp(2), views.dp(6), views.dp(2))
                background = GradientDrawable().apply {
                    cornerRadius = views.dp(6).toFloat()
                    setColor(views.resolveColor(R.color.qw_status_success_surface))
                }
            }, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                marginStart = views.dp(8)
                marginEnd = views.dp(8)
            })
        }
        row.addView(Space(views.context), LinearLayout.LayoutParams(0, 1, 1f))
        row.addView(
            views.createCheckIcon(item.selected),
            LinearLayout.LayoutParams(views.dp(24), views.dp(24)),
        )
        row.isSelected = item.selected
        // Spoken text joins the present parts with a middle dot, e.g. time, then latest, then
        // current.
        row.contentDescription = listOfNotNull(
            time,
            views.getStringRes(R.string.schedules_session_history_latest)
                .takeIf { item.latest },
            views.getStringRes(R.string.schedules_session_history_current)
                .takeIf { item.selected },
        ).joinToString(" \u00b7 ")
        row.isClickable = true
        row.isFocusable = true
        bindSessionClick(row, item, lease)
        return row
    }

    /**
     * Selecting a session sends Select with the lease's timestamp, then closes the sheet.
     */
    private fun bindSessionClick(
        row: View,
        item: ScheduledSessionHistoryItem,
        lease: ScheduledHistoryEntry2<ScheduleAction>,
    ) {
        val sessionId = item.sessionId
        row.setOnClickListener {
            leaseManager.runIfCurrent(lease, null) {
                onAction(ScheduledSessionHistoryCommand.Select(lease.timestamp, sessionId))
                close()
            }
        }
    }

    /**
     * Clears all per-window state and bumps generation so any posted restore is dropped. lastKey
     * and the built views are kept for the next opening.
     */
    private fun closeWindow(window: ScheduledHistoryPanelWindow) {
        if (!leaseManager.detach(window)) return
        paginationTrigger.reset()
        scrollView.paginationVisit = null
        pendingAction = null
        state = null
        restorePending = false
        generation++
        panelWindow = null
        dialog = null
        headerContainer = null
        footerContainer = null
        (scrollView.parent as? ViewGroup)?.removeView(scrollView)
        onDismiss()
    }

    /**
     * Only a missing task whose failure is a ServiceError of kind NOT_FOUND counts as deleted; any
     * other failure is treated as unavailable.
     */
    private fun isTaskDeleted(state: ScheduledSessionHistoryState): Boolean {
        val failure = state.taskFailure as? FailureReason.ServiceError
        return state.task == null && failure?.failure?.kind == ScheduleFailureKind.NOT_FOUND
    }

    private fun createDeletedNotice(): View = views.createCardLayout().apply {
        setPadding(0, views.dp(20), 0, views.dp(20))
        addView(
            TextView(views.context).apply {
                text = views.getStringRes(R.string.schedules_session_history_task_deleted)
                setTextAppearance(R.style.QWGeneratedText_Large)
                setTextColor(views.resolveColor(R.color.qwdt_color_labels_base_tertiary))
                gravity = Gravity.CENTER
            },
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ),
        )
    }

    /**
     * Clicks go through runIfCurrent with this lease; the target defaults to the footer rows.
     */
    private fun addActionButton(
        textRes: Int,
        lease: ScheduledHistoryEntry2<ScheduleAction>,
        target: LinearLayout = footerRows,
        action: () -> Unit,
    ) {
        target.addView(views.createTextAction(textRes) {
            leaseManager.runIfCurrent(lease, null, action)
        })
    }

    private fun addStatusRow(textRes: Int, target: LinearLayout = footerRows) {
        target.addView(views.createTextView(views.getStringRes(textRes), secondary = true))
    }

    /**
     * Lets long values wrap to at most three lines instead of one.
     */
    private fun createWrappedText(value: String): TextView = views.createTrailingText(value).apply {
        isSingleLine = false
        maxLines = 3
    }

    private fun addRow(root: LinearLayout, labelRes: Int, control: View) {
        if (root.childCount > 0) root.addView(views.createDivider())
        root.addView(
            createLabeledRow(views.getStringRes(labelRes), control),
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ),
        )
    }

    /**
     * Label and control split the row 42 to 58, with the control pinned to the end and centred
     * vertically.
     */
    private fun createLabeledRow(label: String, control: View): View {
        val row = views.createRowLayout().apply {
            minimumHeight = views.dp(52)
            setPadding(views.dp(16), views.dp(10), views.dp(16), views.dp(10))
        }
        row.addView(TextView(views.context).apply {
            text = label
            setTextAppearance(R.style.QWGeneratedText_Large)
            setTextColor(views.resolveColor(R.color.qw_text_primary))
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.42f))
        val controlFrame = FrameLayout(views.context)
        controlFrame.addView(control, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.END or Gravity.CENTER_VERTICAL,
        ))
        row.addView(controlFrame, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.58f))
        return row
    }

    /**
     * Panel that feeds each touch, with scrollView's bounds and whether its content can scroll up,
     * to SheetDragGesture, and passes any resulting decision to dragPermission.
     */
    private inner class DragCardLayout(context: Context) : LinearLayout(context) {
        /**
         * Stays null until the sheet's onConfigure sets it, so earlier touches change nothing.
         */
        var dragPermission: ((Boolean) -> Unit)? = null

        /**
         * A null result from SheetDragGesture leaves draggability as it is. The event is always
         * passed on, so children still receive it.
         */
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            SheetDragGesture.resolveInBounds(
                actionMasked = event.actionMasked,
                touchY = event.y,
                viewportTop = scrollView.top,
                viewportBottom = scrollView.bottom,
                contentCanScrollUp = scrollView.canScrollVertically(-1),
            )?.let { dragPermission?.invoke(it) }
            return super.dispatchTouchEvent(event)
        }
    }
}
