package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.components.reorderable.dragHandleStyle
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketDragHandleStyle
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Default drag-handle style for a row's trailing drag handle, taken from the current Market stylesheet.
 */
@Composable
public fun TrailingDragHandleStyle(): MarketDragHandleStyle =
  MarketContext.marketStylesheet().dragHandleStyle()
