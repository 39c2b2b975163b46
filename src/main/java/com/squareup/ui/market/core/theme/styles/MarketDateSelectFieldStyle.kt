package com.squareup.ui.market.core.theme.styles

/** Style of a date select field: the field it shows the date in and the picker it opens. */
public data class MarketDateSelectFieldStyle(
  val selectFieldStyle: MarketFieldStyle,
  val datePickerStyle: MarketDatePickerStyle,
)
