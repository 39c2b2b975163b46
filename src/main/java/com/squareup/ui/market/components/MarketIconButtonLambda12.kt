/*
 * Renders the same back icon button with loading turned off, for comparison with the loading
 * version.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal val MarketIconButtonLambda12: @Composable () -> Unit = {
    MarketIconButton(onClick = MarketIconButtonLambda12Action, contentDescription = "Back", isLoading = false, icon = MarketIconButtonLambda12Inner)
}
