/*
 * Renders a back icon button in its loading state, using separately defined click and icon values.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal val MarketIconButtonLambda1: @Composable () -> Unit = {
    MarketIconButton(onClick = MarketIconButtonLambda1Action, contentDescription = "Back", isLoading = true, icon = MarketIconButtonLambda1Inner)
}
