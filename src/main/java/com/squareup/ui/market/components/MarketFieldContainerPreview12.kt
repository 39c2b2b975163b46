/*
 * Previews a field container with only a trailing text link whose click does nothing, around the
 * phone number field from preview 11.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.model.ClickableText

@Preview
@Composable
private fun MarketFieldContainerPreview12() {
  MarketFieldContainer(
      trailingLinkText = ClickableText(text = "Text link", onClick = { }),
      children = {
        MarketFieldContainerPreview11()
      }
  )
}
