package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.text.MarketTextStyle
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel

/** Style of a Market row: its texts, spacing and background. */
data class MarketRowStyle(
  val elementsStyle: MarketRowElementsStyle,
  val rowBlockStyle: MarketRowBlockStyle,
  val backgroundColor: MarketStateColors,
  val dividerColor: MarketStateColors?,
  val minHeight: DimenModel,
  val padding: FourDimenModel,
)

/** Typography and colours of the texts of a row. */
data class MarketRowElementsStyle(
  val titleTextStyle: MarketTextStyle,
  val titleTextColor: MarketStateColors,
  val secondaryTextStyle: MarketTextStyle,
  val secondaryTextColor: MarketStateColors,
  val tertiaryTextStyle: MarketTextStyle,
  val tertiaryTextColor: MarketStateColors,
  val sideTextStyle: MarketTextStyle,
  val sideTextColor: MarketStateColors,
  val sideSecondaryTextStyle: MarketTextStyle,
  val sideSecondaryTextColor: MarketStateColors,
  val inlineStatusTextStyle: MarketTextStyle,
  val inlineStatusTextColor: MarketStateColors,
)

/** Spacing between the blocks of a row. */
data class MarketRowBlockStyle(
  val horizontalSpacing: DimenModel,
  val sideTextAccessoryHorizontalSpacing: DimenModel,
  val bottomAccessoryVerticalSpacing: DimenModel,
)
