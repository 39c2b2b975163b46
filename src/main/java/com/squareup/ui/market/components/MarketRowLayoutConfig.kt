package com.squareup.ui.market.components

import com.squareup.ui.model.resources.DimenModel

/**
 * How a [MarketRow] lays out its blocks: [horizontalSpacing] between the leading accessory, the
 * texts, the side texts and the trailing accessory (the style's spacing when null), and the share of
 * the row's width the side texts may take at most.
 */
public data class MarketRowLayoutConfig(
  val horizontalSpacing: DimenModel? = null,
  val maxSideTextWidthFraction: Float = 0.5f,
)
