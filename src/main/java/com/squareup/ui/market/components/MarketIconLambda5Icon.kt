/*
 * Supplies previewBackButtonIcon through a composable lambda, which MarketIconLambda5 uses as its
 * icon painter.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewBackButtonIcon

object MarketIconLambda5Icon {
  var lambda5: @Composable () -> Painter = { previewBackButtonIcon }
    @Composable get
    private set
}
