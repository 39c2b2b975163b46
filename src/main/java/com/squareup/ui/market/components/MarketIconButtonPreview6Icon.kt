/*
 * Supplies the preview button's painter from getPreviewBackButtonIcon, typed @Composable so it
 * runs during composition.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.getPreviewBackButtonIcon

internal val MarketIconButtonPreview6Icon: @Composable () -> Painter = {
  getPreviewBackButtonIcon()
}
