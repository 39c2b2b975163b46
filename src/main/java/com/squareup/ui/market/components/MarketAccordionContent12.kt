/*
 * Draws the MarketAccordionIcon12 painter as a MarketIcon from a composable object invoked with no
 * arguments.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

internal object MarketAccordionContent12 : @Composable () -> Unit {
  @Composable override operator fun invoke() {
    // The tint is the current stylesheet's warningText color, read from MarketContext and wrapped
    // in MarketStateColors.
    MarketIcon(MarketStateColors(MarketContext.marketStylesheet().colors.warningText), null, painter = MarketAccordionIcon12)
  }
}
