package com.squareup.market.workflow

import com.squareup.workflow.pos.legacy.MarketScreen
import com.squareup.workflow1.ui.compose.ComposeScreen

/**
 * A [MarketScreen] that also supports [ComposeScreen].
 */
interface MarketComposeRendering : MarketScreen, ComposeScreen
