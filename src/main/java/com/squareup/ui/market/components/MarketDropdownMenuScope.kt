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

public object MarketDropdownMenuScope {

  /**
   * One dropdown entry rendered as a full-width MarketRow; onClick is wired as the row's tap
   * handler, and variant picks the trailing control.
   */
  @Composable
  public fun Item(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    variant: SelectField.Variant = SelectField.Variant.Default,
    lastItem: Boolean = false,
  ) {
    MarketRow(
      label = label,
      modifier = modifier.fillMaxWidth(),
      onRowTapped = onClick,
      enabled = enabled,
      style = MarketContext.marketStylesheet.rowStyle().let { style: MarketRowStyle ->
        // The last item uses transparent state colors and a zero dimension in its row block.
        if (lastItem) {
          // Only the row block is replaced; all other stylesheet row settings carry over
          // unchanged.
          style.copy(
            rowBlockStyle = style.rowBlockStyle.copy(
              mdp = 0.mdp,
              stateColors = MarketStateColors(MarketColor.TRANSPARENT)
            )
          )
        } else {
          style
        }
      },
      trailingAccessory = when (variant) {
        SelectField.Variant.SingleSelect -> MarketRow.TrailingAccessory.Radio(selected)
        SelectField.Variant.MultiSelect -> MarketRow.TrailingAccessory.Checkbox(selected)
        // Default shows no trailing control, so selected has no visible effect here.
        SelectField.Variant.Default -> null
      }
    )
  }
}
