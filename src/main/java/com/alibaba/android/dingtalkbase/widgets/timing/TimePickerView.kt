/*
 * Shows a three-column day, hour and minute picker whose range runs from one minute after creation
 * to thirty days later, with a unit label after each column and a highlighted band behind the
 * centered row. Construction reads style attributes, sets the start, end and selected calendars,
 * adds picker and label pairs, and posts the adapter setup that scrolls each column to the
 * selection. Whenever a column stops scrolling, the shared listener copies its centered value into
 * mSelectedCalendar. A day change then narrows the hour adapter's range, and a day or hour change
 * narrows the minute adapter's range, so both match the part of the window on the selected day and
 * hour. getSelectedCalendar hands out a copy of the result.
 */
package com.alibaba.android.dingtalkbase.widgets.timing

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils
import com.alibaba.android.dingtalkbase.R
import com.alibaba.android.dingtalkbase.tools.AndTools
import com.alibaba.android.dingtalkui.utils.ContextUtils
import java.util.Calendar
import com.alibaba.android.dingtalkbase.widgets.views.calendarview.CalendarUtils
import unnamed.Preconditions2
import unnamed.TimePickerAdapter

class TimePickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Height of one row: the measured height divided by VISIBLE_ROW_COUNT, also pushed into each
     * column adapter. It stays 0 until the first onMeasure.
     */
    private var cellHeight = 0
    private var dateTextColor = 0
    private var datePaddingStart = 0
    private var datePaddingEnd = 0
    private var unitMarginStart = 0
    /**
     * Vertical shift applied to the canvas before the band is drawn.
     */
    private var paddingTop = 0f
    private var lineColor = 0
    private var backgroundColor = 0
    private var lineWidth = 0f
    private var viewWidth = 0
    private var viewHeight = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    /**
     * While true, dispatchTouchEvent rejects every event.
     */
    private var touchDisabled = false
    /**
     * Earliest selectable moment, set once by initCalendars.
     */
    private lateinit var mStartCalendar: Calendar
    /**
     * Start plus DAY_COUNT days, the latest selectable moment.
     */
    private lateinit var mEndCalendar: Calendar
    /**
     * Current selection, updated in place as columns settle and handed out only as a clone.
     */
    private lateinit var mSelectedCalendar: Calendar
    /**
     * One label per column in tag order (day, hour, minute). Its size sets how many columns
     * addColumns creates.
     */
    private val unitLabels = arrayOf(
        getUnitLabel(R.string.dt_im_rich_edit_timing_unit_day),
        getUnitLabel(R.string.dt_im_rich_edit_timing_unit_hour),
        getUnitLabel(R.string.dt_im_rich_edit_timing_unit_minute)
    )
    /**
     * Left offset of each picker column in dp, indexed by child index / 2.
     */
    private val columnOffsets: Array<Int> = arrayOf(
        FIRST_COLUMN_OFFSET,
        SECOND_COLUMN_OFFSET,
        THIRD_COLUMN_OFFSET
    )
    /**
     * Shared by all three columns. When one settles, it stores that column's centered value and
     * then narrows the dependent columns in day, hour, minute order.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // Tag of the last column handled. It starts at 0, which equals TAG_DAY.
        private var lastTag: Any = 0

        // Restricts the minute column to the valid range and reads its centered value.
        private fun bindAdapterToView(dayPickerView: TimePickerView, target: RecyclerView) {
            val adapter = target.adapter as TimePickerAdapter
            // The returned offset is not needed here; only the range update on the adapter
            // matters.
            dayPickerView.computeMinuteOffset(adapter)
            dayPickerView.updateSelectedCalendar(target)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // updateSelectedCalendar returns true for any of the three tagged columns that has
                // a LinearLayoutManager, so this branch runs on every settle of such a column.
                if (updateSelectedCalendar(recyclerView) || recyclerView.tag != lastTag) {
                    lastTag = recyclerView.tag
                    val minuteView = findViewWithTag<RecyclerView>(TAG_MINUTE)
                    val hourView = findViewWithTag<RecyclerView>(TAG_HOUR)
                    // A new day can change both the allowed hours (first or last day of the
                    // window) and the hour under the band. The hour column is therefore narrowed
                    // and re-read before the minutes.
                    if (recyclerView.tag == TAG_DAY) {
                        computeHourOffset(hourView.adapter as TimePickerAdapter)
                        updateSelectedCalendar(hourView)
                        // Minute narrowing is posted so it runs on a later message, after the hour
                        // update above, and uses the freshly stored hour.
                        hourView.post { bindAdapterToView(this@TimePickerView, minuteView) }
                    } else if (recyclerView.tag == TAG_HOUR) {
                        // An hour change only affects which minutes are allowed; a settled minute
                        // column needs no follow-up.
                        hourView.post { bindAdapterToView(this@TimePickerView, minuteView) }
                    }
                }
            }
        }
    }

    /**
     * Returns a clone so that edits by callers never reach mSelectedCalendar.
     */
    fun getSelectedCalendar(): Calendar {
        return mSelectedCalendar.clone() as Calendar
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Rejects every secondary-finger down, so a second pointer cannot start a gesture in a
        // column.
        return !touchDisabled && if (ev?.actionMasked == MotionEvent.ACTION_POINTER_DOWN) false else super.dispatchTouchEvent(
            ev
        )
    }

    /**
     * Visits children in add order: even indices are picker columns and odd indices are their unit
     * labels.
     */
    private fun forEachColumn(consumer: (Int, View) -> Unit) {
        for (i in 0 until this.childCount) {
            consumer(i, getChildAt(i))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Rows are whole pixels. For example, a 502px height gives 100px cells, and viewHeight is
        // trimmed to 500 below so exactly five rows fit.
        val newCellHeight = viewHeight / VISIBLE_ROW_COUNT
        // Adapters are touched only when the row height actually changes.
        if (newCellHeight != cellHeight) {
            forEachColumn { _: Int, child: View ->
                if (child is RecyclerView) {
                    val adapter = child.adapter
                    if (adapter is TimePickerAdapter) {
                        adapter.itemHeight = newCellHeight
                    }
                }
            }
        }
        cellHeight = newCellHeight
        viewHeight = VISIBLE_ROW_COUNT * newCellHeight
        setMeasuredDimension(viewWidth, viewHeight)
        // Children are measured with the original specs, not the trimmed height.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.translate(0f, paddingTop.toFloat())
        // The band spans the middle row, the same row updateSelectedCalendar reads. With
        // viewHeight 500 and cellHeight 100, it runs from y 200 to 300 across the full width.
        rect[0f, (viewHeight - cellHeight) / 2f, viewWidth / 1f] =
            (viewHeight + cellHeight) / 2f
        // The band is filled first, then its top and bottom borders are stroked in lineColor.
        paint.reset()
        paint.strokeWidth = lineWidth
        paint.color = backgroundColor
        paint.style = Paint.Style.FILL
        canvas.drawRect(rect, paint)
        paint.color = lineColor
        paint.style = Paint.Style.STROKE
        canvas.drawLine(rect.left, rect.top, rect.right, rect.top, paint)
        canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint)
        // ViewGroup draws its children after onDraw, so the columns appear over the band.
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // startPoint carries the previous child's right edge into the next iteration.
        var startPoint = datePaddingStart
        forEachColumn { idx: Int, child: View ->
            val isRecyclerView = child is RecyclerView
            // Picker columns start at a fixed offset; unit labels end right after the preceding column.
            startPoint = if (isRecyclerView) datePaddingStart + AndTools.dp2px(context, columnOffsets[idx / 2].toFloat()) else startPoint + unitMarginStart
            val desiredRight = startPoint + child.measuredWidth
            // Labels start at startPoint and extend right by their own width.
            val desiredLeft = startPoint
            // Pickers fill the full height, while a label's bottom sits on the vertical center.
            // For example, height 500 and a 40px label give top 210 and bottom 250.
            child.layout(
                desiredLeft,
                if (isRecyclerView) 0 else measuredHeight / 2 - child.measuredHeight,
                desiredRight,
                if (isRecyclerView) measuredHeight else measuredHeight / 2
            )
            startPoint = desiredRight
        }
    }

    /**
     * Start is now plus one minute with seconds and millis cleared, so 10:15:42 becomes 10:16:00.
     * The selection begins equal to start, and end is 30 days later at the same clock time.
     */
    private fun initCalendars() {
        mStartCalendar = Calendar.getInstance()
        mStartCalendar.add(Calendar.MINUTE, +1)
        mStartCalendar[Calendar.SECOND] = 0
        mStartCalendar[Calendar.MILLISECOND] = 0
        mSelectedCalendar = Calendar.getInstance()
        mSelectedCalendar.time = mStartCalendar.time
        mEndCalendar = Calendar.getInstance()
        mEndCalendar.time = mStartCalendar.time
        mEndCalendar.add(Calendar.DAY_OF_MONTH, DAY_COUNT)
    }

    /**
     * Children alternate picker then label, which the idx / 2 and even/odd split in onLayout rely
     * on. Picker tags 0, 1, 2 match TAG_DAY, TAG_HOUR and TAG_MINUTE. Labels take their color from
     * the first argument.
     */
    private fun addColumns(dateTextColor: Int, unitTextSize: Float) {
        for (i in this.unitLabels.indices) {
            val pickerView = PickerView(context)
            pickerView.tag = i
            pickerView.addOnScrollListener(this.scrollListener)
            addView(pickerView)
            val unitLabel = TextView(context)
            unitLabel.text = unitLabels[i]
            unitLabel.setTextColor(dateTextColor)
            unitLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitTextSize)
            addView(unitLabel)
        }
        // initColumns reads cellHeight, which is 0 until onMeasure runs, so adapter setup is
        // posted out of the constructor.
        post { initColumns(this) }
    }

    private fun getUnitLabel(resId: Int): String {
        return ContextUtils.getString(context, resId)
    }

    /**
     * Runs after the property initializers declared above it, so unitLabels, columnOffsets and
     * scrollListener already exist when addColumns uses them. Moving this block higher would leave
     * them uninitialized.
     */
    init {
        // A ViewGroup skips onDraw unless this is cleared, and the band would then not appear.
        setWillNotDraw(false)
        context.obtainStyledAttributes(
            attrs,
            R.styleable.TimePickerView
        ).let {
            dateTextColor = it.getColor(
                R.styleable.TimePickerView_tpv_DateTextColor, Color.BLACK
            )
            backgroundColor = it.getColor(R.styleable.TimePickerView_tpv_BackgroundColor, 0)
            lineColor = it.getColor(R.styleable.TimePickerView_tpv_LineColor, 0)
            unitMarginStart = it.getDimension(R.styleable.TimePickerView_tpv_UnitMarginStart, .0f)
                .toInt()
            // Defaults to 1dp in pixels.
            lineWidth = it.getDimension(
                R.styleable.TimePickerView_tpv_LineWidth,
                resources.displayMetrics.density
            )
            datePaddingStart = it.getDimension(
                R.styleable.TimePickerView_tpv_DatePaddingStart, .0f
            ).toInt()
            datePaddingEnd = it.getDimension(
                R.styleable.TimePickerView_tpv_DatePaddingEnd, .0f
            ).toInt()
            paddingTop = it.getDimension(R.styleable.TimePickerView_tpv_PaddingTop, .0f)
            val unitTextColor = it.getColor(
                R.styleable.TimePickerView_tpv_UnitTextColor, dateTextColor
            )
            // Defaults to 18dp in pixels, applied with COMPLEX_UNIT_PX.
            val unitTextSize = it.getDimension(
                R.styleable.TimePickerView_tpv_UnitTextSize,
                resources.displayMetrics.density * 18
            )
            it.recycle()
            // Calendars must exist before addColumns, whose posted setup scrolls each column to
            // mSelectedCalendar.
            initCalendars()
            addColumns(unitTextColor, unitTextSize)
        }
    }

    companion object {
        private const val TAG_DAY = 0
        private const val TAG_HOUR = 1
        private const val TAG_MINUTE = 2
        private const val MINUTE_MIN = 0
        private const val MINUTE_MAX = 59
        private const val HOUR_MIN = 0
        private const val HOUR_MAX = 23
        private const val DAY_COUNT = 30
        private const val SCROLL_DELAY_MS = 500L
        private const val MILLIS_PER_DAY = 24 * 60 * 60 * 1000L
        private const val FIRST_COLUMN_OFFSET = 0
        private const val SECOND_COLUMN_OFFSET = 164
        private const val THIRD_COLUMN_OFFSET = 243
        private const val VISIBLE_ROW_COUNT = 5

        private const val LOG_TAG = "TimePickerView"

        /**
         * Gives each picker column a fresh adapter built from the current cellHeight, the five
         * visible rows and the 30-day span, then scrolls it to the selection. Label children are
         * skipped.
         */
        private fun initColumns(view: TimePickerView) {
            view.forEachColumn { _: Int, child: View ->
                if (child is RecyclerView) {
                    child.adapter =
                        TimePickerAdapter(
                            view.cellHeight,
                            VISIBLE_ROW_COUNT,
                            DAY_COUNT,
                            view.dateTextColor
                        )
                    view.scrollToSelection(child)
                }
            }
        }

    }

    /**
     * Ignores the year: within the 31 dates from start to end, month and day of month already
     * identify a single date.
     */
    private fun isSameDay(c1: Calendar, c2: Calendar): Boolean {
        return getMonthOfYear(c1) == getMonthOfYear(c2) &&
                getDayOfMonth(c1) == getDayOfMonth(c2)
    }

    /**
     * Compares only the hour; callers check isSameDay first.
     */
    private fun isSameHour(c1: Calendar, c2: Calendar): Boolean {
        return getHourOfDay(c1) == getHourOfDay(c2)
    }

    private fun getHourOfDay(calendar: Calendar): Int {
        return calendar[Calendar.HOUR_OF_DAY]
    }

    private fun getDayOfMonth(calendar: Calendar): Int {
        return calendar[Calendar.DAY_OF_MONTH]
    }

    private fun getMonthOfYear(calendar: Calendar): Int {
        return calendar[Calendar.MONTH]
    }

    private fun getMinuteOfHour(calendar: Calendar): Int {
        return calendar[Calendar.MINUTE]
    }

    /**
     * Both copies are cut to midnight, and the millisecond gap is divided by a day and rounded. A
     * 25-hour daylight-saving day still counts as one (25/24 ≈ 1.04 rounds to 1). The result is
     * endDate minus startDate and is negative when endDate is earlier.
     */
    private fun daysBetween(startDate: Calendar, endDate: Calendar): Int {
        val copyStartCalendar = Calendar.getInstance()
        copyStartCalendar.time = startDate.time
        copyStartCalendar[Calendar.HOUR_OF_DAY] = 0
        copyStartCalendar[Calendar.MINUTE] = 0
        copyStartCalendar[Calendar.SECOND] = 0
        copyStartCalendar[Calendar.MILLISECOND] = 0
        val copyEndCalendar = Calendar.getInstance()
        copyEndCalendar.time = endDate.time
        copyEndCalendar[Calendar.HOUR_OF_DAY] = 0
        copyEndCalendar[Calendar.MINUTE] = 0
        val copyEndTime = CalendarUtils.setFieldsAndGetMillis(
            copyEndCalendar, Calendar.SECOND, 0, Calendar.MILLISECOND, 0
        )
        return Math.round((copyEndTime - copyStartCalendar.timeInMillis) / MILLIS_PER_DAY.toDouble()).toInt()
    }


    /**
     * Sets the minute adapter's range and returns its lowest minute, the value at position 0. With
     * start 10:16 and a selection on that day in hour 10, the range is 16..59 and 16 is returned.
     * In the end day's end hour it is 0..end minute; otherwise it is 0..59.
     */
    private fun computeMinuteOffset(adapter: TimePickerAdapter): Int {
        if (isSameDay(mSelectedCalendar, mStartCalendar)) {
            if (isSameHour(mSelectedCalendar, mStartCalendar)) {
                val minute = getMinuteOfHour(mStartCalendar)
                adapter.updateDayRange(IntRange(minute, MINUTE_MAX))
                return minute
            }
        }
        if (isSameDay(mSelectedCalendar, mEndCalendar)) {
            if (isSameHour(mSelectedCalendar, mEndCalendar)) {
                adapter.updateDayRange(IntRange(
                    MINUTE_MIN,
                    getMinuteOfHour(mEndCalendar)
                ))
                return MINUTE_MIN
            }
        }
        adapter.updateDayRange(IntRange(MINUTE_MIN, MINUTE_MAX))
        return MINUTE_MIN
    }

    /**
     * Hour counterpart of computeMinuteOffset. On the start day the range runs from the start hour
     * to 23 and the start hour is returned. On the end day it is 0 to the end hour; otherwise it
     * is 0..23, returning 0.
     */
    private fun computeHourOffset(adapter: TimePickerAdapter): Int {
        if (isSameDay(mSelectedCalendar, mStartCalendar)) {
            val hour = getHourOfDay(mStartCalendar)
            adapter.updateDayRange(IntRange(hour, HOUR_MAX))
            return getHourOfDay(mStartCalendar)
        }
        if (isSameDay(mSelectedCalendar, mEndCalendar)) {
            adapter.updateDayRange(IntRange(
                HOUR_MIN,
                getHourOfDay(mEndCalendar)
            ))
            return HOUR_MIN
        }
        adapter.updateDayRange(IntRange(HOUR_MIN, HOUR_MAX))
        return HOUR_MIN
    }

    private fun scrollToSelection(target: RecyclerView) {
        // Columns without a TimePickerAdapter are left unscrolled.
        val adapter = target.adapter as? TimePickerAdapter ?: return
        val position: Int
        when {
            target.tag == TAG_DAY -> {
                adapter.updateSelectedDate(mStartCalendar)
                // With the selection still equal to the start, this is 0.
                position = daysBetween(mSelectedCalendar, mStartCalendar)
            }
            target.tag == TAG_HOUR -> {
                val offset = computeHourOffset(adapter)
                // For example, hour 14 with an allowed range of 10..23 gives position 4.
                position = getHourOfDay(mSelectedCalendar) - offset
            }
            target.tag == TAG_MINUTE -> {
                val offset = computeMinuteOffset(adapter)
                position = getMinuteOfHour(mSelectedCalendar) - offset
            }
            else -> {
                val msg = "tag " + target.tag + " is not supported."
                DingtalkBaseTraceUtils.e(LOG_TAG, msg)
                // Unknown tags are logged and reported through Preconditions2.fail, and the column
                // is not scrolled.
                Preconditions2.fail(msg)
                return
            }
        }
        (target.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        // After SCROLL_DELAY_MS, the value actually centered after the jump is read back into
        // mSelectedCalendar.
        target.postDelayed({ updateSelectedCalendar(target) }, SCROLL_DELAY_MS)
    }

    // Reads the value in the centered row of the column and stores it in the selected calendar.
    private fun updateSelectedCalendar(target: RecyclerView): Boolean {
            val layoutManager = target.layoutManager as? LinearLayoutManager
            val view =
                layoutManager?.findFirstVisibleItemPosition()
            if (view != null) {
                // VISIBLE_ROW_COUNT / 2 is 2, so the row two below the first visible one is the
                // centered row under the band.
                val textView = target.findViewHolderForAdapterPosition(view + VISIBLE_ROW_COUNT / 2)
                    ?.itemView as? TextView
                // When that row has no bound TextView, the text falls back to "00", which parses
                // as 0.
                val additional = textView?.text?.toString() ?: "00"
                // The day column uses the first visible position, not the text. The date is reset
                // to the start day and that many days are added, so position 3 after a start on
                // the 28th of a 30-day month gives the 1st of the next month.
                if (target.tag == TAG_DAY) {
                    mSelectedCalendar[Calendar.YEAR] = mStartCalendar[Calendar.YEAR]
                    mSelectedCalendar[Calendar.MONTH] = mStartCalendar[Calendar.MONTH]
                    mSelectedCalendar[Calendar.DAY_OF_MONTH] = mStartCalendar[Calendar.DAY_OF_MONTH]
                    mSelectedCalendar.add(Calendar.DAY_OF_MONTH, view)
                    return true
                } else if (target.tag == TAG_HOUR) {
                    // Hour and minute text must parse as a plain integer; toInt() throws
                    // otherwise.
                    mSelectedCalendar[Calendar.HOUR_OF_DAY] = additional.toInt()
                    return true
                } else if (target.tag == TAG_MINUTE) {
                    mSelectedCalendar[Calendar.MINUTE] = additional.toInt()
                    return true
                }
            }
            // Reached only when there is no LinearLayoutManager or the tag is none of the three.
            return false
        }

}
