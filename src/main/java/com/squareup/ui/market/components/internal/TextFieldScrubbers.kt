package com.squareup.ui.market.components.internal

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import java.util.Locale

/** A step that an edit of a field passes through before the field takes it. */
internal typealias Scrubber = (TextFieldValue) -> TextFieldValue

/** This step, then [next]. */
internal operator fun ((TextFieldValue) -> TextFieldValue).plus(next: (TextFieldValue) -> TextFieldValue): Scrubber =
  { next(this(it)) }

/** Keeps only digits. */
internal val onlyDigits: Scrubber = onlyChars { it.isDigit() }

/** An edit longer than [maxLength] is refused: the field keeps [original]. */
internal fun blockingMaxLength(original: TextFieldValue, maxLength: Int): Scrubber =
  { if (it.text.length > maxLength) original else it }

/** Text past [maxLength] is cut off. */
internal fun truncatingMaxLength(maxLength: Int): Scrubber = { value ->
  if (value.text.length <= maxLength) value else TextFieldValue(
    text = value.text.take(maxLength),
    selection = TextRange(value.selection.start.coerceAtMost(maxLength), value.selection.end.coerceAtMost(maxLength)),
  )
}

/** Upper case letters of [locale]; where that changes the length, the cursor goes to the end. */
internal fun capitalize(locale: Locale): Scrubber = { value ->
  val upper = value.text.uppercase(locale)
  when {
    upper == value.text -> value
    upper.length == value.text.length -> value.copy(text = upper)
    else -> TextFieldValue(upper, TextRange(upper.length))
  }
}

/**
 * The change callback of a field that holds [original]: each edit passes through [scrub], and
 * [onValueChange] is called unless the result is [original] itself (an edit that was refused).
 */
internal fun guardedOnValueChange(
  original: TextFieldValue,
  scrub: Scrubber,
  onValueChange: (TextFieldValue) -> Unit,
): (TextFieldValue) -> Unit = { newValue ->
  val scrubbed = scrub(newValue)
  if (scrubbed != original) onValueChange(scrubbed)
}

/**
 * Whether the field of this source has been focused at some time; [initial] counts a field that
 * starts filled in as already visited.
 */
@Composable
internal fun InteractionSource.collectHasBeenFocusedAsState(initial: Boolean): State<Boolean> {
  val hasBeenFocused = remember { mutableStateOf(initial) }
  LaunchedEffect(this) {
    interactions.collect { if (it is FocusInteraction.Focus) hasBeenFocused.value = true }
  }
  return hasBeenFocused
}
