/*
 * Returns the shared previewBackButtonIcon painter so a preview icon button has an image to draw.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewBackButtonIcon

@Composable
internal fun MarketIconButtonLambda11Icon(): Painter {
  return previewBackButtonIcon
}
