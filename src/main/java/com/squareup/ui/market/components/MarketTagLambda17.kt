/*
 * Renders a MarketTag labelled "Tag" with click handler, click label and leading icon, with no
 * height limit.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal object MarketTagLambda17 {
  @Composable
  operator fun invoke() {
    MarketTag(
      text = "Tag",
      onClick = MarketTagLambda17Click,
      onClickLabel = previewOnClickLabel,
      leadingIcon = previewLeadingIcon
    )
  }
}
