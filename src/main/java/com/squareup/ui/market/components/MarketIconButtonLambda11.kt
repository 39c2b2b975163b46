package com.squareup.ui.market.components

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Height is capped at 10 dp and width is unbounded, so the button is measured under a very short
 * height.
 */
internal val MarketIconButtonLambda11: @Composable () -> Unit = {
    MarketIconButton(
        onClick = MarketIconButtonLambda11Action,
        contentDescription = "Back",
        modifier = Modifier.sizeIn(minWidth = 0.0.dp, minHeight = 0.0.dp, maxWidth = Dp.Infinity, maxHeight = 10.0.dp),
        icon = MarketIconButtonLambda11Inner
    )
}
