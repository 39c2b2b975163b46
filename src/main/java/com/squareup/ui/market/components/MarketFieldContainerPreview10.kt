/*
 * Previews a field container showing only helper text, wrapped around the phone number field from
 * preview 3.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun MarketFieldContainerPreview10() {
  MarketFieldContainer(
      helperText = "Helper text",
      children = {
        MarketFieldContainerPreview3()
      }
  )
}
