/*
 * Renders MarketHeaderContainer with a parent header titled "Header Title" inside a fixed 100 by
 * 200 dp box, filled by sizedHeaderContainerContent.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val sizedHeaderContainerPreviewContent: @Composable () -> Unit = {
  val modifier = Modifier.size(100.dp, 200.dp)
  MarketHeaderContainer(
    HeaderContainer.HeaderData.Parent("Header Title"), modifier,
    content = sizedHeaderContainerContent
  )
}
