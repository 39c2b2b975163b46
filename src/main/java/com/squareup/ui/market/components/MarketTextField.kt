/*
 * Builds Market-styled Compose text fields in a labelled and a labelless form. Each public field
 * derives a visual indication state from its interaction source and its enabled and error flags.
 * It hands that state, with the value and callbacks, to an inner MarketTextField overload together
 * with a decoration box lambda that draws label, hint and accessories. Preview composables wrap
 * sample fields in themes at three paddings and convert between MarketFieldState and
 * TextFieldValue.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.components.internal.MarketLabellessTextFieldDecorationBox
import com.squareup.ui.market.core.text.state.MarketFieldState
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.text.asMarketFieldState
import com.squareup.ui.market.text.asTextFieldValue
import com.squareup.ui.market.text.toComposeTextAlign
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
 * Labelled field: its decoration box reads both the current text and the focus flag of the shared
 * indication state, so label floating and hint visibility are recomputed on every recomposition.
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
  // An empty label makes require throw IllegalArgumentException during composition, so callers
  // must always pass visible label text.
  require(label.isNotEmpty()) { "Label shouldn't be empty." }

  // This one state object goes to both the inner field and the decoration box, so the focus the
  // box reads comes from interactions on this interactionSource; a caller-supplied source shares
  // those interactions.
  val state = rememberVisualIndicationState(interactionSource = interactionSource, enabled = enabled, error = error)

  // Worked cases for the box: text "" and unfocused gives isLabelFloating false and hint null;
  // text "" and focused gives floating true and shows hint; text "abc" gives floating true and
  // hint null whatever the focus.
  MarketTextField(
    interactionSource = interactionSource,
    indicationState = state,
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
        content = innerTextField,
        label = label,
        isLabelFloating = textFieldValue.text.isNotEmpty() || state.isFocused,
        // The hint is only shown while the field is focused and still empty.
        hint = if (textFieldValue.text.isEmpty() && state.isFocused) hint else null,
        indicationState = state,
        style = style.fieldStyle,
        leadingAccessory = leadingAccessory,
        trailingAccessory = trailingAccessory
      )
    }
  )
}

// Text field without a visible label; [description] is exposed as the content description.
@Composable
fun MarketLabellessTextField(
    textFieldValue: TextFieldValue,
    onValueChange: (newValue: TextFieldValue) -> Unit,
    description: String,
    modifier: Modifier = Modifier,
    textFormatter: MarketTextFormatter? = null,
    leadingAccessory: (@Composable () -> Unit)? = null,
    trailingAccessory: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    error: Boolean = false,
    hint: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardDefaults.options(),
    keyboardActions: KeyboardActions = KeyboardDefaults.actions(),
    onFocusChanged: (FocusState) -> Unit = {},
    visualTransformation: VisualTransformation = VisualTransformation.None,
    readOnly: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    style: MarketTextFieldStyle = MarketContext.marketStylesheet().textFieldStyle()
) {
    // Built from the same inputs as in the labelled field, so both variants react identically to
    // focus, enabled and error.
    val indicationState =
        rememberVisualIndicationState(
            interactionSource = interactionSource,
            enabled = enabled,
            error = error
        )

    // IntrinsicSize.Max makes the field as tall as its tallest child's max intrinsic height; the
    // semantics block sets the description on this node alone because mergeDescendants is false.
    val framedModifier =
        modifier
            .height(IntrinsicSize.Max)
            .semantics(mergeDescendants = false) { contentDescription = description }
    // The trailing lambda is the decoration box; field is the inner text composable it must place.
    MarketTextField(
        interactionSource = interactionSource,
        indicationState = indicationState,
        textFieldValue = textFieldValue,
        onValueChange = onValueChange,
        modifier = framedModifier,
        textFormatter = textFormatter,
        enabled = enabled,
        error = error,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        onFocusChanged = onFocusChanged,
        visualTransformation = visualTransformation,
        readOnly = readOnly,
        style = style
    ) { field ->
        val shouldEndAlignText =
            style.fieldStyle.hintStyle.textAlign?.toComposeTextAlign() == TextAlign.End
        // shouldEndAlignText is true only when the hint style's textAlign converts to
        // TextAlign.End; a null textAlign yields false.
        MarketLabellessTextFieldDecorationBox(
            indicationState = indicationState,
            style = style.fieldStyle,
            leadingAccessory = leadingAccessory,
            trailingAccessory = trailingAccessory
        ) {
            // Unlike the labelled variant, the hint here is passed without checking focus or
            // emptiness, and the current value goes along so the content composable can decide
            // what to show.
            MarketLabellessTextFieldContent(
                style = style,
                shouldEndAlignText = shouldEndAlignText,
                hint = hint,
                value = textFieldValue,
                content = field
            )
        }
    }
}

/**
 * Preview with no padding around the themed field.
 */
@Composable
fun MarketTextFieldPreviewNoPadding(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) {
  // Top-start arrangement keeps the field at its natural size in the preview frame.
  Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
  ) {
    PreviewMarketThemes {
      // Passing a MarketFieldState selects the state-based overload; the no-op callback discards
      // edits, so the text stays "Input".
      PreviewMarketTextField(
          label,
          MarketFieldState(text = "Input"),
          {},
          true,
          style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle
      )
    }
  }
}

/**
 * Same preview as the unpadded one, with 4dp of padding.
 */
@Composable
fun MarketTextFieldPreviewExtraPadding(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) {
  Column(
      modifier = Modifier.padding(4.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
  ) {
    PreviewMarketThemes {
      PreviewMarketTextField(
          label,
          MarketFieldState(text = "Input"),
          {},
          true,
          style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle
      )
    }
  }
}

/**
 * Same preview again, with 8dp of padding.
 */
@Composable
fun MarketTextFieldPreviewDoublePadding(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) {
  Column(
      modifier = Modifier.padding(8.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
  ) {
    PreviewMarketThemes {
      PreviewMarketTextField(
          label,
          MarketFieldState(text = "Input"),
          {},
          true,
          style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle
      )
    }
  }
}

/**
 * Chooses the variant by label: a non-null label gives the labelled field, null gives the
 * labelless one.
 */
@Composable private fun PreviewMarketTextField(
  label: String?,
  textFieldValue: TextFieldValue,
  onValueChange: (TextFieldValue) -> Unit,
  enabled: Boolean = true,
  error: Boolean = false,
  style: MarketTextFieldStyle = MarketContext.marketStylesheet().textFieldStyle(),
) {
  // A non-null but empty label still takes this branch and would fail the labelled field's
  // require.
  if (label != null) {
    MarketTextField(
        label,
        textFieldValue,
        onValueChange,
        enabled = enabled,
        error = error,
        style = style
    )
  } else {
    // The labelless variant gets the fixed description "Preview" as its content description.
    MarketLabellessTextField(
        textFieldValue,
        onValueChange,
        "Preview",
        enabled = enabled,
        error = error,
        style = style
    )
  }
}

/**
 * Adapts a MarketFieldState-based caller to the TextFieldValue-based overload.
 */
@Composable private fun PreviewMarketTextField(
  label: String?,
  state: MarketFieldState,
  onFieldStateChange: (MarketFieldState) -> Unit,
  enabled: Boolean = true,
  error: Boolean = false,
  style: MarketTextFieldStyle = MarketContext.marketStylesheet().textFieldStyle(),
) {
  // Converted on every recomposition, so the field always reflects the latest state passed in.
  val textFieldValue = state.asTextFieldValue()
  // Maps text field edits back to field state changes.
  val onValueChange = remember(onFieldStateChange) {
    { value: TextFieldValue ->
      onFieldStateChange(value.asMarketFieldState())
    }
  }
  // Named arguments with a TextFieldValue resolve to the first overload, so this does not recurse.
  PreviewMarketTextField(
      label = label,
      textFieldValue = textFieldValue,
      onValueChange = onValueChange,
      enabled = enabled,
      error = error,
      style = style
  )
}
