/*
 * Defines a composable that draws a full-width MarketRow labelled "Swipe for Actions", passed as
 * the content of lambda4.
 */
package com.squareup.ui.market.components.swipeable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.squareup.ui.market.components.MarketRow

internal val lambda3: @Composable () -> Unit = {
    MarketRow(
        "Swipe for Actions",
        modifier = Modifier.fillMaxWidth()
    )
}
