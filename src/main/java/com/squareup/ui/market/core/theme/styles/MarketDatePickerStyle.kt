package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.model.resources.DimenModel

/** How one day of the picker's grid is drawn: its background and its number. */
public data class DatePickerGridItemStyle(
  val rectangleStyle: RectangleStyle,
  val labelStyle: MarketLabelStyle,
)

/** Style of a date picker: its header, weekday row and the days of the grid in each of their states. */
public data class MarketDatePickerStyle(
  val minDatePickerWidth: DimenModel,
  val headerVerticalPadding: DimenModel,
  val headerTextStyle: MarketLabelStyle,
  val buttonSpacing: DimenModel,
  val weekdayTextStyle: MarketLabelStyle,
  val minGridItemHeight: DimenModel,
  val gridItemHeight: DimenModel,
  val gridItemWidth: DimenModel,
  val unselectedDateGridItemStyle: DatePickerGridItemStyle,
  val currentDateGridItemStyle: DatePickerGridItemStyle,
  val selectedDateGridItemStyle: DatePickerGridItemStyle,
  val currentDateSelectedGridItemStyle: DatePickerGridItemStyle,
  val rangeDateGridItemStyle: DatePickerGridItemStyle,
  val rangeCurrentDatePickerGridItemStyle: DatePickerGridItemStyle,
  val disabledDateGridItemStyle: DatePickerGridItemStyle,
)
