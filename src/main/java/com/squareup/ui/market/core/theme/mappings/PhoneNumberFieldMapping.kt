package com.squareup.ui.market.core.theme.mappings

import com.squareup.ui.market.components.fieldStyles
import com.squareup.ui.market.components.iconButtonStyle
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketPhoneNumberFieldStyle
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/**
 * The phone number field of this stylesheet: the text field's look, its background drawn by the row
 * around the flag button and the number, the flag at the size of the field's text.
 */
public fun MarketStylesheet.phoneNumberFieldStyle(): MarketPhoneNumberFieldStyle {
  val fieldStyle = fieldStyles.textFieldStyle.fieldStyle
  return MarketPhoneNumberFieldStyle(
    fieldStyle = fieldStyle,
    iconStyle = iconButtonStyle(),
    backgroundStyle = MarketPhoneNumberFieldStyle.BackgroundStyle(
      normal = fieldStyle.background.normal,
      focused = fieldStyle.background.focused,
    ),
    containerPadding = FourDimenModel.of(fieldStyle.layout.paddingHorizontal, 0.mdp),
    iconNumberSpacing = fieldStyle.layout.paddingVertical,
    flagSize = fieldStyle.textStyle.fontSize,
    dropdownPadding = FourDimenModel.of(16.mdp),
  )
}
