package com.squareup.ui.market.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import com.squareup.ui.market.components.defaults.KeyboardDefaults
import com.squareup.ui.market.components.internal.mapToOnValueChangeWithOptionalFormatting
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.text.formatters.MarketTextFormatter
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketQuantityInputStyle
import com.squareup.ui.market.core.theme.styles.MarketTextFieldStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.market.theme.styles.toComposeTextStyle

/**
 * Edit text for quantity input which supports all [MarketQuantityInputStyle] features.
 *
 * @param textFieldValue The input [TextFieldValue] to be shown in the text field.
 * @param onValueChange The callback that is triggered when the input service updates values in the
 * [MarketQuantityInputField]. An updated [TextFieldValue] comes as a parameter of the callback.
 * @param modifier The sets of [Modifier]'s used for styling the text field.
 * @param hint The hint that is shown in the text field if the input [TextFieldValue] has no text
 * to display.
 * @param enabled If `false`, the text field is disabled and its appearance is updated.
 * @param error Whether this text field should indicate an error.
 * @param textFormatter The [MarketTextFormatter] instance formatting the [textFieldValue] before passing it
 * to [onValueChange] and showing a styled text in the [MarketTextField].
 * @param keyboardOptions Software keyboard options to configure the virtual keyboard.
 * @param keyboardActions When the input service performs an action, this callback will be invoked.
 * @param visualTransformation Transforms the visual representation of the input value.
 * For example, you can use [PasswordVisualTransformation] to create a password text field.
 * By default, no visual transformation is applied.
 * @param style The [MarketQuantityInputStyle] for setting up styling for all text field states.
 */
@Composable
fun MarketQuantityInputField(
  textFieldValue: TextFieldValue,
  onValueChange: (TextFieldValue) -> Unit,
  modifier: Modifier = Modifier,
  hint: String? = null,
  enabled: Boolean = true,
  error: Boolean = false,
  textFormatter: MarketTextFormatter? = null,
  keyboardOptions: KeyboardOptions = KeyboardDefaults.options()
    .copy(keyboardType = KeyboardType.Number),
  keyboardActions: KeyboardActions = KeyboardDefaults.actions(),
  visualTransformation: VisualTransformation = VisualTransformation.None,
  style: MarketQuantityInputStyle = MarketContext.marketStylesheet.quantityTextFieldStyle()
) {
  // Edits reach the caller through this wrapper rather than through onValueChange directly, so
  // textFormatter (when given) is applied before the caller sees the new value.
  val onValueChangeWithFormatting = textFormatter.mapToOnValueChangeWithOptionalFormatting(
    textFieldValue,
    onValueChange
  )
  // The source is remembered so it survives recomposition. It is shared by the indication state
  // and the text field, so focus and press events from the field drive the visual indication.
  val interactionSource = remember { MutableInteractionSource() }
  val indicationState = rememberVisualIndicationState(interactionSource, enabled = enabled, error = error)
  // This checks the raw value, not the formatted or transformed text, so the hint hides as soon as
  // any character is present.
  val isTextEmpty = textFieldValue.text.isEmpty()
  MarketTextField(
    indicationState = indicationState,
    textFieldValue = textFieldValue,
    onValueChange = onValueChangeWithFormatting,
    modifier = modifier,
    textFormatter = textFormatter,
    enabled = enabled,
    error = error,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    visualTransformation = visualTransformation,
    style = style.toMarketFieldStyle(MarketContext.marketStylesheet),
    interactionSource = interactionSource,
    decorationBox = { content ->
      val transformedText = if (isTextEmpty && hint != null) {
        // The hint goes through the same visual transformation as the input, so it renders the way
        // typed text would. It is shown only while the raw value is empty.
        visualTransformation.filter(AnnotatedString(hint)).text.text
      } else {
        null
      }
      HintDecorationBox(
        hint = transformedText,
        hintStyle = style.hintStyle.toComposeTextStyle(style.hintColor.toComposeColor()),
        modifier = Modifier.padding(
          horizontal = style.layout.paddingHorizontal.toComposeDp(),
          vertical = style.layout.paddingVertical.toComposeDp()
        ),
        hintToInputAlignment = style.textStyle.textAlign.contentToHintHorizontalAlignment(),
        content = content
      )
    }
  )
}

@Composable
private fun MarketTextAlignment?.contentToHintHorizontalAlignment(): Alignment.Horizontal {
  val isLtr = LocalLayoutDirection.current == LayoutDirection.Ltr
  return when (this) {
    MarketTextAlignment.Start -> Alignment.Start
    MarketTextAlignment.End -> Alignment.End
    // Left and Right are absolute directions while Alignment.Start and End follow layout
    // direction, so they swap in right-to-left layouts. Null or any other alignment falls through
    // to centered.
    MarketTextAlignment.Left -> if (isLtr) Alignment.Start else Alignment.End
    MarketTextAlignment.Right -> if (isLtr) Alignment.End else Alignment.Start
    else -> Alignment.CenterHorizontally
  }
}

/**
 * Converts the [MarketQuantityInputStyle] to a [MarketTextFieldStyle] based on the stylesheet's
 * text field style, with a transparent background.
 */
private fun MarketQuantityInputStyle.toMarketFieldStyle(stylesheet: MarketStylesheet): MarketTextFieldStyle {
  val baseTextFieldStyle = textFieldStyle(stylesheet)
  // Both background entries use the same zero color, which the KDoc above describes as
  // transparent. The hint reuses the quantity text style so it matches the input typography, and
  // only its color differs.
  return baseTextFieldStyle.copy(
    fieldStyle = baseTextFieldStyle.fieldStyle.copy(
      textStyle = textStyle,
      textStateColors = textStateColors,
      background = baseTextFieldStyle.fieldStyle.background.copy(
        baseTextFieldStyle.fieldStyle.background.normal
          .copy(backgroundColor = MarketStateColors(MarketColor(0))),
        baseTextFieldStyle.fieldStyle.background.normal
          .copy(backgroundColor = MarketStateColors(MarketColor(0)))
      ),
      hintColor = hintColor,
      hintStyle = textStyle
    )
  )
}

@Composable
private fun HintDecorationBox(
  hint: String?,
  hintStyle: TextStyle,
  modifier: Modifier = Modifier,
  hintToInputAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
  content: @Composable () -> Unit
) {
  // Wrapping width and aligning it like the input text keeps the hint at the same horizontal
  // position as typed text. Top-start stacking places the hint and the content at the same origin.
  Box(
    modifier = modifier.wrapContentWidth(hintToInputAlignment),
    contentAlignment = Alignment.TopStart
  ) {
    // A null hint means the field has text or no hint was given, so nothing is drawn behind the
    // content.
    if (hint != null) {
      // A single line with ellipsis keeps a long hint from making the field taller than the input.
      BasicText(
        text = hint,
        style = hintStyle,
        modifier = Modifier
          .fillMaxWidth()
          .layoutId(marketQuantityInputFieldHintId)
          .testTag(marketQuantityInputFieldHintTestTag),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
      )
    }
    // Content is drawn after the hint so it sits on top of it.
    content()
  }
}

fun MarketStylesheet.quantityTextFieldStyle(): MarketQuantityInputStyle = fieldStyles.quantityTextFieldStyle

private const val marketQuantityInputFieldHintId =
  "market_quantity_input_field_hint_layout_id"

/**
 * This is public so tests can find the hint, while the layout id above stays private.
 */
const val marketQuantityInputFieldHintTestTag =
  "market_quantity_input_field_hint_test_tag"

/**
 * The Hebrew locale previews the right-to-left layout, where Left and Right alignments swap.
 */
@Preview
@Preview(locale = "he")
@Composable
fun MarketQuantityInputFieldPreview() {
  PreviewMarketThemes {
    var textFieldValue by remember { mutableStateOf(TextFieldValue("")) }
    Column {
      MarketQuantityInputField(
        textFieldValue = textFieldValue,
        onValueChange = { textFieldValue = it }
      )
    }
  }
}

@Preview
@Preview(locale = "he")
@Composable
fun MarketQuantityInputFieldPreviewWithHint() {
  PreviewMarketThemes {
    var textFieldValue by remember { mutableStateOf(TextFieldValue("")) }
    Column {
      MarketQuantityInputField(
        textFieldValue = textFieldValue,
        onValueChange = { textFieldValue = it },
        hint = "Enter quantity"
      )
    }
  }
}

@Preview
@Preview(locale = "he")
@Composable
fun HintWithFakeContent() {
  PreviewMarketThemes {
    // Placeholder content shows the hint layout without a real input field.
    HintDecorationBox(
      hintStyle = styles.JoyXS.toComposeTextStyle(colors.foreground.toComposeColor()),
      hint = "Hint text to be displayed",
      content = { TextFieldDecoLine() }
    )
  }
}
