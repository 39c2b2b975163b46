package com.squareup.ui.market.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.graphics.painter
import com.squareup.ui.market.icons.MarketIcon

/** An icon a component shows: the painter that draws it and what it says to accessibility. */
public class IconData(
  public val contentDescription: String?,
  private val painter: @Composable () -> Painter,
) {
  public constructor(icon: MarketIcon, contentDescription: String? = null) :
    this(contentDescription, { icon.painter() })

  /** The icon's painter, made in the current composition. */
  @Composable
  public fun painter(): Painter = painter.invoke()
}
