/*
 * Renders a single-line text field with a floating label and a background instead of an underline,
 * plus a themed preview. One visual indication state, built from the shared interaction source,
 * decides the label position, the hint, the background and the text style. The caller owns the
 * text: each edit goes through the optional formatter and back out through onValueChange, and the
 * field only shows what it is given. BasicTextField draws the text, and the inner decoration box
 * arranges the label, hint, accessory and an optional prefix around it.
 */
package com.squareup.ui.market.components.internal

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.components.defaults.KeyboardDefaults
import com.squareup.ui.market.components.textFieldStyle
import com.squareup.ui.market.core.text.formatters.MarketTextFormatter
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketFieldStyle
import com.squareup.ui.market.dimension.toComposeShape
import com.squareup.ui.market.graphics.currentComposeColor
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.text.currentBackground
import com.squareup.ui.market.text.textStyle
import com.squareup.ui.market.text.toMarketSelectableText
import com.squareup.ui.market.text.toTextFieldValue
import com.squareup.ui.market.theme.marketStylesheet

/** [BasicTextField] based field without the outline below it. */
@Composable
public fun MarketBorderlessField(
  label: String,
  textFieldValue: TextFieldValue,
  onValueChange: (TextFieldValue) -> Unit,
  modifier: Modifier = Modifier,
  hint: String? = null,
  textFormatter: MarketTextFormatter? = null,
  enabled: Boolean = true,
  error: Boolean = false,
  leadingHintAccessory: (@Composable () -> Unit)? = null,
  readOnly: Boolean = false,
  keyboardOptions: KeyboardOptions = KeyboardDefaults.options(),
  keyboardActions: KeyboardActions = KeyboardDefaults.actions(),
  onFocusChanged: (FocusState) -> Unit = {},
  visualTransformation: VisualTransformation = VisualTransformation.None,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  style: MarketFieldStyle = MarketContext.marketStylesheet().textFieldStyle().fieldStyle,
  prefixLabel: (@Composable () -> Unit)? = null,
  expanded: Boolean = false,
) {
  // BasicTextField receives the same interaction source, so focus and press events from the text
  // field update this state on recomposition.
  val indicationState =
    rememberVisualIndicationState(interactionSource, enabled, error = error)
  // The label floats whenever there is text or focus, or while what the field opens is expanded.
  // An empty, unfocused field shows the label in place of any value.
  val labelIsFloating =
    textFieldValue.text.isNotEmpty() || indicationState.isFocused || expanded
  // The hint shows only while the field is focused and still empty. Focusing an empty field shows
  // "At least 3", and typing "3" removes it. A null hint never shows.
  val hintTextOptional =
    if (textFieldValue.text.isEmpty() && indicationState.isFocused) hint else null

  // The string is resolved here because stringResource is composable and the semantics block below
  // is not.
  val invalidContentDescription =
    stringResource(com.squareup.sdk.mobilepayments.builder.R.string.error_state_invalid_input)

  // Passes edits through the formatter when one is given.
  val onValueChangeWithOptionalFormatting = if (textFormatter == null) onValueChange else {
    { updatedTextValue: TextFieldValue ->
      val originalValue = textFieldValue.toMarketSelectableText()
      // The formatter receives both the last value the caller supplied and the proposed edit, so
      // it can compare them.
      val updatedValue = updatedTextValue.toMarketSelectableText()
      // Only the formatted result reaches the caller, and the raw edit is discarded. What the
      // formatter returns becomes the next textFieldValue.
      onValueChange(textFormatter.format(originalValue, updatedValue).toTextFieldValue())
    }
  }

  // The background colour and shape follow the indication state, so focus, error and disabled
  // states repaint it.
  val backgroundStyle = style.currentBackground(indicationState)

  // The caller's modifiers come first, so their padding sits outside the background. With
  // Modifier.padding(20.dp), the background is inset by 20dp on each side.
  @Suppress("NAME_SHADOWING")
  val modifier = modifier
    .onFocusChanged { focusState -> onFocusChanged(focusState) }
    .background(
      backgroundStyle.color.currentComposeColor(indicationState),
      backgroundStyle.shape.toComposeShape()
    )
    // Reports the error state to accessibility services.
    .semantics { if (error) error(invalidContentDescription) }

  // The text style follows the same indication state as the background and the label.
  val textStyle = style.textStyle(indicationState)
  // The field is always single-line, whatever the keyboard options request.
  BasicTextField(
    value = textFieldValue,
    onValueChange = onValueChangeWithOptionalFormatting,
    modifier = modifier,
    enabled = enabled,
    readOnly = readOnly,
    textStyle = textStyle,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    singleLine = true,
    visualTransformation = visualTransformation,
    interactionSource = interactionSource
  ) { innerTextField ->
    MarketTextFieldInnerDecorationBox(
      label = label,
      labelIsFloating = labelIsFloating,
      style = style,
      hintTextOptional = hintTextOptional,
      enabled = enabled,
      leadingHintAccessory = leadingHintAccessory,
      state = indicationState,
      // The prefix stands before the value while the label floats.
      innerTextField = if (prefixLabel != null && labelIsFloating) {
        { Row(verticalAlignment = Alignment.CenterVertically) { prefixLabel(); innerTextField() } }
      } else {
        // Without a prefix, or while the label sits in place, the bare text field is used, so a
        // prefix never shows in an empty, unfocused field.
        innerTextField
      }
    )
  }
}

@Preview
@Composable fun PreviewBorderlessField(): Unit = PreviewMarketThemes {
  // The preview holds the state itself. setValue stores each edit, and the field recomposes with
  // the new value. No formatter is given, so edits are stored unchanged.
  val (value, setValue) = remember { mutableStateOf(TextFieldValue()) }

  // The label "Party Size" sits in place until the field is focused or has text.
  MarketBorderlessField(
    textFieldValue = value, onValueChange = setValue,
    label = "Party Size",
    hint = "At least 3",
    enabled = true,
    modifier = Modifier.padding(20.dp)
  )
}
