/*
 * Renders the button from BackIconButtonLambda27 as the only content inside a PreviewColorModeBox.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.preview.PreviewColorModeBox

@Suppress("FunctionNaming")
@Composable
internal fun BackIconButtonLambda28() = PreviewColorModeBox {
  BackIconButtonLambda27()
}
