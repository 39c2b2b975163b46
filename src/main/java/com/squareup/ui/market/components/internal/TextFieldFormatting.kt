package com.squareup.ui.market.components.internal

import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.core.text.formatters.MarketTextFormatter
import com.squareup.ui.market.text.format

/**
 * The change callback a field gives its text field: with no formatter, [onValueChange] itself;
 * else each edit of [currentValue] passes through this formatter first.
 */
internal fun MarketTextFormatter?.mapToOnValueChangeWithOptionalFormatting(
  currentValue: TextFieldValue,
  onValueChange: (TextFieldValue) -> Unit,
): (TextFieldValue) -> Unit {
  val formatter = this ?: return onValueChange
  return { updated -> onValueChange(formatter.format(currentValue, updated)) }
}
