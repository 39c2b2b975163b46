/*
 * Lazy item that draws one full-width "Row item" row and never reads the Int index it receives.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val modalHeaderRowItem: @Composable LazyItemScope.(Int) -> Unit = {
  MarketRow("Row item", Modifier.fillMaxWidth())
}
