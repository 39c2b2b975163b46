package com.squareup.ui.market.core.theme.styles

import androidx.compose.runtime.Stable
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.model.resources.FourDimenModel

/**
 * Style of a select field: the field it shows the selection in, the chevron that tells whether its
 * dropdown is open, the dropdown's header, and how many lines a labelless field's selection takes.
 */
@Stable
public data class MarketSelectFieldStyle(
  val fieldStyle: MarketFieldStyle,
  val expandIconStyle: ExpandIconStyle,
  val dropdownStyle: DropdownStyle,
  val maxLines: Int = 1,
) {
  /** The chevron's colours in each state of the field. */
  @Stable
  public data class ExpandIconStyle(val colors: MarketStateColors)

  /** The padding around the dropdown's header (its title or done button). */
  @Stable
  public data class DropdownStyle(val headerPadding: FourDimenModel)
}
