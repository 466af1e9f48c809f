/*
 * Runs a bottom-sheet editor for one scheduled-task draft and keeps it in step with a workspace
 * adapter. Typed text, rule fields, model picks and close requests go out through dispatch,
 * updateRuleField or submitEditor, tagged with the draft's taskId. The workspace answers with a
 * new draft, which show or renderDraft writes back into the views. The renderingInput flag and
 * setIfIdle stop those write-backs from echoing back as edits or overwriting text being typed.
 * isDismissed is one-way: after dismiss, show, dispatch and updateRuleField do nothing, and
 * closing the dialog no longer asks the workspace to close the editor.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.ChatAction as ScheduledTaskAction2
import com.alibaba.dalrinia.core.ChatSettingItem
import com.alibaba.dalrinia.core.Schedule
import com.alibaba.dalrinia.core.ScheduledDraftIssue
import com.alibaba.dalrinia.core.ScheduledTimeRuleKind
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.DraftState
import unnamed.ScheduledTaskDraft
import unnamed.WeekdayResourceIds
import java.lang.ref.WeakReference

/**
 * The bottom sheet that edits the workspace's draft: name, instruction, the time rule (repeat kind
 * and its fields), the model, attachments, and submit. Every edit goes to the workspace as a draft
 * command keyed by the draft id it was made for; the sheet shows the draft the workspace hands back.
 */
class ScheduledTaskEditorSheet(
    private val context: Context,
    private val workspace: RustScheduledTaskWorkspaceAdapter,
    private val fragment: ScheduledTasksFragment,
) {
    /** The draft shown, as the workspace last handed it over. */
    var draft: ScheduledTaskDraft? = null
    /**
     * Only dismiss sets it, and nothing here sets it back, so a dismissed sheet stays inert.
     */
    var isDismissed = false
        private set
    /** Bumped on every interval text sent, so only the latest reply hides the progress. */
    var intervalSequence = 0L
    /** The task id the workspace returned for the last interval text it took. */
    var pendingTaskId: ULong? = null
    /** Identity of the model picker now open; a picker whose lease is replaced does nothing. */
    var modelPickerLease: Any? = null
    /** The model chosen and not yet shown back by the workspace. */
    var pendingModelPick: String? = null

    /**
     * Screen density, used by dp.
     */
    private val density = context.resources.displayMetrics.density
    private val nameInput = input(R.string.schedules_editor_name, InputType.TYPE_CLASS_TEXT)
    private val instructionInput = input(R.string.schedules_editor_instruction, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
    private val repeatRow = valueRow(R.string.schedules_editor_plan)
    /**
     * Holds the fields for the current rule kind; renderRule empties and refills it on every
     * render.
     */
    private val ruleRows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val intervalInput = input(R.string.schedules_editor_interval, InputType.TYPE_CLASS_NUMBER)
    /**
     * Shown when interval text is sent; hidden by hideIntervalProgress or when the rule is no
     * longer an interval.
     */
    private val intervalProgress = ProgressBar(context).apply { visibility = View.GONE }
    private val modelRow = valueRow(R.string.schedules_editor_model)
    private val attachmentRow = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val issuesView = text("", 13f, R.color.qw_scheduled_danger)
    /**
     * Hidden until the draft asks for discard confirmation.
     */
    private val discardRow = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL; visibility = View.GONE }
    private val submitButton = text(context.getString(R.string.common_save), 16f, R.color.qw_scheduled_on_core).apply {
        gravity = Gravity.CENTER
        setBackgroundColor(context.getColor(R.color.qw_scheduled_core_button))
        setPadding(0, dp(12), 0, dp(12))
        setOnClickListener { submit() }
    }
    /**
     * True while the sheet itself writes workspace text into the inputs, so the text watchers do
     * not send it back as a user edit.
     */
    private var renderingInput = false
    private val pickers = ScheduledTaskPickers(ScheduledTaskViews(context))
    /**
     * A no-op until init finds the bottom-sheet container; if it is never found, renderDraft's
     * calls do nothing.
     */
    private var draggable: (Boolean) -> Unit = {}
    private val dialog: BottomSheetDialog = BottomSheetDialog(context)
    /**
     * Evaluated on each call: it returns the open picker's failure presentation when there is one,
     * else a check on this dialog that holds it only through a WeakReference.
     */
    private val presentation: () -> (() -> Boolean) = { pickers.failurePresentation() ?: DialogShownCheck(WeakReference(dialog)) }

    init {
        // Fields stack top to bottom in the order added: the name, instruction and plan rows, then
        // the rule rows, interval, model, attachments, issues, the discard prompt and the save
        // button.
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20), dp(16), dp(20), dp(20))
            addView(nameInput)
            addView(instructionInput)
            addView(repeatRow)
            addView(ruleRows)
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(intervalInput, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(intervalProgress, LinearLayout.LayoutParams(dp(24), dp(24)))
            })
            addView(modelRow)
            addView(attachmentRow)
            addView(issuesView)
            addView(discardRow)
            addView(submitButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(16) })
        }
        // The attachment actions hand off to the fragment; what they add reaches the draft through
        // the workspace, not through this sheet.
        attachmentRow.addView(textAction(R.string.schedules_editor_add_file) { fragment.launchFilePicker() })
        attachmentRow.addView(textAction(R.string.schedules_editor_add_photo) { fragment.reportPageCount() })
        attachmentRow.addView(textAction(R.string.schedules_editor_take_photo) { fragment.launchCamera() })
        discardRow.addView(text(context.getString(R.string.schedules_editor_discard_prompt), 14f, R.color.qw_scheduled_label_primary), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        // GUESS: the discard prompt's answers are CloseEditor (leave, dropping the changes) and
        // Dismiss (keep editing), the workspace's editor-closing and prompt-dismissing commands.
        discardRow.addView(textAction(R.string.schedules_editor_discard) { onAction(ScheduledTaskAction2.CloseEditor.INSTANCE) })
        discardRow.addView(textAction(R.string.schedules_editor_keep) { onAction(ScheduledTaskAction2.Dismiss.INSTANCE) })
        // Each change sends the full current text as ChangeDraft, keyed by the shown draft's
        // taskId; nothing is sent before a draft exists.
        nameInput.addTextChangedListener(textWatcher { text -> draft?.let { dispatch(it.taskId, ScheduledTaskAction2.ChangeDraft(ChatSettingItem.Name(text))) {} } })
        instructionInput.addTextChangedListener(textWatcher { text -> draft?.let { dispatch(it.taskId, ScheduledTaskAction2.ChangeDraft(ChatSettingItem.Instruction(text))) {} } })
        // Every keystroke sends the text as unfinished; only losing focus sends it as finished.
        intervalInput.addTextChangedListener(textWatcher { text -> sendIntervalText(text, false) })
        // Leaving the field marks the interval text as finished.
        intervalInput.setOnFocusChangeListener { _, focused -> if (!focused) sendIntervalText(intervalInput.text.toString(), true) }
        // Taps before the first draft arrives are ignored.
        repeatRow.setOnClickListener { draft?.let { showRepeatMenu(it) } }
        modelRow.setOnClickListener { draft?.let { openModelPicker(it) } }
        // Wrapped in a ScrollView so the whole form can scroll when it is taller than the sheet.
        dialog.setContentView(ScrollView(context).apply { addView(content) })
        // The container is looked up by the Material bottom-sheet id. Without it, the sheet is not
        // forced open and stays draggable.
        dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            // Opened fully expanded so the whole form is visible without dragging.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            draggable = ScheduledTaskEditorSheetShow51(behavior)
        }
        // A dismiss the user makes asks the workspace to close the editor; with unsaved input it
        // answers with the discard prompt instead, and the sheet shows again.
        dialog.setOnDismissListener {
            val current = draft
            // dismiss sets isDismissed before closing the dialog, so a close made by code does not
            // send this request; only a user close with a draft does.
            if (!isDismissed && current != null) onAction(ScheduledTaskAction2.RequestCloseEditorWithUnconfirmedInput(current.taskId))
        }
    }

    fun show(next: ScheduledTaskDraft) {
        // After dismiss the sheet ignores new drafts and never reopens.
        if (isDismissed) return
        draft = next
        renderDraft(next)
        // Failures are presented on the window showing when the work started: an open picker,
        // else this sheet.
        workspace.currentPresentation = presentation
        // Called again while open, show only re-renders the draft and does not reopen the dialog.
        if (!dialog.isShowing) dialog.show()
    }

    fun dismiss() {
        if (isDismissed) return
        // Set before dialog.dismiss, so the dismiss listener sees it and does not ask the
        // workspace to close.
        isDismissed = true
        // Checked by identity, so a presentation set since by another sheet is left alone.
        if (workspace.currentPresentation === presentation) workspace.currentPresentation = null
        pickers.dismissAll()
        modelPickerLease = null
        // A model pick still waiting for the workspace's echo is dropped together with the
        // pickers.
        pendingModelPick = null
        dialog.dismiss()
    }

    fun renderDraft(next: ScheduledTaskDraft) {
        renderingInput = true
        // Name and instruction come from the workspace's local draft state when it holds a value,
        // else from the draft itself.
        setIfIdle(nameInput, workspace.draftStateLiveData.value?.name ?: next.name)
        setIfIdle(instructionInput, workspace.draftStateLiveData.value?.instruction ?: next.instruction)
        renderingInput = false
        repeatRow.value.text = ruleKindLabel(kindOf(next.rule))
        renderRule(next)
        // Models are (mode, label) pairs. With [("fast", "Fast")] and mode "fast" the row shows
        // "Fast"; a mode not in the list shows as its raw string.
        modelRow.value.text = next.models.firstOrNull { it.first == next.modelMode }?.second ?: next.modelMode
        // The pick counts as done once the workspace hands back a draft with that mode.
        if (pendingModelPick == next.modelMode) pendingModelPick = null
        // One line per issue, in the order the draft lists them.
        issuesView.text = next.issues.joinToString("\n") { context.getString(issueLabel(it)) }
        issuesView.visibility = if (next.issues.isEmpty()) View.GONE else View.VISIBLE
        discardRow.visibility = if (next.discardConfirmation) View.VISIBLE else View.GONE
        // Dragging the sheet away is offered only while nothing would be lost by it.
        draggable(!next.dirty)
        // Saving is disabled while a submit is running as well as when the draft cannot be
        // submitted.
        submitButton.isEnabled = next.canSubmit && !next.submitting
        submitButton.alpha = if (submitButton.isEnabled) 1f else 0.4f
    }

    /** Shows whether typed input is still on its way to the workspace. */
    fun renderLocalInput(state: DraftState) {
        val current = draft ?: return
        // State that belongs to a different draft id is ignored.
        if (state.draftId != current.taskId.toULong()) return
        // Unlike renderDraft, this also waits for typed input still being sent and files still
        // loading.
        submitButton.isEnabled = current.canSubmit && !current.submitting && !state.sending && !state.fileLoading
        submitButton.alpha = if (submitButton.isEnabled) 1f else 0.4f
    }

    /** Sends [action] for the draft [taskId]; [delivered] hears the id the workspace took it for. */
    fun dispatch(taskId: Long, action: ScheduledTaskAction2, delivered: (ULong?) -> Unit) {
        if (isDismissed) return
        // Only ChangeDraft and SelectTimeRule go out tied to a draft id, and delivered gets the
        // workspace's answer. Every other action goes out plain, and delivered gets null.
        if (action is ScheduledTaskAction2.ChangeDraft || action is ScheduledTaskAction2.SelectTimeRule) {
            workspace.dispatchInputForDraft(taskId.toULong(), action) { delivered(it) }
        } else {
            workspace.dispatch(action) { delivered(null) }
        }
    }

    /** Changes one field of the draft's time rule; [update] answers null when the rule is of another kind. */
    fun updateRuleField(taskId: Long, field: String, update: (Schedule) -> Schedule?) {
        // Ignored once dismissed, or when the draft shown is no longer the one the picker opened
        // for.
        if (isDismissed || draft?.taskId != taskId) return
        // When update returns null, the fallback passes the current rule through unchanged.
        workspace.dispatchRuleInput(taskId.toULong(), field) { rule -> update(rule) ?: rule }
    }

    fun onAction(action: ScheduledTaskAction2) {
        // With no draft shown, the action is dropped.
        val current = draft ?: return
        dispatch(current.taskId, action) {}
    }

    fun setModel(model: ChatSettingItem.Model, expectedDraft: ULong) {
        // Recorded before sending, so renderDraft can clear it when the workspace shows the same
        // mode.
        pendingModelPick = model.mode
        dispatch(expectedDraft.toLong(), ScheduledTaskAction2.ChangeDraft(model)) {}
    }

    /** Takes the draft the workspace holds now (the interval text it accepted included). */
    fun applyIntervalText() {
        // Replaces the stored draft only; the views are not re-rendered here.
        draft = workspace.stateLiveData.value?.draft
    }

    fun hideIntervalProgress() {
        intervalProgress.visibility = View.GONE
    }

    private fun sendIntervalText(text: String, finished: Boolean) {
        val current = draft ?: return
        // Interval text is sent only while the draft's rule is an interval.
        if (current.rule !is Schedule.Interval) return
        // Pre-incremented, so the first send carries 1. The reply handler gets this number, the
        // draft it was sent for and the sheet held weakly.
        val sequence = ++intervalSequence
        intervalProgress.visibility = View.VISIBLE
        dispatch(
            current.taskId,
            ScheduledTaskAction2.ChangeDraft(ChatSettingItem.IntervalMinutesText(text, finished)),
            ScheduledTaskEditorSheetSendIntervalText1(WeakReference(this), current, sequence),
        )
    }

    private fun submit() {
        val current = draft ?: return
        // Matches the button's enabled rule, so a stale click during a submit does nothing.
        if (!current.canSubmit || current.submitting) return
        // Each submit uses a fresh lease. A reported issue replaces the whole issue list with that
        // single line.
        workspace.submitEditor(current.taskId.toULong(), ScheduledEditorSubmissionLease()) { issue ->
            issuesView.text = context.getString(issueLabel(issue))
            issuesView.visibility = View.VISIBLE
        }
    }

    private fun renderRule(current: ScheduledTaskDraft) {
        // Rebuilt from scratch, so rows from a previous rule kind never stay behind.
        ruleRows.removeAllViews()
        val rule = current.rule
        intervalInput.visibility = if (rule is Schedule.Interval) View.VISIBLE else View.GONE
        if (rule is Schedule.Interval) {
            renderingInput = true
            // Prefers the raw text the workspace kept over the stored minutes, so partly typed
            // text survives a render. With no text kept, 30 minutes shows as "30".
            setIfIdle(intervalInput, current.intervalMinutesText ?: rule.minutes.toString())
            renderingInput = false
        } else {
            // No other rule has interval progress to show, so any leftover spinner is hidden.
            intervalProgress.visibility = View.GONE
        }
        val formatting = ScheduledTaskFormatting(context)
        when (rule) {
            is Schedule.Once -> {
                ruleRows.addView(valueRow(R.string.schedules_editor_pick_date).apply {
                    // The part before "T" is shown as the date; the first five characters after
                    // it, HH:MM, are shown as the time.
                    value.text = rule.localDatetime.substringBefore("T")
                    setOnClickListener { pickDate(current, rule) }
                })
                ruleRows.addView(valueRow(R.string.schedules_editor_pick_time).apply {
                    value.text = rule.localDatetime.substringAfter("T").take(5)
                    setOnClickListener {
                        val time = rule.localDatetime.substringAfter("T")
                        // Hours come from characters 0–1 and minutes from 3–4 of the time part, so
                        // "07:45:00" opens at 7 and 45; an unparsable part opens at 0.
                        pickTime(time.take(2).toIntOrNull() ?: 0, time.drop(3).take(2).toIntOrNull() ?: 0) { h, m ->
                            updateRuleField(current.taskId, "time", ScheduledTaskEditorSheetPickOnceTime11(h.toInt(), m.toInt()))
                        }
                    }
                })
            }
            is Schedule.Hourly -> ruleRows.addView(valueRow(R.string.schedules_editor_minute).apply {
                value.text = rule.minute.toString()
                // The minute picker's result goes through a handler bound to this sheet and the
                // draft it was opened for.
                setOnClickListener { pickers.showMinute(rule.minute, ScheduledTaskEditorSheetRenderPlan31(this@ScheduledTaskEditorSheet, current)) }
            })
            is Schedule.Daily -> ruleRows.addView(timeRow(current, rule.hour, rule.minute) { h, m -> ScheduledTaskEditorSheetRenderPlan41(h, m) })
            is Schedule.Weekly -> {
                ruleRows.addView(valueRow(R.string.schedules_editor_weekday_picker).apply {
                    // Weekdays are sorted, then each is mapped through the weekday resource table
                    // at index value mod 7, so 7 and 0 land on the same entry.
                    value.text = rule.weekdays.sortedWith(ScheduledTaskEditorSheetRenderPlanSortedByComparator())
                        .joinToString(" ") { context.getString(WeekdayResourceIds.getWeekdayResourceIds()[it.toInt() % 7]) }
                    setOnClickListener { pickers.showWeekdays(rule.weekdays, ScheduledTaskEditorSheetRenderPlan71(this@ScheduledTaskEditorSheet, current)) }
                })
                ruleRows.addView(timeRow(current, rule.hour, rule.minute) { h, m -> ScheduledTaskEditorSheetRenderPlan81(h, m) })
            }
            is Schedule.Monthly -> {
                ruleRows.addView(valueRow(R.string.schedules_editor_month_day).apply {
                    value.text = context.getString(R.string.schedules_rule_month_day_value, rule.day.toString())
                    setOnClickListener { pickers.showMonthDay(rule.day, ScheduledTaskEditorSheetRenderPlan91(this@ScheduledTaskEditorSheet, current)) }
                })
                ruleRows.addView(timeRow(current, rule.hour, rule.minute) { h, m -> ScheduledTaskEditorSheetRenderPlan101(h, m) })
            }
            is Schedule.Custom -> ruleRows.addView(text(formatting.formatSchedule(rule), 14f, R.color.qw_scheduled_label_secondary))
            else -> Unit
        }
    }

    /**
     * update turns a picked hour and minute into a rule transform; the picker's UInt values are
     * converted to Int first.
     */
    private fun timeRow(
        current: ScheduledTaskDraft,
        hour: Int,
        minute: Int,
        update: (Int, Int) -> (Schedule) -> Schedule?,
    ): View = valueRow(R.string.schedules_editor_pick_time).apply {
        value.text = ScheduledTaskFormatting(context).formatTime(hour, minute)
        setOnClickListener {
            pickTime(hour, minute) { h, m -> updateRuleField(current.taskId, "time", update(h.toInt(), m.toInt())) }
        }
    }

    private fun showRepeatMenu(current: ScheduledTaskDraft) {
        // CUSTOM is left out of the menu, so it cannot be chosen, although a custom rule still
        // shows its label on the plan row.
        val kinds = ScheduledTimeRuleKind.values().filter { it != ScheduledTimeRuleKind.CUSTOM }
        pickers.showRuleMenu(
            repeatRow,
            kindOf(current.rule),
            kinds.map { it to ruleKindLabel(it) },
            ScheduledTaskEditorSheetRenderPlanRepeatRow12(this, current),
        )
    }

    private fun openModelPicker(current: ScheduledTaskDraft) {
        // With no models, the picker does not open.
        if (current.models.isEmpty()) return
        // A new identity for each opening. Opening another picker replaces it, and the dismiss
        // listener releases this same lease.
        val lease = Any()
        modelPickerLease = lease
        val pick = ScheduledTaskEditorSheetOpenModelPickerPicker1(WeakReference(this), lease, current.taskId.toULong())
        val release = ScheduledTaskEditorSheetOpenModelPickerPicker3(WeakReference(this), lease)
        val models = current.models
        AlertDialog.Builder(context)
            .setTitle(R.string.schedules_editor_model)
            .setSingleChoiceItems(models.map { it.second }.toTypedArray(), models.indexOfFirst { it.first == current.modelMode }) { dialog, which ->
                pick(models[which].first)
                // The dialog closes right after a pick, which also runs the release through the
                // dismiss listener.
                dialog.dismiss()
            }
            .setOnDismissListener { release() }
            .show()
    }

    private fun pickDate(current: ScheduledTaskDraft, rule: Schedule.Once) {
        val date = rule.localDatetime.substringBefore("T").split("-")
        val today = java.util.Calendar.getInstance()
        // Each date part that is missing or unparsable falls back to today's value.
        val year = date.getOrNull(0)?.toIntOrNull() ?: today.get(java.util.Calendar.YEAR)
        // The picker's month is zero-based, as in Calendar.MONTH.
        val month = date.getOrNull(1)?.toIntOrNull()?.minus(1) ?: today.get(java.util.Calendar.MONTH)
        val day = date.getOrNull(2)?.toIntOrNull() ?: today.get(java.util.Calendar.DAY_OF_MONTH)
        // The picker's year, month and day go into a date transform for the same draft id.
        pickers.showDate(year, month, day) { y, m, d -> updateRuleField(current.taskId, "date", ScheduledTaskEditorSheetPickDate11(y, m, d)) }
    }

    private fun pickTime(hour: Int, minute: Int, onTime: (UInt, UInt) -> Unit) {
        // Wraps onTime so the picker reports hour and minute as UInt.
        pickers.showTime(hour, minute, ScheduledTaskEditorSheetTimeRow11(onTime))
    }

    private fun setIfIdle(input: EditText, value: String) {
        // Text the user is typing is not overwritten by an older echo of it.
        if (input.hasFocus() && input.text.isNotEmpty()) return
        // Writing only when the text differs avoids moving the cursor and firing the watcher for
        // nothing. A focused but empty field is still filled.
        if (input.text.toString() != value) input.setText(value)
    }

    private fun textWatcher(onText: (String) -> Unit): TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        // Only the final text after a change is sent; a null Editable is sent as an empty string.
        override fun afterTextChanged(s: Editable?) {
            if (!renderingInput) onText(s?.toString().orEmpty())
        }
    }

    private fun input(hintRes: Int, type: Int): EditText = EditText(context).apply {
        setHint(hintRes)
        inputType = type
        textSize = 15f
        setTextColor(context.getColor(R.color.qw_scheduled_label_primary))
    }

    private fun text(value: String, size: Float, color: Int): TextView = TextView(context).apply {
        text = value
        textSize = size
        setTextColor(context.getColor(color))
    }

    private fun textAction(textRes: Int, onClick: () -> Unit): TextView = text(context.getString(textRes), 14f, R.color.qw_scheduled_label_primary).apply {
        setPadding(0, dp(10), dp(20), dp(10))
        // Each action wraps its callback in ActionClickListenerTwo rather than using a plain
        // lambda.
        setOnClickListener(ActionClickListenerTwo(onClick))
    }

    private fun valueRow(labelRes: Int): ValueRow = ValueRow(labelRes)

    /** A label with its value at the end, the whole row tappable. */
    private inner class ValueRow(labelRes: Int) : LinearLayout(context) {
        // Callers fill it in after creating the row; it starts empty.
        val value: TextView = text("", 15f, R.color.qw_scheduled_label_secondary)

        init {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(0, dp(12), 0, dp(12))
            addView(text(context.getString(labelRes), 15f, R.color.qw_scheduled_label_primary), LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(value)
        }
    }

    /**
     * Covers every kind, CUSTOM included, because the plan row can show a custom rule even though
     * the menu cannot select one.
     */
    private fun ruleKindLabel(kind: ScheduledTimeRuleKind): String = context.getString(
        when (kind) {
            ScheduledTimeRuleKind.ONCE -> R.string.schedules_rule_once
            ScheduledTimeRuleKind.INTERVAL -> R.string.schedules_rule_interval
            ScheduledTimeRuleKind.HOURLY -> R.string.schedules_rule_hourly
            ScheduledTimeRuleKind.DAILY -> R.string.schedules_rule_daily
            ScheduledTimeRuleKind.WEEKLY -> R.string.schedules_rule_weekly
            ScheduledTimeRuleKind.MONTHLY -> R.string.schedules_rule_monthly
            ScheduledTimeRuleKind.CUSTOM -> R.string.schedules_rule_custom
        },
    )

    private fun dp(value: Int): Int = (value * density).toInt()

    private companion object {
        // Any Schedule other than the six listed, Schedule.Custom among them, maps to CUSTOM.
        fun kindOf(rule: Schedule): ScheduledTimeRuleKind = when (rule) {
            is Schedule.Once -> ScheduledTimeRuleKind.ONCE
            is Schedule.Interval -> ScheduledTimeRuleKind.INTERVAL
            is Schedule.Hourly -> ScheduledTimeRuleKind.HOURLY
            is Schedule.Daily -> ScheduledTimeRuleKind.DAILY
            is Schedule.Weekly -> ScheduledTimeRuleKind.WEEKLY
            is Schedule.Monthly -> ScheduledTimeRuleKind.MONTHLY
            else -> ScheduledTimeRuleKind.CUSTOM
        }

        // Maps each draft issue to its own message string.
        fun issueLabel(issue: ScheduledDraftIssue): Int = when (issue) {
            ScheduledDraftIssue.NAME_REQUIRED -> R.string.schedules_issue_name_required
            ScheduledDraftIssue.NAME_TOO_LONG -> R.string.schedules_issue_name_too_long
            ScheduledDraftIssue.INSTRUCTION_REQUIRED -> R.string.schedules_issue_instruction_required
            ScheduledDraftIssue.MODEL_REQUIRED -> R.string.schedules_issue_model_required
            ScheduledDraftIssue.MODEL_UNAVAILABLE -> R.string.schedules_issue_model_unavailable
            ScheduledDraftIssue.TIME_INVALID -> R.string.schedules_issue_time_invalid
            ScheduledDraftIssue.INTERVAL_TOO_SHORT -> R.string.schedules_issue_interval_too_short
            ScheduledDraftIssue.UPLOAD_PENDING -> R.string.schedules_issue_upload_pending
            ScheduledDraftIssue.UPLOAD_FAILED -> R.string.schedules_issue_upload_failed
            ScheduledDraftIssue.UNSUPPORTED_TRIGGER -> R.string.schedules_issue_unsupported_trigger
            ScheduledDraftIssue.UNSUPPORTED_TARGET -> R.string.schedules_issue_unsupported_target
            ScheduledDraftIssue.SERVER_CHANGED -> R.string.schedules_issue_server_changed
            ScheduledDraftIssue.TASK_DELETED -> R.string.schedules_issue_task_deleted
        }
    }
}
