package com.squareup.ui.market.core.theme.styles

import androidx.compose.runtime.Stable
import com.squareup.ui.market.core.graphics.MarketColor

/** Style of a single-line text field: the field's own style. */
@Stable
public data class MarketTextFieldStyle(
  val fieldStyle: MarketFieldStyle,
)

/** Style of a multi-line text area: its field style and the number of lines it shows. */
@Stable
public data class MarketTextAreaStyle(
  val textFieldStyle: MarketTextFieldStyle,
  val lines: Int,
)

/** The styles of the text fields of a stylesheet. */
@Stable
public data class MarketFieldStyles(
  val textFieldStyle: MarketTextFieldStyle,
  val textAreaStyle: MarketTextAreaStyle,
  val quantityTextFieldStyle: MarketQuantityInputStyle,
  val selectFieldStyle: MarketSelectFieldStyle,
)

/** How rich text is drawn in a text area: the indent unit of list items and the colour of links. */
@Stable
public data class MarketRichTextStyle(
  val bulletIndent: com.squareup.ui.model.resources.DimenModel,
  val linkTextColor: MarketColor,
)

/**
 * Style of a rich text area: the text area it edits in, how its rich text is drawn, its toolbar and
 * the popover of its hyperlink dialog.
 */
@Stable
public data class MarketRichTextAreaStyle(
  val textAreaStyle: MarketTextAreaStyle,
  val richTextStyle: MarketRichTextStyle,
  val toolbarStyle: MarketRichTextAreaToolbarStyle,
  val popoverStyle: MarketPopoverStyle,
)
