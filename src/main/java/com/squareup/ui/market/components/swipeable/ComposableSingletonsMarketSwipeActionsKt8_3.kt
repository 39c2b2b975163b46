/*
 * Supplies the MarketIcons edit Painter for lambda8's second icon action, resolved when composed.
 */
package com.squareup.ui.market.components.swipeable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons

internal val lambda8Edit: @Composable () -> Painter = { MarketIcons.edit() }
