package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.ImmutableList

/**
 * Dropdown menu content listing every button that doesn't fit in the group,
 * i.e. all buttons from [visibleButtonsCount] onwards.
 */
internal fun overflowMenuItems(
  visibleButtonsCount: Int,
  buttons: ImmutableList<MarketButtonGroup.ButtonData>,
  dismissHandler: () -> Unit
): @Composable MarketDropdownMenuScope.() -> Unit = {
  (visibleButtonsCount until buttons.size).forEach { position ->
    val buttonData = buttons[position]
    val text = buttonData.text()
    // Keyed on both handler and button, so the same click lambda is reused across recompositions
    // until either changes.
    val onClick: () -> Unit = remember(dismissHandler, buttonData) {
      {
        // The menu is dismissed before the button's own callback runs.
        dismissHandler()
        buttonData.onClick()
      }
    }
    // Every overflow entry except the last gets a divider.
    Item(
        text = text,
        onClick = onClick,
        enabled = buttonData.enabled,
        showDivider = position != buttons.lastIndex
    )
  }
}
