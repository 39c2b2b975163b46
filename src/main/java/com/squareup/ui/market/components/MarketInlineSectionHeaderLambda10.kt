/*
 * Holds one composable that draws a MarketInlineSectionHeader with primary text, secondary text
 * and previewTextLinkShort as the secondary link.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.components.properties.InlineSectionHeader
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

object MarketInlineSectionHeaderLambda10 {
  /**
   * The style comes from inlineSectionHeaderStyle, called with the current MarketContext
   * stylesheet, true and the HEADING_10 variant.
   */
  var lambda10: @Composable () -> Unit = {
      MarketInlineSectionHeader(
        primary = "Primary text",
        secondary = "Secondary text",
        secondaryLink = previewTextLinkShort,
        style = inlineSectionHeaderStyle(
          MarketContext.marketStylesheet(),
          true,
          InlineSectionHeader.Variant.HEADING_10,
        ),
      )
    }
    /**
     * The getter is composable, so the lambda can only be read from composable code.
     */
    @Composable get
    private set
}
