@file:JvmName("MarketPageIndicatorKt")

package com.squareup.ui.market.ui.mosaic

import com.squareup.ui.market.core.theme.styles.MarketPageIndicatorStyle
import com.squareup.ui.mosaic.core.UiModelContext
import com.squareup.ui.mosaic.core.locals

/**
 * A visual indicator of the user's current index in a paginated view.
 */
@Deprecated("Mosaic is deprecated. Use Market. See go/mosaicDeprecation")
fun <P : Any> UiModelContext<P>.marketPageIndicator(
  count: Int,
  index: Int,
  style: MarketPageIndicatorStyle = marketStylesheet(this).pageIndicatorStyle,
  block: (MarketPageIndicator.Model<P>.() -> Unit) = {}
) = MarketPageIndicator.Model(createParams(), count, index, style)
  .locals(locals)
  .apply(block)
  .let { add(it) }
