/*
 * Draws a themed horizontal rule: a Box that fills the width, is as tall as the style's thickness,
 * and is filled with the style's colour in a rounded shape; dividerStyle picks that style from the
 * stylesheet by size.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.squareup.ui.market.components.core.MarketDividerId
import com.squareup.ui.market.core.components.properties.Divider
import com.squareup.ui.market.core.theme.DividerStyleInputs
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketDividerStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.theme.marketStylesheet

/** A horizontal line as wide as it is let be, [style]'s thickness and colour. */
@Composable
public fun MarketDivider(
  modifier: Modifier = Modifier,
  style: MarketDividerStyle = dividerStyle(MarketContext.marketStylesheet),
) {
  // The caller's modifier is applied first, so any width or padding it sets bounds the
  // fillMaxWidth that follows.
  Box(
    modifier
      .marketId(MarketDividerId)
      .fillMaxWidth()
      .height(style.thickness.toComposeDp())
      .background(style.color.toComposeColor(), RoundedCornerShape(style.cornerRadius.toComposeDp()))
  )
}

/**
 * Looks up the divider style for size in dividerStyles; SMALL is the default, which MarketDivider
 * uses when no style is passed.
 */
public fun dividerStyle(
  marketStylesheet: MarketStylesheet,
  size: Divider.Size = Divider.Size.SMALL,
): MarketDividerStyle = marketStylesheet.dividerStyles[DividerStyleInputs(size)]
