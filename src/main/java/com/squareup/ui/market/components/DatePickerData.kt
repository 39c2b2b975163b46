package com.squareup.ui.market.components

import java.util.Date

/**
 * Defines a data class containing the parameters for building a [DatePicker].
 */
sealed interface DatePickerData {

  /** Data model used to render a single date picker. */
  data class Single(val highlightedDate: Date? = null) : DatePickerData

  /** Data model used to render a date range picker. */
  data class Range(
    val startDate: Date? = null,
    val endDate: Date? = null
  ) : DatePickerData
}
