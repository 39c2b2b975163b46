package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.model.resources.DimenModel

/** Spacing inside a field: around its content, and between its floating label and value. */
public data class MarketFieldStyleLayout(
  val paddingHorizontal: DimenModel,
  val paddingVertical: DimenModel,
  val labelSpacing: DimenModel,
)
