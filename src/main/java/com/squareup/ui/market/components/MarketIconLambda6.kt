/*
 * Holds one composable that draws a MarketIcon labelled "Back" using
 * previewVisualIndicationColors.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.preview.previewVisualIndicationColors

object MarketIconLambda6 {
  /**
   * The painter comes from MarketIconLambda6Icon.lambda6.
   */
  var lambda6: @Composable () -> Unit = { MarketIcon(previewVisualIndicationColors, contentDescription = "Back") { MarketIconLambda6Icon.lambda6() } }
    @Composable get
    private set
}
