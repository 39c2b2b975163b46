/*
 * Supplies the preview back-button painter as an icon lambda that returns the same shared painter.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewBackButtonIcon

internal val MarketIconButtonLambda14Inner: @Composable () -> Painter = { previewBackButtonIcon }
