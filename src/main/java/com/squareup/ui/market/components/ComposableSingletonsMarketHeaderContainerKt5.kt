/*
 * Fills all available space with a MarketHeaderContainer titled "Header Title" and centres its
 * column content horizontally; that content is the single unstretched row from
 * centeredHeaderContent.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal val centeredHeaderPreviewContent: @Composable () -> Unit = {
  val modifier = Modifier.fillMaxSize()
  val parent = HeaderContainer.HeaderData.Parent("Header Title")
  MarketHeaderContainer(
    parent, modifier,
    horizontalAlignment = Alignment.CenterHorizontally,
    content = centeredHeaderContent
  )
}
