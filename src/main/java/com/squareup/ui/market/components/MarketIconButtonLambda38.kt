/*
 * Shows the MarketIconButtonLambda37 button inside a PreviewColorModeBox, which supplies its
 * surrounding preview container.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.preview.PreviewColorModeBox

@Composable
internal fun MarketIconButtonLambda38() {
  PreviewColorModeBox { MarketIconButtonLambda37() }
}
