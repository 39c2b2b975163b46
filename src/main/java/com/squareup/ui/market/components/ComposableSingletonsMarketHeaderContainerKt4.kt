/*
 * Column body holding one "Row item" row left at its natural width.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal val centeredHeaderContent: @Composable ColumnScope.() -> Unit = {
  MarketRow("Row item")
}
