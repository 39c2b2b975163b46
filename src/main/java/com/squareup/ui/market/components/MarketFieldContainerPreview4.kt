/*
 * Previews a field container whose validation error, helper text and trailing link text are each
 * long enough to wrap, around the phone number field from preview 3.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.model.ClickableText

@Preview
@Composable
private fun MarketFieldContainerPreview4() {
  MarketFieldContainer(
      validationErrorText = "Enter a valid phone number very very very very " +
          "very very long text that wraps",
      helperText = "Helper text very very very very very very long text that wraps",
      trailingLinkText = ClickableText(
          text = "Text link  very very very very very very long text that wraps",
          onClick = {}),
      children = {
        MarketFieldContainerPreview3()
      }
  )
}
