package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.text.TextStyle
import com.squareup.ui.market.core.theme.styles.MarketTextAreaStyle
import com.squareup.ui.market.indication.VisualIndicationState
import com.squareup.ui.market.text.textStyle

/** The text of a text area, as tall as the style's number of lines of its text. */
@Composable
internal fun TextAreaContainer(
  style: MarketTextAreaStyle,
  indicationState: VisualIndicationState,
  modifier: Modifier = Modifier,
  content: @Composable () -> Unit,
) {
  Box(modifier.textAreaHeight(style.lines, style.textFieldStyle.fieldStyle.textStyle(indicationState))) {
    content()
  }
}

/** Puts a [TextAreaHeightModifier] of [numLines] lines of [textStyle] on a node. */
internal data class TextAreaHeightElement(
  val numLines: Int,
  val textStyle: TextStyle,
) : ModifierNodeElement<TextAreaHeightModifier>() {
  override fun create(): TextAreaHeightModifier = TextAreaHeightModifier(numLines, textStyle)

  override fun update(node: TextAreaHeightModifier) {
    node.numLines = numLines
    node.textStyle = textStyle
  }
}
