/*
 * Renders the button from BackIconButtonLambda31 as the only content inside a PreviewColorModeBox.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.preview.PreviewColorModeBox

@Suppress("FunctionNaming")
@Composable
internal fun BackIconButtonLambda32() = PreviewColorModeBox {
  BackIconButtonLambda31()
}
