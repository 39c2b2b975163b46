/*
 * Previews the empty state with primary and secondary texts long enough to reach the wrapping and
 * overflow handling, a one-line link limit, and the two shared sample buttons.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun MarketEmptyStatePreview8() {
  PreviewMarketEmptyState(
      primaryText = "This primary text is long. So long, in fact, that it's likely to activate our " +
          "line-wrapping and text overflow logic.",
      overflowMode = TextOverflow.Visible,
      secondaryText = "This secondary text is long. So long, in fact, that it's likely to activate our " +
          "line-wrapping and text overflow logic.",
      linkMaxLines = 1,
      buildActions = {
        MarketEmptyStatePreviewButtons(this)
      }
  )
}
