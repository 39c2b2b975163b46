package com.squareup.ui.market.components.core

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Ids of a button group and its parts. */
public data object MarketButtonGroupId {
  public data object Button
  public data object Icon
  public data object Dropdown
}

/** A dropdown (a dropdown button, a button group's overflow menu): whether it is open and enabled, and its click (as a tap on what opens it). */
public interface MarketDropdownSemantics {
  public val isOpen: Boolean
  public val isEnabled: Boolean
  public fun click()
}

/** Sets the [MarketDropdownSemantics] of this node. */
@JvmName("applyMarketDropdownSemantics")
public fun SemanticsPropertyReceiver.setMarketDropdownSemantics(semantics: MarketDropdownSemantics) {
  marketDropdownSemantics = semantics
}

/** How many of a button group's buttons show in the group; the rest are in its overflow menu. */
public data class MarketButtonGroupSemantics(
  val visibleButtonsCount: Int,
  val dropdown: MarketDropdownSemantics,
)

public val MarketButtonGroupSemanticsKey: SemanticsPropertyKey<MarketButtonGroupSemantics> =
  SemanticsPropertyKey("MarketButtonGroupSemantics")
public val MarketDropdownSemanticsKey: SemanticsPropertyKey<MarketDropdownSemantics> =
  SemanticsPropertyKey("MarketDropdownSemantics")

public var SemanticsPropertyReceiver.marketButtonGroupSemantics: MarketButtonGroupSemantics
  by MarketButtonGroupSemanticsKey
public var SemanticsPropertyReceiver.marketDropdownSemantics: MarketDropdownSemantics
  by MarketDropdownSemanticsKey
