/*
 * Holds one composable that draws a MarketIcon labelled "Back", with previewVisualIndicationColors
 * and previewBackButtonIcon.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.preview.previewBackButtonIcon
import com.squareup.ui.market.preview.previewVisualIndicationColors

object MarketIconLambda3 {
  var lambda3: @Composable () -> Unit = { MarketIcon(previewVisualIndicationColors, contentDescription = "Back") { previewBackButtonIcon } }
    @Composable get
    /**
     * Only this object can replace the lambda.
     */
    private set
}
