/*
 * Previews a short empty state under a 100 dp width cap to show its layout in a narrow space.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Preview
@Composable
private fun MarketEmptyStatePreview9() {
  PreviewMarketEmptyState(
      primaryText = "Empty state",
      secondaryText ="This is the secondary text.",
      modifier = Modifier.sizeIn(maxWidth = 100.dp))
}
