/*
 * Renders a MarketIconButton labelled "Back" with an empty click handler and the shared preview
 * icon.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

@Composable
internal fun MarketIconButtonLambda39() {
  MarketIconButton(
      onClick = {},
      contentDescription = "Back",
      icon = { MarketIconButtonLambda39Icon() }
  )
}
