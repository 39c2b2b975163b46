/*
 * Gives MarketIconButtonPreview38 its icon, a composable lambda returning the shared
 * previewBackButtonIcon painter.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewBackButtonIcon

internal val MarketIconButtonPreviewIcon38: @Composable () -> Painter = { previewBackButtonIcon }
