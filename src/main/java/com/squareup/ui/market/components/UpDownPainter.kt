/*
 * Provides a composable painter that draws the up-down icon from MarketIcons.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.graphics.painter
import com.squareup.ui.market.icons.MarketIcons

@Composable
internal fun upDownPainter() = painter(MarketIcons.upDown)
