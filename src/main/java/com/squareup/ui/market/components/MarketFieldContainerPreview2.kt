/*
 * Previews a field container holding error, helper text and a trailing link around the description
 * text area from preview 15, matching preview 14's decorations with a text area child.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.model.ClickableText

@Preview
@Composable
private fun MarketFieldContainerPreview2() {
  MarketFieldContainer(
      validationErrorText = "Enter a valid description",
      helperText = "Helper text",
      trailingLinkText = ClickableText(text = "Text link", onClick = { }),
      children = {
        MarketFieldContainerPreview15()
      }
  )
}
