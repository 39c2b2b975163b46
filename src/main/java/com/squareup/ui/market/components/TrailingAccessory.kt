package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

/** What a [MarketInlineSectionHeader] shows at its end. */
public sealed class TrailingAccessory {
  @Composable internal abstract fun Accessory()

  /** A group of buttons declared in [content], end-aligned. */
  public class ButtonGroup(public val content: MarketButtonGroupScope.() -> Unit) : TrailingAccessory() {
    @Composable override fun Accessory() =
      MarketButtonGroup(arrangement = MarketButtonGroup.RowArrangement.alignEnd, buttons = content)
  }

  public class Custom(public val content: @Composable () -> Unit) : TrailingAccessory() {
    @Composable override fun Accessory() = content()
  }
}
