/*
 * Wraps the shared preview back-button helper so MarketIconButtonPreview26 gets its icon painter.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.getPreviewBackButtonIcon

@Composable
internal fun MarketIconButtonPreview26Icon(): Painter = getPreviewBackButtonIcon()
