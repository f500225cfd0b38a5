/*
 * Shows a centered popup with a scrollable month calendar for picking one day between 60 days
 * before today and today. Callers chain the public setters for the selected day, today, the marked
 * dates and the change callback before the popup is shown, because the day binder reads those
 * fields whenever it draws a cell. The binder styles each cell from selectDate, the allowed range
 * and markedDates. A tap goes through DayViewContainer to the private setSelectDate, which rebinds
 * the changed cells, reports the day as a Date and dismisses the popup. Month scrolling, by swipe
 * or by the arrow buttons, refreshes the header through updateTitle.
 */
package com.braradex.app.message.popup

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.braradex.app.device.R
import com.braradex.app.device.databinding.LayoutCalendarDayBinding
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.atStartOfMonth
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.nextMonth
import com.kizitonwose.calendar.core.previousMonth
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.ViewContainer
import com.lxj.xpopup.core.CenterPopupView
import com.michalsvec.singlerowcalendar.utils.DateUtils
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.temporal.WeekFields
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarPopup(
    activity: Context
) : CenterPopupView(activity) {

    private var today: LocalDate = LocalDate.now()
    /**
     * Starts on today and is replaced by the public setSelectDate or by a valid tap; the binder
     * highlights whichever cell equals it.
     */
    private var selectDate = today
    // Oldest selectable day
    private val minDay = today.minusDays(60)
    /**
     * Both bounds are set in onCreate and clamp the arrow buttons, so neither button may be used
     * before onCreate runs.
     */
    private lateinit var startMonth: YearMonth
    private lateinit var endMonth: YearMonth
    /**
     * Optional; if it is never set, taps still select and dismiss but report nothing.
     */
    private var onDateChange: ((Date) -> Unit)? = null
    private lateinit var yearTv: TextView
    private lateinit var monthTv: TextView
    private lateinit var monthCalendarView: CalendarView
    private lateinit var btnNext: View
    private lateinit var btnPrev: View

    override fun getImplLayoutId(): Int {
        return R.layout.layout_calendar_pop_up
    }

    private val tag = "CalendarPopup"

    override fun onCreate() {
        super.onCreate()
        yearTv = findViewById(R.id.tv_year)
        monthTv = findViewById(R.id.tv_month)
        monthCalendarView = findViewById(R.id.exOneCalendar)

        val dayNames = context.resources.getStringArray(R.array.day_of_week)
        // This must be the same first day the calendar grid uses, or the header labels would sit
        // over the wrong columns.
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        // Sunday-first locales use the names as they stand; every other first day gets the names
        // rotated to start on that day. The grid columns come from daysOfWeek().first() below and
        // must line up with these labels.
        if (firstDayOfWeek == DayOfWeek.SUNDAY) {
            (findViewById<View>(R.id.exWeek) as? LinearLayout)?.children?.map { it as TextView }?.forEachIndexed { index, textView ->
                textView.text = dayNames[index]
            }
        } else {
            // The names start with Sunday; rotate them to start on the locale's first day
            val offset = firstDayOfWeek.value % 7
            // Monday has value 1, so offset 1 moves Sunday to the end; Saturday has value 6 and
            // gives Sat, Sun, Mon to Fri.
            val daysOfWeek = dayNames.drop(offset) + dayNames.take(offset)
            (findViewById<View>(R.id.exWeek) as? LinearLayout)?.children?.map { it as TextView }?.forEachIndexed { index, textView ->
                textView.text = daysOfWeek[index]
            }
        }

        monthCalendarView.dayBinder = object : MonthDayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view)
            override fun bind(container: DayViewContainer, data: CalendarDay) {
                container.day = data
                val date = data.date
                container.textView.text = data.date.dayOfMonth.toString()
                // Leading and trailing days from neighbouring months are always greyed and never
                // show the selection style.
                if (data.position == DayPosition.MonthDate) {
                    when {
                        // The selection check comes first, so the selected day keeps its highlight
                        // even when it lies outside the allowed range.
                        selectDate == data.date -> {
                            container.textView.setBackgroundResource(R.drawable.bg_calendar_selected)
                            container.textView.setTextColor(ContextCompat.getColor(context, com.braradex.core.ui.R.color.white))
                        }
                        minDay.isAfter(date) || date.isAfter(today) ->
                        {
                            container.textView.background = null
                            container.textView.setTextColor(ContextCompat.getColor(context, com.braradex.core.ui.R.color.black30))
                        }
                        else -> {
                            container.textView.background = null
                            container.textView.setTextColor(ContextCompat.getColor(context, com.braradex.core.ui.R.color.black90))
                        }
                    }
                } else {
                    container.textView.background = null
                    container.textView.setTextColor(ContextCompat.getColor(context, com.braradex.core.ui.R.color.black30))
                }
                // Only in-month cells show the dot, so a marked date is not shown twice when it
                // also appears as a neighbouring-month cell.
                if (markedDates.contains(date) && data.position == DayPosition.MonthDate) {
                    container.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_point_mark)
                } else {
                    container.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
        endMonth = YearMonth.now()
        // With today on March 15, minDay is January 14, so the calendar spans January to March.
        startMonth = YearMonth.of(
            minDay.year, minDay.month
        )
        LogUtils.d(
            tag,
            "startMonth: $startMonth, endMonth: $endMonth  first: ${daysOfWeek().first()} firstDayOfWeek:$firstDayOfWeek getDefault:${Locale.getDefault()}"
        )
        // daysOfWeek().first() follows the default locale, which matches the label rotation above.
        monthCalendarView.setup(startMonth, endMonth, daysOfWeek().first())
        monthCalendarView.scrollToDate(selectDate)
        // The listener fires after each settled scroll, including the arrow-button scrolls, which
        // keeps the header and button alpha current.
        monthCalendarView.monthScrollListener = {
            updateTitle()
        }
        btnNext = findViewById(R.id.btn_next)
        btnNext.setOnClickListener {
            val firstVisibleMonth = monthCalendarView.findFirstVisibleMonth()
            firstVisibleMonth?.yearMonth?.nextMonth?.let {
                // Months past the last one are ignored, so a tap on the last page does nothing.
                if (it <= endMonth) {
                    monthCalendarView.scrollToMonth(it)
                }
            }
        }
        btnPrev = findViewById(R.id.btn_prev)
        btnPrev.setOnClickListener {
            val firstVisibleMonth = monthCalendarView.findFirstVisibleMonth()
            firstVisibleMonth?.yearMonth?.previousMonth?.let {
                if (it >= startMonth) {
                    monthCalendarView.scrollToMonth(it)
                }
            }
        }
    }

    private fun updateTitle() {
        // The buttons are dimmed to 0.4 at either end of the range; the check compares month
        // numbers only, which is enough here because the range spans at most three months.
        monthCalendarView.findFirstVisibleMonth()?.yearMonth?.let { currentMonth ->
            btnPrev.alpha =
                if (currentMonth.monthValue == startMonth.monthValue) 0.4f else 1f
            btnNext.alpha =
                if (currentMonth.monthValue == endMonth.monthValue) 0.4f else 1f
            // The first day of the month at local midnight is converted to a Date because the
            // formatters below take Date.
            val date = Date.from(
                currentMonth
                    .atStartOfMonth()
                    .atStartOfDay(ZoneId.systemDefault())
                    .toInstant())
            val yearFormat = SimpleDateFormat(context.getString(R.string.format_year), Locale.getDefault())
            yearTv.text = yearFormat.format(date)
            monthTv.text = DateUtils.getMonth3LettersName(date)
        }
    }

    fun setSelectDate(date: Date): CalendarPopup {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar.MONTH is zero-based, hence the plus one; the time of day is dropped.
        selectDate = LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
        return this
    }

    fun onDateChange(change: (Date) -> Unit): CalendarPopup {
        onDateChange = change
        return this
    }

    fun setToday(today: Date): CalendarPopup {
        val calendar = Calendar.getInstance()
        calendar.time = today

        // This moves the upper limit of selectable days and the greyed styling, but minDay keeps
        // the value it got at construction.
        this.today = LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
        return this
    }

    private fun setSelectDate(day: CalendarDay) {
        val date= day.date
        // Taps outside the range are ignored and the popup stays open.
        if (minDay.isAfter(date)||date.isAfter(today)) {
            return
        }
        // Both the old and the new cell are rebound so that the highlight moves; tapping the day
        // that is already selected skips the callback.
        if (!selectDate.isEqual(date)) {
            monthCalendarView.notifyDateChanged(selectDate)
            selectDate = day.date
            monthCalendarView.notifyDateChanged(day.date)
            // A neighbouring-month cell belongs to another page, so the calendar scrolls there to
            // show the new selection.
            if (day.position != DayPosition.MonthDate) {
                monthCalendarView.scrollToDate(day.date)
            }
            val currentDate = date.atStartOfDay(ZoneId.systemDefault())
            onDateChange?.invoke(Date.from(currentDate.toInstant()))
        }
        // Reached for any in-range tap, even one on the day that is already selected.
        dismiss()
    }

    private var markedDates: Set<LocalDate> = emptySet()

    fun setMarkedDates(dates: List<String>) : CalendarPopup {
        // Strings are parsed as ISO dates such as 2024-03-05; unparsable entries are dropped and
        // duplicates collapse in the set. No rebind is triggered, so this affects only cells drawn
        // afterwards.
        markedDates = dates.mapNotNull {
            try {
                LocalDate.parse(it)
            } catch (e: Exception) {
                null
            }
        }.toSet()
        LogUtils.d(tag, "setMarkedDates dates: $markedDates")
        return this
    }

    override fun getPopupWidth(): Int {
        // Leaves 32dp in total between the popup and the screen edges.
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32f)
    }

    inner class DayViewContainer(view: View) : ViewContainer(view) {
        val textView: AppCompatTextView
        /**
         * Set by the binder on every bind before the cell can be tapped, so the click handler
         * always sees the day now shown.
         */
        lateinit var day: CalendarDay

        init {
            val binding = LayoutCalendarDayBinding.bind(view)
            textView = binding.calendarDayText
            view.setOnClickListener {
                setSelectDate(day)
            }
        }
    }

}
