package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.getPreviewBackButtonIcon

/**
 * Icon of the first button group in the common button group preview.
 */
internal val CommonButtonGroupPreviewBackIcon: @Composable () -> Painter = {
  getPreviewBackButtonIcon()
}
