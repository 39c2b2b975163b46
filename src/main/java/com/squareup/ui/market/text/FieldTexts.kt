package com.squareup.ui.market.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import com.squareup.ui.market.core.text.MarketSelectableText
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.text.formatters.MarketTextFormatter
import com.squareup.ui.market.core.text.state.MarketFieldState
import com.squareup.ui.market.core.theme.styles.MarketFieldStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.market.graphics.currentComposeColor
import com.squareup.ui.market.indication.VisualIndicationState
import com.squareup.ui.market.theme.styles.toComposeTextStyle

public fun MarketFieldState.asTextFieldValue(): TextFieldValue =
  TextFieldValue(text, TextRange(selectionStart, selectionEnd))

public fun TextFieldValue.asMarketFieldState(): MarketFieldState =
  MarketFieldState(text, selection.start, selection.end)

public fun TextFieldValue.toMarketSelectableText(): MarketSelectableText =
  MarketSelectableText(text, selection.start, selection.end)

public fun MarketSelectableText.toTextFieldValue(): TextFieldValue =
  TextFieldValue(text, TextRange(selectionStart.coerceIn(0, text.length), selectionEnd.coerceIn(0, text.length)))

/** The field value to keep when [current] is edited to [updated]. */
public fun MarketTextFormatter.format(current: TextFieldValue, updated: TextFieldValue): TextFieldValue =
  format(current.toMarketSelectableText(), updated.toMarketSelectableText()).toTextFieldValue()

public fun MarketTextAlignment.toComposeTextAlign(): TextAlign = when (this) {
  MarketTextAlignment.Start -> TextAlign.Start
  MarketTextAlignment.Center -> TextAlign.Center
  MarketTextAlignment.End -> TextAlign.End
  MarketTextAlignment.Left -> TextAlign.Left
  MarketTextAlignment.Right -> TextAlign.Right
}

/** The value text's style, in the colour of the field's [state]. */
public fun MarketFieldStyle.textStyle(state: VisualIndicationState): TextStyle =
  textStyle.toComposeTextStyle(textStateColors.currentComposeColor(state))

/** The background the field is drawn on in [state]: the focused one while it has focus. */
public fun MarketFieldStyle.currentBackground(state: VisualIndicationState): RectangleStyle =
  if (state.isFocused) background.focused else background.normal

/** The value text's style of a field of [style], in the colour of its [indicationState]. */
@JvmName("fieldTextStyle")
public fun textStyle(style: MarketFieldStyle, indicationState: VisualIndicationState): TextStyle =
  style.textStyle(indicationState)
