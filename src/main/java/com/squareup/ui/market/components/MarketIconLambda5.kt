/*
 * Holds one composable that draws a MarketIcon labelled "Back" using
 * previewVisualIndicationColors.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.preview.previewVisualIndicationColors

object MarketIconLambda5 {
  /**
   * The painter comes from MarketIconLambda5Icon.lambda5.
   */
  var lambda5: @Composable () -> Unit = { MarketIcon(previewVisualIndicationColors, contentDescription = "Back") { MarketIconLambda5Icon.lambda5() } }
    @Composable get
    private set
}
