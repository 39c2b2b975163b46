/*
 * Provides a single-line, full-width Compose text field built on BasicTextField, plus preview
 * composables that draw it under different themes, font sizes and display sizes. The
 * MarketFieldState overload converts its state to a TextFieldValue and maps each edit back, then
 * hands off to a TextFieldValue-based overload. The core overload routes every edit through an
 * optional formatter step before the caller's callback sees it. It also exposes an error
 * description to accessibility and picks its text style from a VisualIndicationState. The preview
 * helpers share one interaction source between that indication state and the field, and draw a
 * floating label through MarketTextFieldDecorationBox.
 */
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
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.core.MarketTextFieldId
import com.squareup.ui.market.components.defaults.KeyboardDefaults
import com.squareup.ui.market.components.internal.MarketTextFieldDecorationBox
import com.squareup.ui.market.components.internal.mapToOnValueChangeWithOptionalFormatting
import com.squareup.ui.market.core.text.formatters.MarketTextFormatter
import com.squareup.ui.market.core.text.state.MarketFieldState
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketTextFieldStyle
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.preview.PreviewSystemDisplaySize
import com.squareup.ui.market.preview.PreviewSystemFontSize
import com.squareup.ui.market.preview.PreviewVisualIndicationState
import com.squareup.ui.market.indication.VisualIndicationState
import com.squareup.ui.market.preview.SystemDisplaySize
import com.squareup.ui.market.preview.SystemFontSize
import com.squareup.ui.market.text.asMarketFieldState
import com.squareup.ui.market.text.asTextFieldValue
import com.squareup.ui.market.text.textStyle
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
  enabled: Boolean = true,
  error: Boolean = false,
  keyboardOptions: KeyboardOptions = KeyboardDefaults.options(),
  keyboardActions: KeyboardActions = KeyboardDefaults.actions(),
  onFocusChanged: (FocusState) -> Unit = {},
  visualTransformation: VisualTransformation = VisualTransformation.None,
  readOnly: Boolean = false,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  style: MarketTextFieldStyle = MarketContext.marketStylesheet().textFieldStyle()
) {
  // The state is converted to a TextFieldValue on every recomposition. The reverse-mapping lambda
  // is remembered keyed on onFieldStateChange, so the same instance is passed down until the
  // caller supplies a different callback.
  MarketTextField(
      label = label,
      textFieldValue = fieldState.asTextFieldValue(),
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

/**
 * The core field takes no label or hint; anything drawn around the text comes from decorationBox,
 * whose default draws only the inner text field. The caller owns both interactionSource and
 * indicationState, so keeping them in step with each other is the caller's job.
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
  // stringResource is composable, but the semantics block below is not, so the string has to be
  // read here in composable scope.
  val errorDescription = stringResource(R.string.error_state_invalid_input)
  // BasicTextField receives this mapped callback instead of onValueChange itself, so every edit
  // goes through the formatter step. The extension is called on a possibly null formatter and is
  // also given the current value.
  val mappedChange =
      textFormatter.mapToOnValueChangeWithOptionalFormatting(textFieldValue, onValueChange)

  // The caller's modifier comes first and fillMaxWidth follows, so the field fills the available
  // width whatever the caller passed.
  val marketTextFieldModifier =
      modifier
          .fillMaxWidth()
          .onFocusChanged { onFocusChanged(it) }
          .semantics {
            // marks the field as "error state" if error parameter is provided
            if (error) {
              // The error semantic is set only when error is true; otherwise the node carries no
              // error state at all.
              this.error(errorDescription)
            }
          }
          .marketId(MarketTextFieldId)

  // singleLine is fixed to true, so callers cannot get a multi-line field from this overload. The
  // text style is resolved from the indication state, so the text's appearance follows enabled,
  // error and focus as that state reports them.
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

/**
 * This is the default style source for the field overloads and the preview helpers.
 */
fun MarketStylesheet.textFieldStyle(): MarketTextFieldStyle {
  return fieldStyles.textFieldStyle
}

/**
 * The label string is used as the field's text. With the default decoration box and no label, only
 * that text is drawn.
 */
@Composable
internal fun MarketTextFieldPreview(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) {
  PreviewSystemFontSize(SystemFontSize.Default) {
    PreviewMarketThemes {
      MarketTextField(
          interactionSource = remember { MutableInteractionSource() },
          indicationState = PreviewVisualIndicationState(),
          textFieldValue = TextFieldValue(label),
          onValueChange = {})
    }
  }
}

/**
 * The text is empty and the field is not focused, so isLabelFloating is false and the label rests
 * inside the field.
 */
@Composable
fun MarketTextFieldPreviewEmpty(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) = PreviewMarketThemes {
  PreviewMarketTextField(
      label = label,
      value = TextFieldValue(""),
      onValueChange = {},
      style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle,
      enabled = true,
  )
}

/**
 * The text is "Input", which is not empty, so the label is drawn floating.
 */
@Composable
fun MarketTextFieldPreviewEnabled(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) = PreviewMarketThemes {
  PreviewMarketTextField(
      label = label,
      value = TextFieldValue("Input"),
      onValueChange = {},
      style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle,
  )
}

/**
 * enabled = false reaches both the indication state and BasicTextField, so the preview shows the
 * disabled style and the field takes no input.
 */
@Composable
fun MarketTextFieldPreviewDisabled(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) = PreviewMarketThemes {
  PreviewMarketTextField(
      label = label,
      value = TextFieldValue("Input"),
      onValueChange = {},
      style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle,
      enabled = false,
  )
}

/**
 * This is the same as the enabled preview, wrapped in the default system font size.
 */
@Composable
fun MarketTextFieldPreviewDefaultFontSize(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) = PreviewSystemFontSize(systemFontSize = SystemFontSize.Default) {
  PreviewMarketThemes {
    PreviewMarketTextField(
        label = label,
        value = TextFieldValue("Input"),
        onValueChange = {},
        style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle,
    )
  }
}

/**
 * This is the empty-field preview at the default system font size.
 */
@Composable
fun MarketTextFieldPreviewEmptyDefaultFontSize(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) = PreviewSystemFontSize(systemFontSize = SystemFontSize.Default) {
  PreviewMarketThemes {
    PreviewMarketTextField(
        label = label,
        value = TextFieldValue(""),
        onValueChange = {},
        style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle,
    )
  }
}

/**
 * The small system font size shows how the text and the floating label scale down.
 */
@Composable
fun MarketTextFieldPreviewSmallText(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) = PreviewSystemFontSize(systemFontSize = SystemFontSize.Small) {
  PreviewMarketThemes {
    PreviewMarketTextField(
        label = label,
        value = TextFieldValue("Input"),
        onValueChange = {},
        style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle,
    )
  }
}

/**
 * This preview goes through the MarketFieldState overload of PreviewMarketTextField, with "Input"
 * as the text, on a large display size.
 */
@Composable
public fun MarketTextFieldPreviewLargeDisplay(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) {
  PreviewSystemDisplaySize(SystemDisplaySize.Large) {
    PreviewMarketThemes {
      PreviewMarketTextField(
          label = label,
          state = MarketFieldState(text = "Input"),
          onValueChange = { /* Do nothing */ },
          enabled = true,
          isError = false
      )
    }
  }
}

/**
 * MarketFieldState() is built with defaults, and the label is expected to sit inside the field.
 */
@Composable
public fun MarketTextFieldPreviewEmptyLargeDisplaySize(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) {
  PreviewSystemDisplaySize(SystemDisplaySize.Large) {
    PreviewMarketThemes {
      PreviewMarketTextField(
          label = label,
          state = MarketFieldState(),
          onValueChange = { /* Do nothing */ },
          enabled = true,
          isError = false
      )
    }
  }
}

/**
 * This is the same as the large-display preview, at the largest display size.
 */
@Composable
public fun MarketTextFieldPreviewLargestDisplay(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) {
  PreviewSystemDisplaySize(SystemDisplaySize.Largest) {
    PreviewMarketThemes {
      PreviewMarketTextField(
          label = label,
          state = MarketFieldState(text = "Input"),
          onValueChange = { /* Do nothing */ },
          enabled = true,
          isError = false
      )
    }
  }
}

/**
 * This is the empty-state preview at the largest display size.
 */
@Composable
public fun MarketTextFieldPreviewEmptyLargestDisplaySize(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) {
  PreviewSystemDisplaySize(SystemDisplaySize.Largest) {
    PreviewMarketThemes {
      PreviewMarketTextField(
          label = label,
          state = MarketFieldState(),
          onValueChange = { /* Do nothing */ },
          enabled = true,
          isError = false
      )
    }
  }
}

/**
 * This exercises the MarketFieldState-to-TextFieldValue conversion path with the stylesheet's text
 * field style passed explicitly.
 */
@Composable
public fun MarketTextFieldPreviewMarketFieldState(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) {
  PreviewMarketThemes {
    PreviewMarketTextField(
        label = label,
        state = MarketFieldState(text = "Input"),
        onValueChange = { /* Do nothing */ },
        enabled = true,
        style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle
    )
  }
}

/** Labels the field previews are drawn with: a short one and one long enough to be cut off. */
internal class PreviewLabelParameterProvider : PreviewParameterProvider<String> {
  /**
   * Each preview that takes this provider is rendered once per value, so twice here. The second
   * label tests how the decoration box handles overflow.
   */
  override val values: Sequence<String> = sequenceOf("Label", "A label long enough that it does not fit in one line of the field")
}

/** A labelled field for the previews, drawn selected or in error as asked. */
@Composable
internal fun PreviewMarketTextField(
  label: String,
  value: TextFieldValue,
  onValueChange: (TextFieldValue) -> Unit,
  enabled: Boolean = true,
  isSelected: Boolean = false,
  isError: Boolean = false,
  style: MarketTextFieldStyle = MarketContext.marketStylesheet().textFieldStyle(),
) {
  // A single remembered source feeds both the indication state and BasicTextField. Focus and press
  // events from the field therefore drive the style state; with separate sources the style would
  // never see focus.
  val interactionSource = remember { MutableInteractionSource() }
  // The selection and error flags are folded into the state here. isError is also passed
  // separately as error so the accessibility semantics match what is drawn.
  val state = rememberVisualIndicationState(interactionSource, enabled, selected = isSelected, error = isError)
  // The label floats when there is text or the field is focused. For example, "" while unfocused
  // gives a resting label, "" once focused gives a floating label, and "Input" floats either way.
  MarketTextField(
    interactionSource = interactionSource,
    indicationState = state,
    textFieldValue = value,
    onValueChange = onValueChange,
    enabled = enabled,
    error = isError,
    style = style,
    decorationBox = { innerTextField ->
      MarketTextFieldDecorationBox(
        label = label,
        isLabelFloating = value.text.isNotEmpty() || state.isFocused,
        indicationState = state,
        style = style.fieldStyle,
        content = innerTextField,
      )
    }
  )
}

/** The same, given a [MarketFieldState]. */
@Composable
internal fun PreviewMarketTextField(
  label: String,
  state: MarketFieldState,
  onValueChange: (MarketFieldState) -> Unit,
  enabled: Boolean = true,
  isError: Boolean = false,
  style: MarketTextFieldStyle = MarketContext.marketStylesheet().textFieldStyle(),
) {
  // Each edit is converted from TextFieldValue back to MarketFieldState before the callback runs.
  // The state is re-converted on every recomposition, so the caller's state stays the only source
  // of truth.
  PreviewMarketTextField(
    label = label,
    value = state.asTextFieldValue(),
    onValueChange = { onValueChange(it.asMarketFieldState()) },
    enabled = enabled,
    isError = isError,
    style = style,
  )
}
