package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.model.resources.DimenModel

/** Padding around a quantity input's value. */
public data class MarketQuantityInputStyleLayout(
  val paddingHorizontal: DimenModel,
  val paddingVertical: DimenModel,
)
