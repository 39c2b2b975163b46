package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel

/**
 * Style of the phone number field: the row of the region's flag button and the number field.
 *
 * @param fieldStyle The number field's style (also the look of the calling-code prefix).
 * @param iconStyle The flag dropdown button's style.
 * @param backgroundStyle The row's background, at rest and while focused.
 * @param containerPadding Padding inside the row.
 * @param iconNumberSpacing Space between the flag button and the number field.
 * @param flagSize The flag emoji's font size, in sp.
 * @param dropdownPadding Padding around the region list in the dropdown.
 */
public data class MarketPhoneNumberFieldStyle(
  val fieldStyle: MarketFieldStyle,
  val iconStyle: MarketIconButtonStyle,
  val backgroundStyle: BackgroundStyle,
  val containerPadding: FourDimenModel,
  val iconNumberSpacing: DimenModel,
  val flagSize: Int,
  val dropdownPadding: FourDimenModel,
) {
  /** The row's background before ([normal]) and while ([focused]) the number field has focus. */
  public data class BackgroundStyle(
    val normal: RectangleStyle,
    val focused: RectangleStyle,
  )
}
