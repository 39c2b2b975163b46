/*
 * Builds a MarketIconButton described as "Back", with a click handler that does nothing and its
 * icon taken from BackIconButtonLambda27Icon.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

@Suppress("FunctionNaming")
@Composable
internal fun BackIconButtonLambda27() = MarketIconButton(
  onClick = {},
  description = "Back",
  icon = { BackIconButtonLambda27Icon() }
)
