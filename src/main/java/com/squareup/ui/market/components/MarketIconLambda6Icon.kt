/*
 * Supplies previewBackButtonIcon through a composable lambda, which MarketIconLambda6 uses as its
 * icon painter.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewBackButtonIcon

object MarketIconLambda6Icon {
  var lambda6: @Composable () -> Painter = { previewBackButtonIcon }
    @Composable get
    private set
}
