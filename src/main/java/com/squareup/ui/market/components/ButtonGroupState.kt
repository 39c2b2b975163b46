package com.squareup.ui.market.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.squareup.ui.market.components.core.MarketButtonGroupSemantics
import com.squareup.ui.market.components.core.MarketDropdownSemantics

/** What a button group shows: how many buttons fit in its row, and whether its overflow menu is open. */
public class ButtonGroupState {
  public var isOpen: Boolean by mutableStateOf(false)
  public var visibleButtonsCount: Int by mutableIntStateOf(0)

  public fun semantics(): MarketButtonGroupSemantics =
    MarketButtonGroupSemantics(visibleButtonsCount, object : MarketDropdownSemantics {
      override val isOpen: Boolean = this@ButtonGroupState.isOpen
      override val isEnabled: Boolean = true
      override fun click() { this@ButtonGroupState.isOpen = true }
    })
}
