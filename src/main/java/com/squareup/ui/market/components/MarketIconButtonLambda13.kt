/*
 * Renders a back icon button in its loading state, with its width constrained by a modifier.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val MarketIconButtonLambda13: @Composable () -> Unit = {
    MarketIconButton(
        onClick = MarketIconButtonLambda13Action,
        contentDescription = "Back",
        modifier = Modifier.width(IntrinsicSize.Min),
        isLoading = true,
        icon = MarketIconButtonLambda13Inner
    )
}
