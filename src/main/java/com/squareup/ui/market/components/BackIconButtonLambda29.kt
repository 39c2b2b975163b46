/*
 * Builds a MarketIconButton described as "Back", with a click handler that does nothing and its
 * icon taken from BackIconButtonLambda29Icon.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

@Suppress("FunctionNaming")
@Composable
internal fun BackIconButtonLambda29() = MarketIconButton(
  onClick = {},
  description = "Back",
  icon = { BackIconButtonLambda29Icon() }
)
