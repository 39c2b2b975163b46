package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The content of a popover, inside the [padding] the popover hands it. */
@Composable
public fun MarketPopoverContent(
  padding: PaddingValues,
  modifier: Modifier = Modifier,
  content: @Composable () -> Unit,
) {
  Box(modifier.padding(padding)) { content() }
}

/** The side of the empty box the dropdown button previews show as their dropdown's content. */
internal val dropdownContentSize: Dp = 200.dp
