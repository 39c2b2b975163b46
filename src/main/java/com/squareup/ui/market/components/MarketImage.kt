package com.squareup.ui.market.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/** An image (an illustration or photo), drawn by the painter [drawable] gives, at its own size. */
@Composable
public fun MarketImage(
  contentDescription: String?,
  drawable: @Composable () -> Painter,
  modifier: Modifier = Modifier,
  contentScale: ContentScale = ContentScale.Fit,
) {
  Image(painter = drawable(), contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
}
