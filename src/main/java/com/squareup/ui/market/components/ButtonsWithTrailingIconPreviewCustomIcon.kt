/*
 * Returns the shared previewCustomIcon painter unchanged, exposing it to composable code in this
 * package.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewCustomIcon

@Composable private fun ButtonsWithTrailingIconPreviewCustomIcon(): Painter = previewCustomIcon
