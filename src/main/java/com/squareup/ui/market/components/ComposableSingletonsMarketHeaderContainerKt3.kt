/*
 * Lazy list item that never reads its Int index, so every call draws one full-width "Row item"
 * row.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val lazyHeaderRowItem: @Composable LazyItemScope.(Int) -> Unit = {
  MarketRow("Row item", Modifier.fillMaxWidth())
}
