package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons

/**
 * Default glyph for a row's trailing drag handle.
 */
@Composable
public fun TrailingDragHandleIcon(): Painter = MarketIcons.gripDotsVertical.invoke()
