package com.squareup.ui.market.components.card

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

/**
 * The state of one field of a form: its value, its focus and the check of its format. A field
 * shows an error once it has been visited and left while its value fails the check.
 */
@Stable
public class FieldState(
  source: MutableInteractionSource,
  originalValue: TextFieldValue,
  private val isFocused: State<Boolean>,
  private val hasBeenFocused: State<Boolean>,
) {
  public val interactionSource: MutableInteractionSource = source
  public val focusRequester: FocusRequester = FocusRequester()

  public var value: TextFieldValue by mutableStateOf(originalValue)

  private var errorBlock: (TextFieldValue) -> Boolean by mutableStateOf({ false })

  /** Sets the check: [block] is true where the value is not well-formed. */
  public fun setFormatErrorBlock(block: (TextFieldValue) -> Boolean) {
    errorBlock = block
  }

  public fun isFocused(): Boolean = isFocused.value

  /** Whether the value fails the format check, whether or not that is shown yet. */
  public val formatError: Boolean get() = errorBlock(value)

  /** Whether the field shows an error. */
  public val anyError: Boolean get() = hasBeenFocused.value && !isFocused.value && formatError
}
