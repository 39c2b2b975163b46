/*
 * Returns the same previewCheckedIcon painter as ButtonsWithTrailingIconPreviewCheckedIcon, so
 * both give an identical icon.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.previewCheckedIcon

@Composable private fun ButtonsWithTrailingIconPreviewCheckedIconSecond(): Painter = previewCheckedIcon
