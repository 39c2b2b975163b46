package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons

/**
 * Trailing drill-in chevron for market rows.
 */
@Composable
public fun TrailingDrillChevronIcon(): Painter = MarketIcons.chevronEnd.invoke()
