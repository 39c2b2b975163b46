/*
 * Renders a modal MarketHeaderContainer titled "Header Title" with a no-op close action, a bottom
 * slot holding one button, and empty lazy content.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

internal val modalHeaderPreviewContent: @Composable () -> Unit = {
  val modal = HeaderContainer.HeaderData.Modal(title = "Header Title", closeClick = { })
  val bottom = HeaderContainer.Bottom { MarketButton("Button", { }) }
  MarketHeaderContainer(
    modal,
    bottom = bottom,
    content = fun LazyListScope.() {}
  )
}
