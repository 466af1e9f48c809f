/*
 * Builds the pickers of the scheduled-task editor: a dropdown menu of rule kinds, and bottom
 * sheets for hour and minute, minute alone, day of month, weekdays and a calendar date. Every show
 * method first dismisses the popup or sheet it would replace, builds its views through
 * ScheduledTaskViews, and reports the user's choice through the callback it was given. openSheet
 * supplies each sheet's handle, title and close button and passes a body layout to the caller's
 * populate block; the wheels are NumberWheel instances, which are snapping RecyclerViews. The date
 * sheet keeps its displayed month and chosen date in shared Ref holders that action objects and
 * companion helpers read and move, and redraws through refreshMonth. The popup and sheet fields
 * let dismissAll, currentView and failurePresentation reach whichever window is open.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton
import com.alibaba.dalrinia.core.ScheduledTimeRuleKind
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.lang.ref.WeakReference
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import unnamed.RippleMasks
import unnamed.TextViewHelper as TextViewStyles
import unnamed.WeekdayResourceIds

/**
 * Tracks at most one popup and one sheet at a time; opening another of the same kind dismisses the
 * tracked one first.
 */
class ScheduledTaskPickers(
    private val views: ScheduledTaskViews,
) {
    /**
     * Set once the rule menu is shown, and cleared by a row tap, by the window's own dismiss
     * listener and by dismissAll.
     */
    private var popup: PopupWindow? = null
    /**
     * Set by openSheet after the dialog is built, and cleared by the dialog's onDismissed callback
     * or by dismissAll.
     */
    private var sheet: BottomSheetDialog? = null

    /**
     * Lists each (kind, label) pair in the given order; the row whose kind equals selected gets
     * the check icon, and tapping any row closes the menu before reporting that row's kind.
     */
    fun showRuleMenu(
        anchor: View,
        selected: ScheduledTimeRuleKind,
        options: List<Pair<ScheduledTimeRuleKind, String>>,
        onSelected: (ScheduledTimeRuleKind) -> Unit,
    ) {
        // Closing the old menu runs its dismiss listener, which clears popup while it still points
        // at that window.
        popup?.dismiss()
        val content = views.createColumnLayout().apply {
            setPadding(0, views.dp(12), 0, views.dp(12))
            for ((kind, label) in options) {
                addView(
                    createValueRow(
                        label,
                        kind == selected,
                    ) {
                        // popup is cleared before onSelected runs, so a new menu opened from
                        // inside the callback is not overwritten with null afterwards.
                        popup?.dismiss()
                        popup = null
                        onSelected(kind)
                    },
                )
            }
        }
        // The menu is 61% of the screen width, truncated: a 1080-pixel-wide display gives 658.
        val width = (anchor.resources.displayMetrics.widthPixels * 0.61f).toInt()
        // The fourth constructor argument makes the window focusable, and with outside touches
        // enabled a tap outside closes it.
        val window = ToastPopupWindow(content, width).apply {
            setBackgroundDrawable(createRoundDrawable(views.resolveColor(R_COLOR_BACKGROUND_NORMAL), views.dp(24)))
            elevation = views.dp(16).toFloat()
            isOutsideTouchable = true
            setOnDismissListener {
                // The identity check keeps a late dismissal of an older window from clearing a
                // newer one that already took the field.
                if (popup === this) popup = null
            }
        }
        // showAsDropDown places the window below the anchor's bottom-left corner; the x offset
        // lines the window's right edge up with the anchor's right edge (plus views.dp(4)), and
        // the negative y offset lifts it back over the anchor.
        window.showAsDropDown(
            anchor,
            anchor.width - width + views.dp(4),
            -(anchor.height + views.dp(28)),
        )
        // Assigned only after showAsDropDown, so the field never holds a menu that was not shown.
        popup = window
    }

    /**
     * Hours 0 to 23 and minutes 0 to 59 map straight to wheel indexes, so hour 7 starts the left
     * wheel on "07"; values out of range are clamped by NumberWheel.
     */
    fun showTime(hour: Int, minute: Int, onSelected: (Int, Int) -> Unit) {
        // The holder starts as a no-op because the dialog does not exist until openSheet returns;
        // the trailing let then points it at dialog.dismiss, and the Cancel lambda and confirm
        // action read it only when tapped.
        val dismissSheet = Ref.ObjectRef<() -> Unit>().apply { element = {} }
        openSheet(R.string.schedules_editor_pick_time) { content ->
            val hourWheel = NumberWheel((0..23).map { "%02d".format(it) }, hour, withOverlay = false)
            val minuteWheel = NumberWheel((0..59).map { "%02d".format(it) }, minute, withOverlay = false)
            val row = views.createRowLayout()
            // The two wheels share the row's width equally, each with weight 1, around the
            // fixed-width colon column.
            row.addView(hourWheel.container, LinearLayout.LayoutParams(0, hourWheel.height, 1f))
            row.addView(
                TextView(views.context).apply {
                    text = ":"
                    textSize = 20f
                    gravity = Gravity.CENTER
                    setTextColor(views.resolveColor(R_COLOR_LABEL_PRIMARY))
                },
                LinearLayout.LayoutParams(views.dp(24), hourWheel.height),
            )
            row.addView(minuteWheel.container, LinearLayout.LayoutParams(0, minuteWheel.height, 1f))
            // The highlight band is added before the row, so it is drawn underneath the wheels and
            // sits in the vertical middle, where the centered rows settle.
            val overlay = FrameLayout(views.context).apply {
                addView(hourWheel.overlay(), FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hourWheel.rowHeight, Gravity.CENTER_VERTICAL))
                addView(row, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            // The stack is one wheel tall; hourWheel.height serves both wheels because every
            // NumberWheel uses the same height.
            content.addView(
                overlay,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hourWheel.height),
            )
            content.addView(
                createActionRow(
                    onCancel = { dismissSheet.element() },
                    onConfirm = TimeConfirmAction(onSelected, hourWheel, minuteWheel, dismissSheet),
                ),
            )
        }.let { dialog -> dismissSheet.element = { dialog.dismiss() } }
    }

    /**
     * Same shape as showTime but with a single minute wheel that draws its own highlight band.
     */
    fun showMinute(minute: Int, onSelected: (Int) -> Unit) {
        val dismissSheet = Ref.ObjectRef<() -> Unit>().apply { element = {} }
        openSheet(R.string.schedules_editor_pick_time) { content ->
            val wheel = NumberWheel((0..59).map { "%02d".format(it) }, minute)
            content.addView(wheel.container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wheel.height))
            content.addView(
                createActionRow(
                    onCancel = { dismissSheet.element() },
                    onConfirm = MinuteConfirmAction(onSelected, wheel, dismissSheet),
                ),
            )
        }.let { dialog -> dismissSheet.element = { dialog.dismiss() } }
    }

    /**
     * Days 1 to 31 are stored from index 0, so the incoming day is shifted down by one: day 15
     * starts the wheel at index 14.
     */
    fun showMonthDay(day: Int, onSelected: (Int) -> Unit) {
        val dismissSheet = Ref.ObjectRef<() -> Unit>().apply { element = {} }
        openSheet(R.string.schedules_editor_month_day) { content ->
            val wheel = NumberWheel(
                (1..31).map { views.context.getString(R.string.schedules_rule_month_day_value, it) },
                day - 1,
            )
            content.addView(wheel.container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wheel.height))
            content.addView(
                createActionRow(
                    onCancel = { dismissSheet.element() },
                    onConfirm = MonthDayConfirmAction(onSelected, wheel, dismissSheet),
                ),
            )
        }.let { dialog -> dismissSheet.element = { dialog.dismiss() } }
    }

    /**
     * Each tap toggles one weekday and reports the whole set at once; the sheet has no confirm
     * step, so every change is reported as it happens.
     */
    fun showWeekdays(selected: Collection<UInt>, onSelectedChange: (Set<UInt>) -> Unit) {
        // A private mutable copy, so toggles never change the caller's collection.
        val chosen = selected.toMutableSet()
        openSheet(R.string.schedules_editor_weekday_picker) { content ->
            content.addView(createSeparatorView())
            // Rows run Monday to Sunday, while the values index WeekdayResourceIds.getWeekdayResourceIds()
            // directly. That list therefore needs an entry at every index from 0 to 6.
            val ordered = listOf<UInt>(1u, 2u, 3u, 4u, 5u, 6u, 0u)
            ordered.forEach { weekday ->
                val check = ImageView(views.context).apply {
                    setImageDrawable(QWSvgDrawable.create(views.context, QWDesignAsset.QW_ICON_CHECK_MENU))
                    imageTintList = ColorStateList.valueOf(views.resolveColor(R_COLOR_CONTROL_ACTIVE))
                    // The check view stays in the layout when hidden (alpha 0), so labels do not
                    // move as days are toggled.
                    alpha = if (weekday in chosen) 1f else 0f
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
                val row = views.createRowLayout().apply {
                    gravity = Gravity.CENTER_VERTICAL
                    addView(check, LinearLayout.LayoutParams(views.dp(20), views.dp(20)).apply {
                        rightMargin = views.dp(8)
                    })
                    addView(
                        views.createLabel(
                            views.getStringRes(WeekdayResourceIds.getWeekdayResourceIds()[weekday.toInt()]),
                        ).apply {
                            setTextAppearance(R.style.TextAppearance_DalriNia_Large)
                            TextViewStyles.setLineHeight(
                                this,
                                views.context.resources.getDimensionPixelSize(R.dimen.qwdt_font_line_height_body_large),
                            )
                            setTextColor(views.resolveColor(R_COLOR_LABEL_PRIMARY))
                            setPadding(0, 0, 0, 0)
                        },
                        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f),
                    )
                    isFocusable = true
                    isClickable = true
                    setOnClickListener {
                        // Tapping an included day removes it and tapping an excluded day adds it;
                        // the icon then follows the new membership.
                        if (weekday in chosen) chosen.remove(weekday) else chosen.add(weekday)
                        check.alpha = if (weekday in chosen) 1f else 0f
                        // A fresh snapshot goes out on each tap, so later toggles do not change a
                        // set the callback has already received.
                        onSelectedChange(chosen.toSet())
                    }
                    background = selectableBackground()
                }
                // Every weekday row is a fixed views.dp(44) tall and fills the sheet's width.
                content.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, views.dp(44)))
            }
        }
    }

    /**
     * month follows Calendar numbering (0 is January), as the Calendar comparisons and the +1 in
     * the month label show; the displayed month starts on the chosen date.
     */
    fun showDate(year: Int, month: Int, day: Int, onSelected: (Int, Int, Int) -> Unit) {
        // Reassigned to dialog.dismiss by the trailing let; before that it does nothing.
        var dismissCurrentSheet: () -> Unit = {}
        // Shared with the first-commit month/day/today actions, which read and move them.
        val displayYear = Ref.IntRef().apply { element = year }
        // displayYear and displayMonth are the page being shown, while chosenYear, chosenMonth and
        // chosenDay are the pending answer; paging moves only the first pair.
        val displayMonth = Ref.IntRef().apply { element = month }
        val chosenYear = Ref.IntRef().apply { element = year }
        val chosenMonth = Ref.IntRef().apply { element = month }
        val chosenDay = Ref.IntRef().apply { element = day }
        val monthLabel = Ref.ObjectRef<TextView>()
        val todayPill = Ref.ObjectRef<TextView>()
        val grid = Ref.ObjectRef<LinearLayout>()
        // Captured once when the sheet opens, so the today outline and the Today pill do not
        // follow a date change while the sheet stays open.
        val today = Calendar.getInstance()

        openSheet(R.string.schedules_editor_pick_date) { content ->
            val header = views.createRowLayout().apply {
                minimumHeight = views.dp(48)
                // The previous-month action gets every shared holder and this picker, so it can
                // move the displayed month and redraw.
                addView(
                    createIconButton(
                        QWDesignAsset.QW_ICON_CHEVRON_LEFT,
                        R.string.schedules_editor_previous_month,
                        PreviousMonthAction(displayMonth, displayYear, monthLabel, this@ScheduledTaskPickers, todayPill, today, grid, chosenYear, chosenMonth, chosenDay),
                    ),
                    LinearLayout.LayoutParams(views.dp(40), views.dp(40)),
                )
                // Created with empty text; refreshMonth fills it in at the end of the populate
                // block.
                monthLabel.element = views.createLabel("").apply {
                    textSize = 17f
                    setTextColor(views.resolveColor(R_COLOR_LABEL_PRIMARY))
                    gravity = Gravity.CENTER
                    setPadding(0, 0, 0, 0)
                }
                addView(
                    monthLabel.element,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ),
                )
                addView(
                    createIconButton(
                        QWDesignAsset.QW_ICON_CHEVRON_RIGHT,
                        R.string.schedules_editor_next_month,
                        NextMonthAction(displayMonth, displayYear, monthLabel, this@ScheduledTaskPickers, todayPill, today, grid, chosenYear, chosenMonth, chosenDay),
                    ),
                    LinearLayout.LayoutParams(views.dp(40), views.dp(40)),
                )
                // Weight-1 spacer that pushes the Today pill to the right end of the header.
                addView(View(views.context), LinearLayout.LayoutParams(0, 1, 1f))
                todayPill.element = views.createLabel(views.getStringRes(R.string.schedules_editor_today)).apply {
                    textSize = 15f
                    gravity = Gravity.CENTER
                    setPadding(views.dp(14), 0, views.dp(14), 0)
                    background = createRoundDrawable(views.resolveColor(R_COLOR_CARD_SECONDARY), views.dp(16))
                    isClickable = true
                    isFocusable = true
                    // The Today listener shares the same holders as the paging actions and the
                    // grid.
                    setOnClickListener(TodayClickListener(chosenYear, today, chosenMonth, chosenDay, displayYear, displayMonth, monthLabel, this@ScheduledTaskPickers, todayPill, grid))
                }
                addView(
                    todayPill.element,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        views.dp(32),
                    ),
                )
            }
            content.addView(header)

            val weekdaysRow = views.createRowLayout()
            // One equal-width label per entry of WeekdayResourceIds, in that list's order.
            weekdayLabels().forEach { label ->
                weekdaysRow.addView(
                    views.createLabel(label, 15f, false).apply {
                        gravity = Gravity.CENTER
                        setTextColor(views.resolveColor(R_COLOR_LABEL_SECONDARY))
                        setPadding(0, 0, 0, 0)
                    },
                    LinearLayout.LayoutParams(0, views.dp(32), 1f),
                )
            }
            content.addView(weekdaysRow)

            // An empty column here; rebuildGrid adds the week rows on each refresh.
            grid.element = views.createColumnLayout()
            content.addView(grid.element, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            // Confirm reads the chosen holders only when tapped, so it reports whatever day was
            // picked last.
            content.addView(
                createActionRow(
                    onCancel = { dismissCurrentSheet() },
                    onConfirm = {
                        onSelected(chosenYear.element, chosenMonth.element, chosenDay.element)
                        dismissCurrentSheet()
                    },
                ),
            )
            // This must run last: monthLabel, todayPill and grid are assigned earlier in this block.
            refreshMonth(monthLabel, this@ScheduledTaskPickers, displayYear, displayMonth, todayPill, today, grid, chosenYear, chosenMonth, chosenDay)
        }.let { dialog -> dismissCurrentSheet = { dialog.dismiss() } }
    }

    /**
     * Builds a themed, tinted icon button whose content description comes from a string resource,
     * so screen readers can announce it.
     */
    fun createIconButton(
        asset: QWDesignAsset,
        contentDescriptionRes: Int,
        onClick: () -> Unit,
    ): ImageButton = ImageButton(views.context).apply {
        setImageDrawable(QWSvgDrawable.create(views.context, asset))
        imageTintList = ColorStateList.valueOf(views.resolveColor(R_COLOR_LABEL_PRIMARY))
        contentDescription = views.getStringRes(contentDescriptionRes)
        background = selectableBackground()
        setPadding(views.dp(10), views.dp(10), views.dp(10), views.dp(10))
        setOnClickListener { onClick() }
    }

    /**
     * One selectable menu row; an unselected row still gets an empty 20×20 icon view so its label
     * lines up with a checked row.
     */
    fun createValueRow(
        text: String,
        selected: Boolean,
        onClick: () -> Unit,
    ): LinearLayout = views.createRowLayout().apply {
        setPadding(views.dp(16), 0, views.dp(16), 0)
        minimumHeight = views.dp(44)
        addView(
            ImageView(views.context).apply {
                if (selected) {
                    setImageDrawable(QWSvgDrawable.create(views.context, QWDesignAsset.QW_ICON_CHECK_MENU))
                    imageTintList = ColorStateList.valueOf(views.resolveColor(R_COLOR_CONTROL_ACTIVE))
                }
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            },
            LinearLayout.LayoutParams(views.dp(20), views.dp(20)).apply {
                rightMargin = views.dp(8)
            },
        )
        addView(
            views.createLabel(text).apply {
                setTextAppearance(R.style.TextAppearance_DalriNia_Large)
                TextViewStyles.setLineHeight(
                    this,
                    views.context.resources.getDimensionPixelSize(R.dimen.qwdt_font_line_height_body_large),
                )
                setTextColor(views.resolveColor(R_COLOR_LABEL_PRIMARY))
                setPadding(0, 0, 0, 0)
            },
        )
        isFocusable = true
        isClickable = true
        // Sets the selected state, so a state-based background or a screen reader can tell which
        // row is current.
        isSelected = selected
        setOnClickListener { onClick() }
        background = selectableBackground()
    }

    /**
     * A one-unit-high, full-width rule, hidden from accessibility services.
     */
    fun createSeparatorView(): View = View(views.context).apply {
        setBackgroundColor(views.resolveColor(R_COLOR_BORDER_LIGHT))
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, views.dp(1))
    }

    /**
     * The ripple color is the medium border color, drawn over an oval filled with the given color;
     * the mask comes from RippleMasks.create(1).
     */
    fun createRipple(resolvedColor: Int): RippleDrawable = RippleDrawable(
        ColorStateList.valueOf(views.resolveColor(R_COLOR_BORDER_MEDIUM)),
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(resolvedColor)
        },
        RippleMasks.create(1),
    )

    /**
     * The toast for the open window is dismissed first, because currentView returns null once the
     * popup or sheet stops showing.
     */
    fun dismissAll() {
        currentView()?.let(QWToast::dismissFor)
        popup?.dismiss()
        popup = null
        sheet?.dismiss()
        sheet = null
    }

    /**
     * Prefers a showing popup's content view over a showing sheet's decor view; null when neither
     * is on screen.
     */
    fun currentView(): View? = popup?.takeIf { it.isShowing }?.contentView ?: sheet?.takeIf { it.isShowing }?.window?.decorView

    /**
     * Returns a probe that reports whether the window open at call time is still showing, checking
     * the popup before the sheet; null when nothing is showing.
     */
    fun failurePresentation(): (() -> Boolean)? = when {
        popup?.isShowing == true -> {
            // The weak reference keeps the probe from holding the window in memory; once the
            // window is collected, the probe returns false.
            val value = WeakReference(popup)
            val presentation: () -> Boolean = { value.get()?.isShowing == true }
            presentation
        }
        sheet?.isShowing == true -> {
            val value = WeakReference(sheet)
            val presentation: () -> Boolean = { value.get()?.isShowing == true }
            presentation
        }
        else -> null
    }

    /**
     * Builds a bottom sheet with a drag handle, a title row with a close button, and a body handed
     * to populate, then makes it the tracked sheet.
     */
    private fun openSheet(
        titleRes: Int,
        populate: (LinearLayout) -> Unit,
    ): BottomSheetDialog {
        // Only one picker sheet is open at a time; the old one's onDismissed clears sheet only
        // while it still points at that old dialog.
        sheet?.dismiss()
        // Null while populate runs; the close button reads it only when tapped, after the
        // assignment below.
        var dialog: BottomSheetDialog? = null
        val content = PickerSheetContent(views.context).apply {
            setPadding(views.dp(16), views.dp(8), views.dp(16), views.dp(16))
            dragThreshold = views.dp(61)
        }
        // The small rounded bar centered above the title.
        content.addView(
            View(views.context).apply {
                background = createRoundDrawable(views.resolveColor(R_COLOR_BORDER_MEDIUM), views.dp(3))
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            },
            LinearLayout.LayoutParams(views.dp(36), views.dp(5)).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                bottomMargin = views.dp(4)
            },
        )

        val header = views.createRowLayout().apply {
            minimumHeight = views.dp(44)
            addView(
                TextView(views.context).apply {
                    setText(titleRes)
                    setTextAppearance(R.style.TextAppearance_QW_BodyLargeMedium)
                    TextViewStyles.setLineHeight(
                        this,
                        views.context.resources.getDimensionPixelSize(R.dimen.qwdt_font_line_height_body_large),
                    )
                    setTextColor(views.resolveColor(R_COLOR_LABEL_PRIMARY))
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(0, 0, 0, 0)
                },
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f),
            )
            addView(
                QWIconButton(views.context).apply {
                    setIcon(QWIconButton.Icon.CLOSE)
                    contentDescription = views.getStringRes(R.string.common_close)
                    background = createRipple(views.resolveColor(R_COLOR_GHOST_BUTTON))
                    setOnClickListener {
                        dialog?.dismiss()
                    }
                },
                LinearLayout.LayoutParams(views.dp(44), views.dp(44)),
            )
        }
        content.addView(header)

        val body = views.createColumnLayout()
        content.addView(
            body,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = views.dp(8)
            },
        )
        // populate runs before the dialog exists, so its callbacks must look the dialog up later,
        // as the Ref holders in the show methods do.
        populate(body)

        // onDismissed clears the field only if it still holds this dialog, so a newer sheet keeps
        // its entry.
        dialog = views.createBottomSheet(
            content,
            views.resolveColor(R_COLOR_BACKGROUND_NORMAL),
            true,
            { content },
            onDismissed = {
                if (sheet === dialog) sheet = null
            },
        )
        sheet = dialog
        return dialog
    }

    /**
     * Cancel and Confirm share the width equally, with Cancel on the left and a gap between them;
     * the two styleButton calls differ only in their flag.
     */
    private fun createActionRow(onCancel: () -> Unit, onConfirm: () -> Unit): LinearLayout =
        views.createRowLayout().apply {
            setPadding(0, views.dp(16), 0, 0)
            addView(
                views.createTextAction(R.string.common_cancel, onCancel).also {
                    views.styleButton(it, false)
                },
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                    rightMargin = views.dp(16)
                },
            )
            addView(
                views.createTextAction(R.string.common_confirm, onConfirm).also {
                    views.styleButton(it, true)
                },
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f),
            )
        }

    /**
     * Label text for each resource id in the order WeekdayResourceIds gives.
     */
    private fun weekdayLabels(): List<String> = WeekdayResourceIds.getWeekdayResourceIds().map { views.getStringRes(it) }

    /**
     * Resolves the theme's selectableItemBackground attribute; returns null if the theme does not
     * define it, leaving the view without a background.
     */
    private fun selectableBackground(): Drawable? {
        val value = TypedValue()
        if (!views.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) return null
        return views.context.getDrawable(value.resourceId)
    }

    /**
     * A filled rectangle with the given corner radius, in pixels.
     */
    private fun createRoundDrawable(color: Int, radius: Int): GradientDrawable =
        GradientDrawable().apply {
            cornerRadius = radius.toFloat()
            setColor(color)
        }

    /**
     * A focusable popup that wraps its content's height at a fixed width.
     */
    private class ToastPopupWindow(content: View, width: Int) :
        PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)

    /**
     * A vertical wheel of string rows that snaps to the middle row; its value is an index into
     * values.
     */
    internal inner class NumberWheel(
        values: List<String>,
        initialIndex: Int,
        withOverlay: Boolean = true,
    ) {
        /**
         * Requested at 220 against 44 per row, which is five rows: the centered row plus two above
         * and two below.
         */
        val height = views.dp(220)
        val rowHeight = views.dp(44)
        /**
         * Clamped into range; coerceAtLeast(0) keeps an empty list from producing an inverted
         * range, which coerceIn would reject, so the index is 0.
         */
        private var selectedPosition = initialIndex.coerceIn(0, (values.size - 1).coerceAtLeast(0))

        // Prefers the row currently nearest the center; falls back to the last settled row.
        val selectedIndex: Int
            get() {
                // Reading the getter also stores the centered row, so a later read still has it
                // after the views are gone.
                val centered = centeredPosition()
                if (centered != null) {
                    selectedPosition = centered
                    return centered
                }
                return selectedPosition
            }

        /** The selected row's index, as the confirm actions read it. */
        fun value(): Int = selectedIndex

        /**
         * When withOverlay is true, the highlight band is added first, so the list added in init
         * draws on top of it.
         */
        val container: FrameLayout = FrameLayout(views.context).apply {
            if (withOverlay) {
                addView(overlay(), FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight, Gravity.CENTER_VERTICAL))
            }
        }
        private val list: RecyclerView

        /**
         * Builds the list, snaps it, keeps the labels' colors current while scrolling, and scrolls
         * to the starting row after layout.
         */
        init {
            val adapter = WheelAdapter(values)
            list = RecyclerView(views.context).apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
                // Two rows of padding at each end let the first and last rows scroll into the
                // middle slot; clipToPadding false keeps rows visible inside that padding.
                setPadding(0, rowHeight * 2, 0, rowHeight * 2)
                clipToPadding = false
                overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                itemAnimator = null
                setBackgroundColor(Color.TRANSPARENT)
            }
            // LinearSnapHelper settles each fling or drag with the nearest row centered in the
            // list.
            LinearSnapHelper().attachToRecyclerView(list)
            list.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // Only a settled list updates the stored position, so a read in mid-fling
                        // can still fall back to the last resting row.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            centeredPosition()?.let { selectedPosition = it }
                            updateLabels(list)
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        updateLabels(list)
                    }
                },
            )
            container.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Posted so the scroll runs after layout; with two rows of top padding, scrolling
            // index × rowHeight centers that row: index 30 scrolls 30 rows.
            list.post {
                list.scrollBy(0, selectedPosition * rowHeight)
                updateLabels(list)
            }
        }

        /**
         * A rounded band one row tall, meant to sit behind the centered row; callers size and
         * place it.
         */
        fun overlay(): View = View(views.context).apply {
            background = createRoundDrawable(views.resolveColor(R_COLOR_CARD_SECONDARY), views.dp(12))
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        /**
         * Picks the attached child whose vertical midpoint is nearest the list's middle and
         * returns its adapter position.
         */
        private fun centeredPosition(): Int? {
            val recyclerView = list
            // Before layout there are no children or no height, so the caller falls back to the
            // stored position.
            if (recyclerView.childCount == 0 || recyclerView.height == 0) return null
            val center = recyclerView.height / 2f
            return (0 until recyclerView.childCount)
                .map { recyclerView.getChildAt(it) }
                .mapNotNull { child ->
                    val adapterPosition = recyclerView.getChildAdapterPosition(child)
                    if (adapterPosition == RecyclerView.NO_POSITION) null
                    else adapterPosition to abs(child.top + child.height / 2f - center)
                }
                .minByOrNull { it.second }
                ?.first
        }

        /**
         * Rows within one and a half row heights of the middle use the primary color at full
         * opacity; the others are tertiary at 35%.
         */
        private fun updateLabels(recyclerView: RecyclerView) {
            if (recyclerView.height == 0) return
            val center = recyclerView.height / 2f
            val primary = views.resolveColor(R_COLOR_LABEL_PRIMARY)
            val tertiary = views.resolveColor(R_COLOR_LABEL_TERTIARY)
            for (index in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(index) as? TextView ?: continue
                // Distance is measured in rows: the centered row is 0 and its neighbours are 1, so
                // both stay bright, while rows two away (2 ≥ 1.5) are dimmed.
                val distance = abs(child.top + child.height / 2f - center) / rowHeight
                child.setTextColor(if (distance < 1.5f) primary else tertiary)
                child.alpha = if (distance < 1.5f) 1f else 0.35f
            }
        }

        /**
         * Holds one TextView row per string; the text is replaced whenever a holder is rebound to
         * another position.
         */
        private inner class WheelAdapter(
            private val values: List<String>,
        ) : RecyclerView.Adapter<WheelAdapter.WheelViewHolder>() {
            override fun getItemCount(): Int = values.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WheelViewHolder {
                val label = TextView(parent.context).apply {
                    gravity = Gravity.CENTER
                    textSize = 20f
                    setTextColor(views.resolveColor(R_COLOR_LABEL_PRIMARY))
                    // Each row is exactly rowHeight tall, which the padding, the initial scroll
                    // and the distance math all rely on.
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight)
                }
                return WheelViewHolder(label)
            }

            override fun onBindViewHolder(holder: WheelViewHolder, position: Int) {
                holder.label.text = values[position]
            }

            inner class WheelViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)
        }
    }

    /**
     * Lays out the displayed month as Sunday-first weeks of seven cells, with neighbouring months'
     * days as filler; does nothing when the grid has not been created.
     */
    private fun rebuildGrid(
        container: LinearLayout?,
        displayedYear: Int,
        displayedMonth: Int,
        today: Calendar,
        selectedYear: Int,
        selectedMonth: Int,
        selectedDay: Int,
        onSelect: (Int) -> Unit,
    ) {
        container ?: return
        // Old rows are removed first, so each call redraws the whole month.
        container.removeAllViews()

        // clear() drops the current time of day and other fields, so only the year, month and day
        // 1 set here count.
        val firstDay = Calendar.getInstance().apply {
            clear()
            set(displayedYear, displayedMonth, 1)
        }
        // Count of cells before day 1: a month starting on Wednesday (DAY_OF_WEEK 4, SUNDAY 1)
        // leaves 3 leading cells.
        val leadingDays = firstDay.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        val days = firstDay.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Length of the previous month, used to number the leading cells; add rolls January back
        // to December of the previous year.
        val previousDays = Calendar.getInstance().apply {
            clear()
            set(displayedYear, displayedMonth, 1)
            add(Calendar.MONTH, -1)
        }.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Ceiling of cells over seven: 3 leading plus 31 days gives (3 + 31 + 6) / 7 = 5 rows.
        val rows = (leadingDays + days + 6) / 7

        // Cells before and after the displayed month show the neighbouring months' days, disabled.
        repeat(rows) { row ->
            val rowView = views.createRowLayout()
            repeat(7) { column ->
                val index = row * 7 + column
                // True for indexes inside the displayed month; only these cells can be selected,
                // marked as today or tapped.
                val currentMonth = index >= leadingDays && index < leadingDays + days
                // With 3 leading cells after a 30-day month, index 0 shows 28, index 3 shows 1,
                // and index 34 shows 1 of the next month.
                val dayNumber = when {
                    index < leadingDays -> previousDays - leadingDays + index + 1
                    currentMonth -> index - leadingDays + 1
                    else -> index - leadingDays - days + 1
                }
                // A cell is selected only when the displayed page is the chosen year and month, so
                // paging away hides the highlight until the user returns.
                rowView.addView(
                    createDayCell(
                        text = dayNumber.toString(),
                        enabled = currentMonth,
                        selected = currentMonth &&
                            displayedYear == selectedYear &&
                            displayedMonth == selectedMonth &&
                            dayNumber == selectedDay,
                        today = currentMonth &&
                            displayedYear == today.get(Calendar.YEAR) &&
                            displayedMonth == today.get(Calendar.MONTH) &&
                            dayNumber == today.get(Calendar.DAY_OF_MONTH),
                        onClick = if (currentMonth) ({ onSelect(dayNumber) }) else null,
                    ),
                    LinearLayout.LayoutParams(0, views.dp(44), 1f),
                )
            }
            container.addView(rowView)
        }
    }

    /**
     * Draws the day number in a 36×36 square centered inside a cell that fills its grid slot; only
     * cells given a click action respond to taps.
     */
    private fun createDayCell(
        text: String,
        enabled: Boolean,
        selected: Boolean,
        today: Boolean,
        onClick: (() -> Unit)?,
    ): View = TextView(views.context).apply {
        this.text = text
        textSize = 17f
        gravity = Gravity.CENTER
        setTextColor(
            views.resolveColor(
                when {
                    // The selected style wins over the disabled and normal colors.
                    selected -> R_COLOR_ON_CORE
                    !enabled -> R_COLOR_LABEL_DISABLED
                    else -> R_COLOR_LABEL_PRIMARY
                },
            ),
        )
        // Selected gets a filled rounded square, while today alone gets an outline; a selected
        // today shows only the fill.
        background = when {
            selected -> createRoundDrawable(views.resolveColor(R_COLOR_CORE_BUTTON), views.dp(10))
            today -> GradientDrawable().apply {
                cornerRadius = views.dp(10).toFloat()
                setStroke(views.dp(1), views.resolveColor(R_COLOR_CONTROL_ACTIVE))
                setColor(Color.TRANSPARENT)
            }
            else -> null
        }
    }.let { cell ->
        FrameLayout(views.context).apply {
            addView(
                cell,
                FrameLayout.LayoutParams(views.dp(36), views.dp(36), Gravity.CENTER),
            )
            // Out-of-month cells get no listener and stay unclickable and unfocusable.
            if (onClick != null) {
                isClickable = true
                isFocusable = true
                setOnClickListener { onClick() }
            }
        }
    }

    /**
     * Shows the year and 1-based month in the header label, and disables the Today pill while
     * today's month is already on display.
     */
    private fun updateMonthControls(
        monthLabel: TextView?,
        todayButton: TextView?,
        displayedYear: Int,
        displayedMonth: Int,
        today: Calendar,
    ) {
        // Month is shifted to 1-based for display: displayedMonth 0 shows as month 1.
        monthLabel?.text = views.context.getString(
            R.string.schedules_editor_month_label,
            displayedYear,
            displayedMonth + 1,
        )
        val isCurrentMonth = displayedYear == today.get(Calendar.YEAR) &&
            displayedMonth == today.get(Calendar.MONTH)
        // A disabled pill also gets the disabled text color, so it looks inactive as well as
        // ignoring taps.
        todayButton?.isEnabled = !isCurrentMonth
        todayButton?.setTextColor(
            views.resolveColor(
                if (isCurrentMonth) R_COLOR_LABEL_DISABLED else R_COLOR_LABEL_PRIMARY,
            ),
        )
    }

    /**
     * Helpers take the date sheet's shared holders as parameters, so action objects created
     * outside showDate can redraw the same grid.
     */
    companion object {
        /** Redraws the day grid of the displayed month; a tapped day becomes the chosen date. */
        internal fun rebuildGrid(
            grid: Ref.ObjectRef<LinearLayout>,
            pickers: ScheduledTaskPickers,
            displayYear: Ref.IntRef,
            today: Calendar,
            displayMonth: Ref.IntRef,
            chosenYear: Ref.IntRef,
            chosenMonth: Ref.IntRef,
            chosenDay: Ref.IntRef,
        ) {
            // Reads the holders' current values at redraw time; each tapped day builds a
            // DayCellClickAction with that day number and the same holders.
            pickers.rebuildGrid(
                container = grid.element,
                displayedYear = displayYear.element,
                displayedMonth = displayMonth.element,
                today = today,
                selectedYear = chosenYear.element,
                selectedMonth = chosenMonth.element,
                selectedDay = chosenDay.element,
                onSelect = { number ->
                    DayCellClickAction(chosenYear, displayYear, chosenMonth, displayMonth, chosenDay, number, grid, pickers, today).invoke()
                },
            )
        }

        /** Shows the displayed month: its label, the Today pill's state and the day grid. */
        internal fun refreshMonth(
            monthLabel: Ref.ObjectRef<TextView>,
            pickers: ScheduledTaskPickers,
            displayYear: Ref.IntRef,
            displayMonth: Ref.IntRef,
            todayPill: Ref.ObjectRef<TextView>,
            today: Calendar,
            grid: Ref.ObjectRef<LinearLayout>,
            chosenYear: Ref.IntRef,
            chosenMonth: Ref.IntRef,
            chosenDay: Ref.IntRef,
        ) {
            // The label and pill are updated before the grid, from the same displayed year and
            // month.
            pickers.updateMonthControls(monthLabel.element, todayPill.element, displayYear.element, displayMonth.element, today)
            rebuildGrid(grid, pickers, displayYear, today, displayMonth, chosenYear, chosenMonth, chosenDay)
        }

        /**
         * Moves the displayed month by delta, wrapping across the year boundary: month 0 with -1
         * becomes 11 of the previous year, and month 11 with +1 becomes 0 of the next.
         */
        internal fun shiftMonth(displayMonth: Ref.IntRef, displayYear: Ref.IntRef, delta: Int) {
            var nextMonth = displayMonth.element + delta
            if (nextMonth < 0) {
                nextMonth = 11
                displayYear.element -= 1
            } else if (nextMonth > 11) {
                nextMonth = 0
                displayYear.element += 1
            }
            displayMonth.element = nextMonth
        }

        /**
         * Color resource ids, resolved through views.resolveColor at each use rather than cached
         * as color values.
         */
        private val R_COLOR_LABEL_PRIMARY = R.color.qw_scheduled_label_primary
        private val R_COLOR_LABEL_SECONDARY = R.color.qw_scheduled_label_secondary
        private val R_COLOR_LABEL_TERTIARY = R.color.qw_scheduled_label_tertiary
        private val R_COLOR_LABEL_DISABLED = R.color.qw_scheduled_label_disabled
        private val R_COLOR_ON_CORE = R.color.qw_scheduled_on_core
        private val R_COLOR_CORE_BUTTON = R.color.qw_scheduled_core_button
        private val R_COLOR_CARD_SECONDARY = R.color.qw_scheduled_card_secondary
        private val R_COLOR_BACKGROUND_NORMAL = R.color.qw_scheduled_background_normal
        private val R_COLOR_BORDER_LIGHT = R.color.qw_scheduled_border_light
        private val R_COLOR_BORDER_MEDIUM = R.color.qw_scheduled_border_medium
        private val R_COLOR_CONTROL_ACTIVE = R.color.qw_control_active
        private val R_COLOR_GHOST_BUTTON = R.color.qw_scheduled_ghost_button
    }

}
