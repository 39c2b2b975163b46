/*
 * Supplies a column body with one full-width "Row item" row, which the sized header preview uses
 * as its content.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val sizedHeaderContainerContent: @Composable ColumnScope.() -> Unit = {
  MarketRow("Row item", Modifier.fillMaxWidth())
}
