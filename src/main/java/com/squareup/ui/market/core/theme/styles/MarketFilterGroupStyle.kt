package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel

/**
 * Style of a filter group: its [padding] and [background], the [interItemSpacing] between its
 * buttons and the size of its icon buttons ([iconButtonSize]).
 */
public data class MarketFilterGroupStyle(
  val padding: FourDimenModel,
  val background: RectangleStyle,
  val interItemSpacing: DimenModel,
  val iconButtonSize: DimenModel,
)
