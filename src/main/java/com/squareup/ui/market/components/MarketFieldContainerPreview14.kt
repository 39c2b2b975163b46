/*
 * Previews a field container with a validation error, helper text and a no-op trailing link all at
 * once, around the phone number field from preview 13.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.model.ClickableText

@Preview
@Composable
private fun MarketFieldContainerPreview14() {
  MarketFieldContainer(
      validationErrorText = "Enter a valid phone number",
      helperText = "Helper text",
      trailingLinkText = ClickableText(text = "Text link", onClick = { }),
      children = {
        MarketFieldContainerPreview13()
      }
  )
}
