package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.text.MarketTextStyle
import com.squareup.ui.model.resources.DimenModel

/** Style of a Market header: its texts, their colours and its layout. */
data class MarketHeaderStyle(
  val layout: MarketHeaderLayoutStyle,
  val topTextStyle: MarketTextStyle,
  val textStyle: MarketTextStyle,
  val textColor: MarketColor,
  val subTextStyle: MarketTextStyle,
  val subTextColor: MarketColor,
  val subTextAllCaps: Boolean,
  val paragraphTextStyle: MarketTextStyle,
  val paragraphTextColor: MarketColor,
  val topTextFadeDuration: Long,
  val navigationButtonStyle: MarketIconButtonStyle,
)

/** Spacing of a Market header. */
data class MarketHeaderLayoutStyle(
  val topBarMinHeight: DimenModel,
  val topTextHorizontalSpace: DimenModel,
  val textHorizontalSpace: DimenModel,
  val textNavButtonVerticalSpace: DimenModel,
  val subTextNavButtonVerticalSpace: DimenModel,
  val textSubTextVerticalSpace: DimenModel,
  val paragraphVerticalSpace: DimenModel,
  val bottomPadding: DimenModel,
)
