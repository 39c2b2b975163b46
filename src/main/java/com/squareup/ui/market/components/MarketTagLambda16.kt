/*
 * Renders a MarketTag labelled "Tag" with a click handler, click label and leading icon, and caps
 * its height.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object MarketTagLambda16 {
  @Composable
  operator fun invoke() {
    MarketTag(
      text = "Tag",
      onClick = MarketTagLambda16Click,
      onClickLabel = previewOnClickLabel,
      modifier = Modifier.heightIn(max = 40.dp),
      leadingIcon = previewLeadingIcon
    )
  }
}
