/*
 * Column body that stacks two identical full-width "Row item" rows, one under the other, in the
 * order written.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val twoRowHeaderContent: @Composable ColumnScope.() -> Unit = {
  MarketRow("Row item", Modifier.fillMaxWidth())
  MarketRow("Row item", Modifier.fillMaxWidth())
}
