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
import com.squareup.ui.market.components.core.MarketTextFieldId
import com.squareup.ui.market.components.defaults.KeyboardDefaults
import com.squareup.ui.market.core.text.formatters.MarketTextFormatter
import com.squareup.ui.market.core.text.state.MarketFieldState
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketTextFieldStyle
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.text.asMarketFieldState
import com.squareup.ui.market.text.asTextFieldValue
import com.squareup.ui.market.theme.marketStylesheet

// MarketFieldState-based variant: converts between MarketFieldState and TextFieldValue
// and delegates to the TextFieldValue-based MarketTextField.
@Composable
fun MarketTextField(
  label: String,
  fieldState: MarketFieldState,
  onFieldStateChange: (MarketFieldState) -> Unit,
  modifier: Modifier = Modifier,
  hint: String? = null,
  textFormatter: MarketTextFormatter? = null,
  leadingAccessory: @Composable (() -> Unit)? = null,
  trailingAccessory: @Composable (() -> Unit)? = null,
  enabled: Boolean = false,
  error: Boolean = false,
  keyboardOptions: KeyboardOptions = KeyboardDefaults.options(),
  keyboardActions: KeyboardActions = KeyboardDefaults.actions(),
  onFocusChanged: (FocusState) -> Unit = {},
  visualTransformation: VisualTransformation = VisualTransformation.None,
  readOnly: Boolean = false,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  style: MarketTextFieldStyle = MarketContext.marketStylesheet().textFieldStyle()
) {
  // The value-change lambda is remembered with onFieldStateChange as its key, so recompositions
  // pass the same lambda instance to the inner field, and a new instance is made only when the
  // caller supplies a different callback; keying on nothing would keep calling a stale callback.
  // Each edit arrives as a TextFieldValue and is converted back to a MarketFieldState before
  // reaching the caller. The MarketTextFieldId tag is chained after the caller's modifier, so it
  // is always applied, whatever modifier is passed.
  MarketTextField(
      label = label,
      value = fieldState.asTextFieldValue(),
      onValueChange = remember(onFieldStateChange) {
        { value: TextFieldValue ->
          onFieldStateChange(value.asMarketFieldState())
        }
      },
      modifier = modifier
          .marketId(MarketTextFieldId),
      hint = hint,
      textFormatter = textFormatter,
      leadingAccessory = leadingAccessory,
      trailingAccessory = trailingAccessory,
      enabled = enabled,
      error = error,
      keyboardOptions = keyboardOptions,
      keyboardActions = keyboardActions,
      onFocusChanged = onFocusChanged,
      visualTransformation = visualTransformation,
      readOnly = readOnly,
      interactionSource = interactionSource,
      style = style
  )
}
