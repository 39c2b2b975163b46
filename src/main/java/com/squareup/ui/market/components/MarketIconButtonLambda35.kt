/*
 * Renders a MarketIconButton labelled "Back" whose click does nothing, drawing the shared preview
 * icon.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

@Composable
internal fun MarketIconButtonLambda35() {
  MarketIconButton(
      onClick = {},
      contentDescription = "Back",
      icon = { MarketIconButtonLambda35Icon() }
  )
}
