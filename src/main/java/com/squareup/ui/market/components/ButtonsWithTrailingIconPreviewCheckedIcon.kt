/*
 * Exposes the shared previewCheckedIcon painter to composable code in this package, without
 * transforming it.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewCheckedIcon

@Composable private fun ButtonsWithTrailingIconPreviewCheckedIcon(): Painter = previewCheckedIcon
