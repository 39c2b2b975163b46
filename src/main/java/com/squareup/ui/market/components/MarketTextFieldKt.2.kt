package com.squareup.ui.market.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.core.MarketTextFieldId
import com.squareup.ui.market.components.defaults.KeyboardDefaults
import com.squareup.ui.market.components.internal.mapToOnValueChangeWithOptionalFormatting
import com.squareup.ui.market.core.text.formatters.MarketTextFormatter
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketTextFieldStyle
import com.squareup.ui.market.indication.VisualIndicationState
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.preview.PreviewSystemFontSize
import com.squareup.ui.market.preview.SystemFontSize
import com.squareup.ui.market.text.textStyle
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Stateless: the caller owns the text value, interaction source and indication state, and must
 * feed changes back through textFieldValue.
 */
@Composable
fun MarketTextField(
  interactionSource: MutableInteractionSource,
  indicationState: VisualIndicationState,
  textFieldValue: TextFieldValue,
  onValueChange: (TextFieldValue) -> Unit,
  modifier: Modifier = Modifier,
  textFormatter: MarketTextFormatter? = null,
  enabled: Boolean = true,
  error: Boolean = false,
  keyboardOptions: KeyboardOptions = KeyboardDefaults.options(),
  keyboardActions: KeyboardActions = KeyboardDefaults.actions(),
  onFocusChanged: (FocusState) -> Unit = {},
  visualTransformation: VisualTransformation = VisualTransformation.None,
  readOnly: Boolean = false,
  style: MarketTextFieldStyle = MarketContext.marketStylesheet().textFieldStyle(),
  decorationBox: @Composable (@Composable () -> Unit) -> Unit = { innerTextField -> innerTextField() }
) {
  // Resolved during composition because the semantics block below cannot call stringResource.
  val errorDescription = stringResource(R.string.error_state_invalid_input)
  // Called on a formatter that may be null. BasicTextField receives this wrapper rather than
  // onValueChange, so every edit passes through it.
  val mappedChange =
      textFormatter.mapToOnValueChangeWithOptionalFormatting(textFieldValue, onValueChange)

  // The caller's modifier comes first, and fillMaxWidth is always applied after it.
  val marketTextFieldModifier =
      modifier
          .fillMaxWidth()
          .onFocusChanged { onFocusChanged(it) }
          .semantics {
            // marks the field as "error state" if error parameter is provided
            if (error) {
              // Set only when error is true. Otherwise the node carries no error description.
              this.error(errorDescription)
            }
          }
          .marketId(MarketTextFieldId)

  // singleLine is fixed to true and cannot be overridden by callers. Text style comes only from
  // indicationState, so the error flag changes semantics but not appearance.
  BasicTextField(
      value = textFieldValue,
      onValueChange = mappedChange,
      modifier = marketTextFieldModifier,
      enabled = enabled,
      readOnly = readOnly,
      textStyle = style.fieldStyle.textStyle(indicationState),
      keyboardOptions = keyboardOptions,
      keyboardActions = keyboardActions,
      singleLine = true,
      visualTransformation = visualTransformation,
      interactionSource = interactionSource,
      decorationBox = decorationBox
  )

}

fun MarketStylesheet.textFieldStyle(): MarketTextFieldStyle {
  return fieldStyles.textFieldStyle
}

@Composable
internal fun MarketTextFieldPreview(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) {
  PreviewSystemFontSize(SystemFontSize.Default) {
    PreviewMarketThemes {
      // The no-op onValueChange keeps the preview text fixed at the label.
      MarketTextField(
          interactionSource = remember { MutableInteractionSource() },
          indicationState = VisualIndicationState.Default,
          textFieldValue = TextFieldValue(label),
          onValueChange = {})
    }
  }
}
