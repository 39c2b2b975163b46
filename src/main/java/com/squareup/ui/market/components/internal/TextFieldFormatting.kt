package com.squareup.ui.market.components.internal

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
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

/**
 * A scrubber that keeps only the characters [keep] accepts; the selection and composition move
 * with the characters kept before them.
 */
internal fun onlyChars(keep: (Char) -> Boolean): (TextFieldValue) -> TextFieldValue = { value ->
  val text = value.text
  // kept[i] is how many characters before offset i are kept.
  val kept = IntArray(text.length + 1)
  for (i in text.indices) kept[i + 1] = kept[i] + if (keep(text[i])) 1 else 0
  fun map(range: TextRange) = TextRange(kept[range.start], kept[range.end])
  TextFieldValue(
    annotatedString = AnnotatedString(text.filter(keep)),
    selection = map(value.selection),
    composition = value.composition?.let(::map),
  )
}
