/*
 * Supplies MarketIconButtonPreview36 with a composable lambda that returns the shared
 * previewBackButtonIcon painter.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewBackButtonIcon

internal val MarketIconButtonPreviewIcon36: @Composable () -> Painter = { previewBackButtonIcon }
