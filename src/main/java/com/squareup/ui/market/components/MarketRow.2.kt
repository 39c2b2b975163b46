package com.squareup.ui.market.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.squareup.ui.market.core.components.defaults.RowDefaults
import com.squareup.ui.market.core.components.properties.Row
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketRowStyle
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Convenience overload that forwards every argument by position, so its parameter order must stay
 * in step with the full overload's. The default interaction source is remembered, so one instance
 * survives recompositions at this call site; pass a shared one to observe presses from outside.
 * The default style is read from the MarketContext stylesheet each time this composes.
 */
@Composable
public fun MarketRow(
  primaryText: TextValue,
  modifier: Modifier = Modifier,
  secondaryText: TextValue? = null,
  tertiaryText: TextValue? = null,
  sideText: TextValue? = null,
  secondarySideText: TextValue? = null,
  inlineStatus: TextValue? = null,
  leadingAccessory: MarketRow.LeadingAccessory? = null,
  trailingAccessory: MarketRow.TrailingAccessory? = null,
  primarySideAccessory: MarketRow.PrimarySideAccessory? = null,
  sideTextAccessory: MarketRow.SideTextAccessory? = null,
  bottomAccessory: MarketRow.BottomAccessory? = null,
  onClick: (() -> Unit)? = null,
  selected: Boolean? = null,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  enabled: Boolean = true,
  maxLinesSettings: Row.MaxLinesSettings = RowDefaults.maxLines,
  overflowSettings: Row.OverflowSettings = RowDefaults.overflow,
  verticalAlignment: MarketRow.VerticalAlignment = MarketRow.VerticalAlignment.Center,
  layoutConfig: MarketRowLayoutConfig = MarketRowLayoutConfig(),
  style: MarketRowStyle = MarketContext.marketStylesheet().rowStyle()
) {
  // Delegates to the full overload, leaving its extra parameter (before layoutConfig) unset.
  MarketRow(
    primaryText,
    modifier,
    secondaryText,
    tertiaryText,
    sideText,
    secondarySideText,
    inlineStatus,
    leadingAccessory,
    trailingAccessory,
    primarySideAccessory,
    sideTextAccessory,
    bottomAccessory,
    onClick,
    selected,
    interactionSource,
    enabled,
    maxLinesSettings,
    overflowSettings,
    verticalAlignment,
    null,
    layoutConfig,
    style
  )
}
