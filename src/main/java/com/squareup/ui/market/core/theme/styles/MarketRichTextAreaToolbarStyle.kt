package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.text.MarketTextStyle
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel

/**
 * Style of a rich text area's toolbar: the divider above it, its padding, and its toggle buttons
 * (their size, spacing, text and colours by state: a button whose format is on is selected).
 */
public data class MarketRichTextAreaToolbarStyle(
  val dividerStyle: MarketDividerStyle,
  val padding: FourDimenModel,
  val buttonSpacing: DimenModel,
  val buttonSize: DimenModel,
  val buttonTextStyle: MarketTextStyle,
  val buttonBackground: RectangleStyle,
  val buttonContentColors: MarketStateColors,
)
