package com.squareup.ui.market.components

import android.icu.text.DateFormat
import android.icu.text.DateFormatSymbols
import android.icu.text.NumberFormat
import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.graphics.painter
import com.squareup.ui.market.icons.MarketIcon
import com.squareup.ui.market.icons.MarketIcons
import java.util.Date
import java.util.Locale

/** The dates a picker lets be picked: from [start] to [end], both included; an open end has no bound. */
public data class SelectableInterval(
  val start: Date? = null,
  val end: Date? = null,
) {
  public operator fun contains(date: Date): Boolean =
    (start == null || !date.before(start)) && (end == null || !date.after(end))
}

/** One day of the month the picker shows. */
internal data class Day(
  val dayOfWeek: Int,
  val dayOfMonth: Int,
  val date: Date,
)

/**
 * The month a picker shows, in [locale]: [calendar] (a copy of the caller's, at midnight) is moved
 * month by month as the buyer pages, and gives the names and order of the week's days.
 */
internal class CalendarContextWrapper(
  calendarDate: Date?,
  private val locale: Locale,
  calendar: Calendar,
) {
  private val shownCalendar: Calendar = (calendar.clone() as Calendar).apply {
    if (calendarDate != null) time = calendarDate
    time = time.clearTime(this)
  }

  /** Counts the moves, so what reads [calendar] while composing is composed again after one. */
  private var moves by mutableIntStateOf(0)

  val calendar: Calendar
    get() {
      moves
      return shownCalendar
    }

  /** The days of the week (Calendar.SUNDAY...), starting at the locale's first one. */
  val orderedDaysOfTheWeek: List<Int> =
    (0 until 7).map { (calendar.firstDayOfWeek - 1 + it) % 7 + 1 }

  /** The names of the days of the week, by their Calendar value (index 0 unused). */
  val daysOfTheWeek: Array<String> = DateFormatSymbols.getInstance(locale).weekdays

  val numberFormatter: NumberFormat = NumberFormat.getIntegerInstance(locale)

  private val talkbackFormat = DateFormat.getDateInstance(DateFormat.FULL, locale)
  private val yearMonthFormat = SimpleDateFormat(
    android.text.format.DateFormat.getBestDateTimePattern(locale, "MMMMyyyy"), locale
  )

  /** The month shown, as the header reads it (e.g. "March 2024"). */
  fun yearMonth(): String {
    yearMonthFormat.timeZone = calendar.timeZone
    return yearMonthFormat.format(calendar.time)
  }

  /** Moves the month shown by [months] (back when negative), to its first day. */
  fun traverseCalendarBy(months: Int) {
    shownCalendar.set(Calendar.DAY_OF_MONTH, 1)
    shownCalendar.add(Calendar.MONTH, months)
    moves++
  }

  fun formatForTalkback(date: Date): String {
    talkbackFormat.timeZone = calendar.timeZone
    return talkbackFormat.format(date)
  }
}

/** What a picker has selected, which days may be picked, and what picking a day selects. */
internal sealed class ViewState<T : DatePickerData>(
  calendar: Calendar,
  private val interval: SelectableInterval?,
) {
  protected val calendar: Calendar = calendar.clone() as Calendar

  /** Today, at midnight of the picker's calendar. */
  val today: Date = Date().clearTime(calendar)

  fun isSelectable(date: Date): Boolean = interval == null || date in interval

  /** The data to hand the caller when [date] is picked. */
  abstract fun updateWith(date: Date): T
}

/** One date selected; picking a day selects it instead. */
internal class SingleSelectViewState(
  calendar: Calendar,
  interval: SelectableInterval?,
  selectedDate: Date?,
) : ViewState<DatePickerData.Single>(calendar, interval) {
  val selectedDate: Date? = selectedDate?.clearTime(calendar)

  override fun updateWith(date: Date): DatePickerData.Single = DatePickerData.Single(date)
}

/**
 * A range from [begin] to [end]. The first pick starts a range; the second ends it (the two
 * swapped if the second comes first); a pick on a complete range starts a new one.
 */
internal class RangeSelectViewState(
  calendar: Calendar,
  begin: Date?,
  end: Date?,
  interval: SelectableInterval?,
) : ViewState<DatePickerData.Range>(calendar, interval) {
  val begin: Date? = begin?.clearTime(calendar)
  val end: Date? = end?.clearTime(calendar)

  override fun updateWith(date: Date): DatePickerData.Range = when {
    begin == null || end != null -> DatePickerData.Range(startDate = date, endDate = null)
    date.before(begin) -> DatePickerData.Range(startDate = date, endDate = begin)
    else -> DatePickerData.Range(startDate = begin, endDate = date)
  }
}

private val chevronStart = MarketIcon("chevronStart", "M16 5.4L9.4 12L16 18.6L14.6 20L6.6 12L14.6 4Z")

@Composable
internal fun previousMonthIcon(): Painter = chevronStart.painter()

@Composable
internal fun nextMonthIcon(): Painter = MarketIcons.chevronEnd.painter()
