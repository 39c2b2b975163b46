package com.squareup.ui.market.components

import java.util.Date

/** What a date select field shows: the [date] picked (null for none) and that date as text. */
public data class MarketDateSelectFieldData(
  val date: Date?,
  val formattedDate: String,
)
