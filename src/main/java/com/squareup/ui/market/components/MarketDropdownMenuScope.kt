/*
 * Builds one dropdown menu entry as a full-width MarketRow styled from the current stylesheet. The
 * select variant chooses the trailing control, and checked only feeds that control's state.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.squareup.ui.market.core.components.properties.SelectField
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketRowBlockStyle
import com.squareup.ui.market.core.theme.styles.MarketRowStyle
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.model.resources.mdp

/**
 * Holds no state. Each Item call builds its row style afresh from MarketContext.
 */
public object MarketDropdownMenuScope {

  @Composable
  public fun Item(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    checked: Boolean = false,
    dropdownVariant: SelectField.Variant = SelectField.Variant.Default,
    showDivider: Boolean = false,
  ) {
    // Caller modifiers come first in the chain, and fillMaxWidth is appended after them. onClick
    // and enabled pass straight through to the row.
    MarketRow(
      primaryText = text,
      modifier = modifier.fillMaxWidth(),
      onClick = onClick,
      enabled = enabled,
      style = MarketContext.marketStylesheet.rowStyle().let { style: MarketRowStyle ->
        // Only an item that shows a divider keeps the row's divider; all other stylesheet row
        // settings carry over unchanged.
        if (!showDivider) {
          style.copy(dividerColor = null)
        } else {
          style
        }
      },
      trailingAccessory = when (dropdownVariant) {
        // Single select maps to a radio and multi select to a checkbox. For example, SingleSelect
        // with checked=true yields Radio(true).
        SelectField.Variant.SingleSelect -> MarketRow.TrailingAccessory.Radio(checked)
        SelectField.Variant.MultiSelect -> MarketRow.TrailingAccessory.Checkbox(checked)
        // Default shows no trailing control, so checked has no visible effect here.
        SelectField.Variant.Default -> null
      }
    )
  }
}
