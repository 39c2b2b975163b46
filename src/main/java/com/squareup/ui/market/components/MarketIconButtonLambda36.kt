/*
 * Shows the MarketIconButtonLambda35 button inside a PreviewColorModeBox, which supplies its
 * surrounding preview container.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.preview.PreviewColorModeBox

@Composable
internal fun MarketIconButtonLambda36() {
  PreviewColorModeBox { MarketIconButtonLambda35() }
}
