package com.squareup.ui.market.graphics

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import com.squareup.ui.market.icons.MarketIcon

/** The painter that draws this icon. */
@Composable
public fun MarketIcon.painter(): Painter = rememberVectorPainter(imageVector)

/** Same as [painter], so an icon can stand where a `@Composable () -> Painter` is called. */
@Composable
public operator fun MarketIcon.invoke(): Painter = painter()

/** The painter that draws [icon]. */
@Composable
@JvmName("iconPainter")
public fun painter(icon: MarketIcon): Painter = icon.painter()
