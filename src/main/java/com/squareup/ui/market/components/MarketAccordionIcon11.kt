/*
 * Supplies MarketIcons.warning as a Painter through a composable object that callers invoke with
 * no arguments, for MarketAccordionContent11.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons

internal object MarketAccordionIcon11 : @Composable () -> Painter {
  @Composable override operator fun invoke(): Painter = MarketIcons.warning()
}
