package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.dimension.MarketScale
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.text.MarketTextStyle
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel

/**
 * The layout of a filter button: its [padding], the [horizontalSpacing] between its texts and how
 * they are aligned, its [minHeight] and the least width for its height ([minWidthToHeight]).
 */
public data class FilterButtonLayoutStyle(
  val padding: FourDimenModel,
  val horizontalSpacing: DimenModel,
  val horizontalTextAlignment: MarketTextAlignment,
  val minHeight: DimenModel,
  val minWidthToHeight: MarketScale,
)

/** Style of a filter button: its background, its label and selection texts, and its layout. */
public data class MarketFilterButtonStyle(
  val background: RectangleStyle?,
  val labelTextStyle: MarketTextStyle,
  val labelTextStateColors: MarketStateColors,
  val selectionTextStyle: MarketTextStyle,
  val selectionTextStateColors: MarketStateColors,
  val layoutStyle: FilterButtonLayoutStyle,
)

/** Style of the additional filters button: its background, icon, count text and layout. */
public data class MarketAdditionalFiltersButtonStyle(
  val background: RectangleStyle?,
  val iconStateColors: MarketStateColors,
  val countTextStyle: MarketTextStyle,
  val countTextStateColors: MarketStateColors,
  val layoutStyle: FilterButtonLayoutStyle,
)

/** Style of a filter button that shows only an icon. */
public data class MarketIconOnlyFilterButtonStyle(
  val background: RectangleStyle?,
  val iconStateColors: MarketStateColors,
)
