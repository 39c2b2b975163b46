/*
 * Supplies the preview back-button painter as the icon for the first loading back button.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewBackButtonIcon

internal val MarketIconButtonLambda1Inner: @Composable () -> Painter = { previewBackButtonIcon }
