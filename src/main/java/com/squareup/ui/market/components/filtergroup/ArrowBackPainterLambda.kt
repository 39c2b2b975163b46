package com.squareup.ui.market.components.filtergroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons

/** Back arrow icon painter used by the overflow menu detail. */
internal val arrowBackPainter: @Composable () -> Painter = { MarketIcons.arrowBack() }
