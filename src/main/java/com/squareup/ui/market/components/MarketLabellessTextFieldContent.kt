/*
 * Draws the value area of a text field that has no floating label. It fills the row width the
 * accessories leave and pads vertically by the field style. It stacks an optional one-line hint
 * and the caller's content in one box, so the hint shows where the value would be.
 * shouldEndAlignText sets both the box alignment and the hint's text alignment.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.squareup.ui.market.core.theme.styles.MarketTextFieldStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.theme.styles.toComposeTextStyle

/**
 * The value of a field without a label, taking the width its accessories leave: the [hint] shows
 * over it while [value] is empty, both at the end of the field when [shouldEndAlignText].
 */
@Composable
internal fun RowScope.MarketLabellessTextFieldContent(
  style: MarketTextFieldStyle,
  shouldEndAlignText: Boolean,
  hint: String?,
  value: TextFieldValue,
  content: @Composable () -> Unit,
) {
  // Either way both children are centred vertically. End alignment puts the hint and the value
  // against the field's end edge.
  val alignment = if (shouldEndAlignText) Alignment.CenterEnd else Alignment.CenterStart
  Box(
    modifier = Modifier
      .weight(1f)
      .padding(vertical = style.fieldStyle.layout.paddingVertical.toComposeDp()),
    contentAlignment = alignment,
  ) {
    // The hint is drawn only while the text is empty. Because it is composed before content, the
    // content draws over it.
    if (hint != null && value.text.isEmpty()) {
      // The hint takes the field's hint text style and hint colour, not the value's.
      val hintStyle = style.fieldStyle.hintStyle.toComposeTextStyle(style.fieldStyle.hintColor.toComposeColor())
      // One line with an ellipsis keeps a long hint from making the field taller. TextAlign.End
      // keeps the hint's text at the end edge in the end-aligned case.
      BasicText(
        text = hint,
        style = if (shouldEndAlignText) hintStyle.copy(textAlign = TextAlign.End) else hintStyle,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
      )
    }
    content()
  }
}
