/*
 * Draws a month grid of days in Compose and lets the user pick one date or a date range. The
 * public MarketDatePicker keeps one CalendarContextWrapper for its whole lifetime, and it builds a
 * fresh selection view state from data on every recomposition. DatePicker lays out a navigation
 * header above a 7×7 grid. CalendarGrid fills that grid with the days from buildCalendar and
 * styles each cell from the view state. Tapping a day only hands the updated DatePickerData to
 * onDateSelected, so the caller has to pass it back as data before the new selection appears. The
 * header arrows move the wrapper's calendar, then refresh a remembered month label so the grid
 * recomposes.
 */
package com.squareup.ui.market.components

import android.icu.util.Calendar
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.internal.GridScaffold
import com.squareup.ui.market.components.internal.GridScaffoldScope
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.DatePickerGridItemStyle
import com.squareup.ui.market.core.theme.styles.MarketDatePickerStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.modifiers.background
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.theme.marketStylesheet
import java.util.Date
import java.util.Locale

/**
 * [MarketDatePicker] draws a date picker widget for selecting a single date or a date range.
 *
 * @param data A [DatePickerData.Single] or [DatePickerData.Range] for selecting a single date or
 *   date range, respectively.
 * @param calendar An [android.icu.util.Calendar] used to compute the displayed calendar.
 * @param enabled Shows this [MarketDatePicker] in an active or disabled state.
 * @param onDateSelected Called with the updated [DatePickerData] after the end user selects a
 *   date.
 * @param selectableInterval A [SelectableInterval] data structure for restricting the range of
 *   selectable dates in the calendar.
 * @param locale A [Locale] instance for calculating calendar and week day positions.
 * @param style A [MarketDatePickerStyle] used to style this [MarketDatePicker].
 */
@Composable
fun <T : DatePickerData> MarketDatePicker(
  data: T,
  modifier: Modifier = Modifier,
  calendar: Calendar = Calendar.getInstance(),
  enabled: Boolean = true,
  onDateSelected: (T) -> Unit = {},
  selectableInterval: SelectableInterval? = null,
  locale: Locale = currentLocale(),
  style: MarketDatePickerStyle = MarketContext.marketStylesheet().datePickerStyle
) {

  // The month shown first is the single highlighted date or the start of the range; it is read
  // only when the wrapper below is first created.
  val initialDate = when (data) {
    is DatePickerData.Single -> data.highlightedDate
    is DatePickerData.Range -> data.startDate
  }

  // remember has no keys, so the wrapper keeps the first initialDate, locale and calendar; later
  // changes to those arguments do not rebuild it.
  val calendarContextWrapper = remember {
    mutableStateOf(
        CalendarContextWrapper(
            calendarDate = initialDate,
            locale = locale,
            calendar = calendar
        )
    )
  }

  // Rebuilt on each recomposition from the current data, so the selection shown always follows
  // what the caller passes in, not earlier taps.
  val selectViewState = when (data) {
    is DatePickerData.Single -> SingleSelectViewState(
        calendar = calendarContextWrapper.value.calendar,
        interval = selectableInterval,
        selectedDate = data.highlightedDate
    )
    is DatePickerData.Range -> RangeSelectViewState(
        calendar = calendarContextWrapper.value.calendar,
        begin = data.startDate,
        end = data.endDate,
        interval = selectableInterval
    )
  }

  DatePicker(
      wrapper = calendarContextWrapper.value,
      state = selectViewState,
      style = style,
      enabled = enabled,
      onDateSelected = onDateSelected,
      modifier = modifier
  )
}

/**
 * Kept for older callers; it only wraps highlightedDate in DatePickerData.Single and delegates.
 */
@Composable
@Deprecated(
    message = "This composable function is deprecated, please use the overload with a DatePickerData parameter",
    replaceWith = ReplaceWith(
        expression = "MarketDatePicker(" +
            "modifier = modifier," +
            "calendar = calendar," +
            "enabled = enabled," +
            "data=DatePickerData.Single(highlightedDate)," +
            "onDateSelected = onDateSelected," +
            "locale = locale," +
            "style = style" +
            ")",
        imports = ["androidx.compose.ui.platform.LocalContext",
          "com.squareup.ui.market.core.theme.MarketContext"]
    )
)
fun MarketDatePicker(
  modifier: Modifier = Modifier,
  calendar: Calendar = Calendar.getInstance(),
  enabled: Boolean = true,
  highlightedDate: Date = Date(),
  onDateSelected: (DatePickerData.Single) -> Unit = {},
  locale: Locale = currentLocale(),
  style: MarketDatePickerStyle = MarketContext.marketStylesheet().datePickerStyle
) = MarketDatePicker(
    data = DatePickerData.Single(highlightedDate),
    modifier = modifier,
    calendar = calendar,
    enabled = enabled,
    onDateSelected = onDateSelected,
    locale = locale,
    style = style
)

/**
 * Holds the displayed month label as remembered state, so navigating triggers recomposition even
 * though the wrapper itself is not reassigned.
 */
@Composable
private fun <T : DatePickerData> DatePicker(
  modifier: Modifier = Modifier,
  wrapper: CalendarContextWrapper,
  state: ViewState<out DatePickerData>,
  style: MarketDatePickerStyle,
  enabled: Boolean,
  onDateSelected: (T) -> Unit = {}
) {
  val displayedMonthYear = remember { mutableStateOf(wrapper.yearMonth()) }

  Column(
      modifier = modifier
          .width(IntrinsicSize.Max)
          .defaultMinSize(minWidth = style.minDatePickerWidth.toComposeDp()),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
  ) {
    // The calendar must be moved before yearMonth() is read, or the label would show the month
    // before the move.
    CalendarHeader(displayedMonthYear.value, enabled, { scrollBy ->
      wrapper.traverseCalendarBy(scrollBy)
      displayedMonthYear.value = wrapper.yearMonth()
    }, style)
    // Row 0 holds weekday names and rows 1–6 hold days: a 31-day month that starts in the last
    // column uses 1 + 7×4 + 2 days across six rows, which is the most any month needs.
    GridScaffold(
        columns = 7,
        rows = 7,
        modifier = Modifier
            .fillMaxWidth()
    ) {
      DaysOfTheWeekHeader(this, style, wrapper)
      // The cast is unchecked and relies on state having been built from the same data type as
      // onDateSelected expects.
      CalendarGrid(this, wrapper, enabled, state as ViewState<T>, style, onDateSelected)
    }
  }
}

@Composable
private fun <T : DatePickerData> CalendarGrid(
  scope: GridScaffoldScope,
  wrapper: CalendarContextWrapper,
  enabled: Boolean,
  state: ViewState<T>,
  style: MarketDatePickerStyle,
  onDateSelected: (T) -> Unit = {}
) {
  // Only days of the displayed month are produced, so cells before day 1 and after the last day
  // stay empty.
  val calendarDays = buildCalendar(wrapper)
  // Starts at 1 because row 0 belongs to the weekday header.
  var row = 1
  for (calendarDay in calendarDays) {
    // The column is the weekday's position in the locale's week order, so the same date can shift
    // columns between locales.
    val column = wrapper.orderedDaysOfTheWeek.indexOf(calendarDay.dayOfWeek)
    val gridItemLabel = wrapper.numberFormatter.format(calendarDay.dayOfMonth)
    val isEnabled = state.isSelectable(calendarDay.date)
    // Range states get range styling; every other state is treated as a single selection.
    val gridItemStyle = when (state) {
      is RangeSelectViewState -> gridItemStyleForRange(
          style,
          calendarDay.date,
          isEnabled,
          state,
          state.today
      )
      else -> gridItemStyleForSingle(
          style, calendarDay.date, isEnabled, state.today, state as SingleSelectViewState
      )
    }
    // remember is called inside the loop, so each interaction source is tied to its day's position
    // in the iteration.
    val interactionSource = remember { MutableInteractionSource() }
    val visualIndicationState = interactionSource.rememberVisualIndicationState(
        enabled = enabled
    )
    // A cell reacts to taps only when the whole picker is enabled and the date is selectable,
    // while the press indication follows only the picker flag.
    val enableClickable = enabled && isEnabled
    val indication = LocalIndication.current
    val gridItemModifier =
      scope
          .cell(
              modifier = Modifier.clickable(
                  interactionSource = interactionSource,
                  indication = indication,
                  enabled = enableClickable,
                  role = Role.Button,
                  onClick = {
                    val updatedState = state.updateWith(calendarDay.date)
                    onDateSelected(updatedState)
                  }
              ),
              row = row,
              column = column
          )
          .defaultMinSize(
              minWidth = style.minGridItemHeight.toComposeDp(),
              minHeight = style.minGridItemHeight.toComposeDp()
          )
          .fillMaxWidth(1f)
          .height(style.gridItemHeight.toComposeDp())
          .width(style.gridItemWidth.toComposeDp())
          .background(
              rectangleStyle = gridItemStyle.rectangleStyle,
              state = visualIndicationState,
          )
    Box(
        modifier = gridItemModifier
    ) {
      MarketLabel(
          text = gridItemLabel,
          modifier = Modifier
              .align(Alignment.Center)
              .semantics(
                  mergeDescendants = false
              ) {
                // TalkBack reads the full formatted date in place of the bare day number shown on
                // screen.
                text = AnnotatedString(wrapper.formatForTalkback(calendarDay.date))
              },
          style = gridItemStyle.labelStyle
      )
    }
    // Start a new row after the last day of the week.
    if (column == wrapper.orderedDaysOfTheWeek.size - 1) {
      // A week ends in the last column, so the next day starts on the following row.
      row += 1
    }
  }
}

/**
 * The rules are checked in order, so a disabled date keeps the disabled style even when it is
 * selected or is today; after that, selection wins over plain days, and today gets its own variant
 * in each case.
 */
private fun gridItemStyleForSingle(
  style: MarketDatePickerStyle,
  calendarDate: Date,
  enabled: Boolean,
  today: Date,
  singleSelectState: SingleSelectViewState
): DatePickerGridItemStyle {
  return when {
    !enabled -> style.disabledDateGridItemStyle
    // Date equality compares exact milliseconds, so the selected date and the calendar day match
    // only if their times of day are equal too.
    calendarDate == singleSelectState.selectedDate -> when (calendarDate) {
      today -> style.currentDateSelectedGridItemStyle
      else -> style.selectedDateGridItemStyle
    }
    else -> when (calendarDate) {
      today -> style.currentDateGridItemStyle
      else -> style.unselectedDateGridItemStyle
    }
  }
}

/**
 * The disabled style wins first. Dates strictly between begin and end get range styles, and the
 * two endpoints get selected styles. With begin on the 3rd and end on the 6th, the 4th and 5th are
 * in range and the 3rd and 6th are selected; while end is null, only begin is marked.
 */
private fun gridItemStyleForRange(
  style: MarketDatePickerStyle,
  calendarDate: Date,
  enabled: Boolean,
  rangeType: RangeSelectViewState,
  today: Date
): DatePickerGridItemStyle {
  return when {
    !enabled -> style.disabledDateGridItemStyle
    (rangeType.end != null &&
        calendarDate.before(rangeType.end) &&
        calendarDate.after(rangeType.begin)) -> when (calendarDate) {
      today -> style.rangeCurrentDatePickerGridItemStyle
      else -> style.rangeDateGridItemStyle
    }
    // Endpoints are tested after the in-between case, but before()/after() are strict, so an
    // endpoint never lands in the range branch.
    calendarDate == rangeType.begin || calendarDate == rangeType.end -> when (calendarDate) {
      today -> style.currentDateSelectedGridItemStyle
      else -> style.selectedDateGridItemStyle
    }
    else -> when (calendarDate) {
      today -> style.currentDateGridItemStyle
      else -> style.unselectedDateGridItemStyle
    }
  }
}

/**
 * The whole row is marked as a heading for accessibility. The month label sits at the start, and
 * wrapContentWidth(End) pushes the buttons to the far edge.
 */
@Composable
private fun CalendarHeader(
  displayedDate: String,
  enabled: Boolean,
  onNavigate: (scrollBy: Int) -> Unit,
  style: MarketDatePickerStyle
) {
  Row(
      modifier = Modifier
          .fillMaxWidth()
          .padding(vertical = style.headerVerticalPadding.toComposeDp())
          .semantics(mergeDescendants = false) {
            heading()
          }
  ) {
    MarketLabel(
        text = displayedDate,
        modifier = Modifier.align(Alignment.CenterVertically),
        style = style.headerTextStyle
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.CenterVertically)
            .wrapContentWidth(Alignment.End),
        horizontalArrangement = Arrangement.spacedBy(style.buttonSpacing.toComposeDp())
    ) {
      NavigationButtons(
          enabled = enabled,
          onNavigate = onNavigate
      )
    }
  }
}

/**
 * Steps are −1 and +1 month. Both buttons are disabled only with the picker, and
 * selectableInterval does not limit navigation.
 */
@Composable
private fun NavigationButtons(
  enabled: Boolean,
  onNavigate: (scrollBy: Int) -> Unit
) {
  MarketIconButton(
      onClick = { onNavigate(-1) },
      contentDescription = stringResource(R.string.market_date_picker_previous_month),
      enabled = enabled,
      painter = { previousMonthIcon() }
  )
  MarketIconButton(
      onClick = { onNavigate(1) },
      contentDescription = stringResource(R.string.market_date_picker_next_month),
      enabled = enabled,
      painter = { nextMonthIcon() }
  )
}

/**
 * Fills row 0 in locale week order; each cell shows the first two characters of the weekday name
 * (e.g. "Monday" becomes "Mo") and exposes the full name to TalkBack.
 */
@Composable
private fun DaysOfTheWeekHeader(
  scope: GridScaffoldScope,
  style: MarketDatePickerStyle,
  wrapper: CalendarContextWrapper,
) {
  for ((index, col) in wrapper.orderedDaysOfTheWeek.withIndex()) {
    // daysOfTheWeek is looked up by the weekday value itself, while index gives the grid column.
    val weekdayName = wrapper.daysOfTheWeek[col]
    val abbreviationLabel = weekdayName.take(2)
    val gridItemModifier = scope
        .cell(
            modifier = Modifier,
            row = 0,
            column = index
        )
    MarketLabel(
        text = abbreviationLabel,
        modifier = gridItemModifier
            .semantics(mergeDescendants = false) {
              text = AnnotatedString(weekdayName)
            },
        style = style.weekdayTextStyle
    )
  }
}

/**
 * Works on a clone so the wrapper's calendar keeps its own day. getActualMaximum gives the real
 * month length, e.g. 29 for February in a leap year. Only DAY_OF_MONTH is changed, so every Day
 * keeps the calendar's time of day.
 */
private fun buildCalendar(
  contextWrapper: CalendarContextWrapper
): Array<Day> {
  val daysOfTheMonth = contextWrapper.calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
  val tempCalendar = contextWrapper.calendar.clone() as Calendar
  return (1..daysOfTheMonth).map { day ->
    tempCalendar.apply { set(Calendar.DAY_OF_MONTH, day) }
    Day(
        dayOfWeek = tempCalendar[Calendar.DAY_OF_WEEK],
        dayOfMonth = day,
        date = tempCalendar.time
    )
  }.toTypedArray()
}

/**
 * Returns the locale of the [LocalContext] current view hierarchy.
 *
 * @return A [Locale] instance for the currently rendered component's view hierarchy.
 * */
@Composable
internal fun currentLocale(): Locale = LocalContext.current.resources.configuration.locales[0]

/**
 * Uses a clone of calendar so its time zone decides where midnight falls, without changing the
 * caller's calendar; e.g. 14:35:12.250 becomes 00:00:00.000 on the same day.
 */
internal fun Date.clearTime(calendar: Calendar): Date {
  val tempCal = calendar.clone() as Calendar
  return tempCal.apply {
    time = this@clearTime
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
  }.time
}

/**
 * Shows enabled and disabled pickers side by side for three months. One shared calendar is changed
 * through apply before each call.
 */
@Composable
fun MarketDatePickerPreview() {
  val date = Date()
  val calendar = Calendar.getInstance()
  PreviewMarketThemes {
    Box(modifier = Modifier.padding(20.dp)) {
      Row {
        // Calendar months count from zero, so 2, 3 and 11 are March, April and December.
        MarketDatePicker(
            calendar = calendar.apply { set(Calendar.MONTH, 2) },
            data = DatePickerData.Single(date)
        )
        Spacer(modifier = Modifier.size(20.dp))
        MarketDatePicker(
            calendar = calendar.apply { set(Calendar.MONTH, 2) },
            data = DatePickerData.Single(date),
            enabled = false
        )
      }
      Row {
        // With no data argument, this call resolves to the deprecated overload, which highlights
        // today's Date().
        MarketDatePicker(calendar = calendar.apply { set(Calendar.MONTH, 3) })
        Spacer(modifier = Modifier.size(20.dp))
        MarketDatePicker(
            calendar = calendar.apply { set(Calendar.MONTH, 3) },
            enabled = false
        )
      }
      Row {
        MarketDatePicker(calendar = calendar.apply { set(Calendar.MONTH, 11) })
        Spacer(modifier = Modifier.size(20.dp))
        MarketDatePicker(
            calendar = calendar.apply { set(Calendar.MONTH, 11) },
            enabled = false
        )
      }
    }
  }
}
