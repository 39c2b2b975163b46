/*
 * Renders a back icon button whose size is constrained by a modifier, with the click action and
 * painter taken from separately defined values.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal val MarketIconButtonLambda10: @Composable () -> Unit = {
    MarketIconButton(
        onClick = MarketIconButtonLambda10Action,
        contentDescription = "Back",
        modifier = Modifier.sizeIn(minWidth = 0.0.dp, minHeight = 0.0.dp, maxWidth = 10.0.dp, maxHeight = Dp.Infinity),
        icon = MarketIconButtonLambda10Inner
    )
}
