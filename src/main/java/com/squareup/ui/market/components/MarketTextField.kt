package com.squareup.ui.market.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.squareup.ui.market.components.defaults.KeyboardDefaults
import com.squareup.ui.market.components.internal.MarketTextFieldDecorationBox
import com.squareup.ui.market.core.text.formatters.MarketTextFormatter
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketTextFieldStyle
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.theme.marketStylesheet

/**
 * This overload requires a label and builds the visual indication state before delegating.
 */
@Composable
fun MarketTextField(
  label: String,
  textFieldValue: TextFieldValue,
  onValueChange: (TextFieldValue) -> Unit,
  modifier: Modifier = Modifier,
  hint: String? = null,
  textFormatter: MarketTextFormatter? = null,
  leadingAccessory: (@Composable () -> Unit)? = null,
  trailingAccessory: (@Composable () -> Unit)? = null,
  enabled: Boolean = true,
  error: Boolean = false,
  keyboardOptions: KeyboardOptions = KeyboardDefaults.options(),
  keyboardActions: KeyboardActions = KeyboardDefaults.actions(),
  onFocusChanged: (FocusState) -> Unit = {},
  visualTransformation: VisualTransformation = VisualTransformation.None,
  readOnly: Boolean = false,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  style: MarketTextFieldStyle = MarketContext.marketStylesheet.textFieldStyle()
) {
  // An empty label fails with IllegalArgumentException during composition. When the field is empty
  // and unfocused, the hint is hidden, so the label is the only text shown.
  require(label.isNotEmpty()) { "Label shouldn't be empty." }

  // The same interactionSource goes to both this state and the inner field, so the focus the field
  // reports drives state.isFocused, which in turn decides label floating and hint visibility.
  val state = rememberVisualIndicationState(interactionSource = interactionSource, enabled = enabled, error = error)

  // The label floats once the text is non-empty or the field has focus. Empty and unfocused leaves
  // it resting inside the field.
  MarketTextField(
    interactionSource = interactionSource,
    state = state,
    textFieldValue = textFieldValue,
    onValueChange = onValueChange,
    modifier = modifier,
    textFormatter = textFormatter,
    enabled = enabled,
    error = error,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    onFocusChanged = onFocusChanged,
    visualTransformation = visualTransformation,
    readOnly = readOnly,
    style = style,
    decorationBox = { innerTextField ->
      MarketTextFieldDecorationBox(
        innerTextField = innerTextField,
        label = label,
        isLabelFloating = textFieldValue.text.isNotEmpty() || state.isFocused,
        // The hint is only shown while the field is focused and still empty.
        hint = if (textFieldValue.text.isEmpty() && state.isFocused) hint else null,
        state = state,
        style = style.fieldStyle,
        leadingAccessory = leadingAccessory,
        trailingAccessory = trailingAccessory
      )
    }
  )
}
