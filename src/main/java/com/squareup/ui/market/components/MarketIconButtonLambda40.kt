/*
 * Shows the MarketIconButtonLambda39 button inside a PreviewColorModeBox, which supplies its
 * surrounding preview container.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.preview.PreviewColorModeBox

@Composable
internal fun MarketIconButtonLambda40() {
  PreviewColorModeBox { MarketIconButtonLambda39() }
}
