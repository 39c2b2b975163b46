/*
 * Returns the shared previewBackButtonIcon painter, supplying the icon lambda of the
 * MarketIconButtonLambda35 preview button.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewBackButtonIcon

@Composable
internal fun MarketIconButtonLambda35Icon(): Painter {
  return previewBackButtonIcon
}
