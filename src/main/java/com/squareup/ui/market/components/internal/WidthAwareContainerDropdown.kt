/*
 * Shows dropdown content in a popover whose width matches the container it is anchored to. The
 * container's width is recorded in pixels by onSizeChanged and stays 0 until the first measure.
 * Each composition converts it to dp and gives it to the popover content. Visibility follows
 * dropdownState being Open. The semantics object rebuilt on every composition reports that open
 * state and forwards clicks to onClick.
 */
package com.squareup.ui.market.components.internal

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import com.squareup.ui.market.components.MarketPopoverType
import com.squareup.ui.market.components.anchorMarketPopover
import com.squareup.ui.market.components.core.MarketDropdownSemantics
import com.squareup.ui.market.components.core.setMarketDropdownSemantics
import com.squareup.ui.market.components.rememberMarketPopover

/**
 * Lays out [containerContent] and, while [dropdownState] is open, shows [dropdownContent] in a
 * popover of [popoverType] as wide as the container. A tap outside or back calls
 * [onDismissRequest]; [onClick] is the container's click as a dropdown (what opens or closes it).
 */
@Composable
internal fun WidthAwareContainerDropdown(
  dropdownState: DropdownState,
  onDismissRequest: () -> Unit,
  onClick: () -> Unit,
  dropdownContent: @Composable (PaddingValues) -> Unit,
  modifier: Modifier = Modifier,
  popoverType: MarketPopoverType = MarketPopoverType.DROPDOWN,
  containerContent: @Composable () -> Unit,
) {
  var containerWidth by remember { mutableIntStateOf(0) }
  // Converts with the current density: a container 720 px wide at density 2 gives 360 dp.
  val width = with(LocalDensity.current) { containerWidth.toDp() }
  // The popover is visible only when dropdownState is Open; every other state hides it.
  val link = rememberMarketPopover(
    visible = dropdownState == DropdownState.Open,
    onDismissRequest = onDismissRequest,
    type = popoverType,
  ) { contentPadding ->
    Box(Modifier.width(width)) { dropdownContent(contentPadding) }
  }
  // This object captures the current dropdownState and onClick. isEnabled is always true.
  val semantics = object : MarketDropdownSemantics {
    override val isOpen: Boolean = dropdownState == DropdownState.Open
    override val isEnabled: Boolean = true
    override fun click() = onClick()
  }
  // onSizeChanged comes after the caller's modifier, so the recorded width is what remains after
  // any padding the caller adds.
  Box(
    modifier
      .onSizeChanged { containerWidth = it.width }
      .semantics { setMarketDropdownSemantics(semantics) }
      .anchorMarketPopover(link)
  ) {
    containerContent()
  }
}
