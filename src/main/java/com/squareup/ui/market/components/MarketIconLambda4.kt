/*
 * Holds one composable that draws a MarketIcon labelled "Back" using
 * previewVisualIndicationColors.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.preview.previewVisualIndicationColors

object MarketIconLambda4 {
  /**
   * The painter comes from MarketIconLambda4Icon.lambda4.
   */
  var lambda4: @Composable () -> Unit = { MarketIcon(previewVisualIndicationColors, contentDescription = "Back") { MarketIconLambda4Icon.lambda4() } }
    @Composable get
    private set
}
