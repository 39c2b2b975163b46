/*
 * Builds a MarketIconButton described as "Back", with a click handler that does nothing and its
 * icon taken from BackIconButtonLambda31Icon.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

@Suppress("FunctionNaming")
@Composable
internal fun BackIconButtonLambda31() = MarketIconButton(
  onClick = {},
  description = "Back",
  icon = { BackIconButtonLambda31Icon() }
)
