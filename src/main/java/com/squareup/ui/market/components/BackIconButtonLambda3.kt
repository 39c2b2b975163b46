/*
 * Builds a MarketIconButton described as "Back", with a click handler that does nothing and its
 * icon taken from BackIconButtonLambda3Icon.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

@Suppress("FunctionNaming")
@Composable
internal fun BackIconButtonLambda3() = MarketIconButton(
  onClick = {},
  description = "Back",
  icon = { BackIconButtonLambda3Icon() }
)
