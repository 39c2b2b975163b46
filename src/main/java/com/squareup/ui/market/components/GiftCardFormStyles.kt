package com.squareup.ui.market.components

import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketGiftCardFormStyle
import com.squareup.ui.model.resources.FourDimenModel

/**
 * The gift card form of this stylesheet: the text field's look, the field's own background drawn
 * by the row around the logo, field and accessory.
 */
public val MarketStylesheet.giftCardFormStyle: MarketGiftCardFormStyle
  get() {
    val fieldStyle = fieldStyles.textFieldStyle.fieldStyle
    return MarketGiftCardFormStyle(
      background = fieldStyle.background.normal,
      padding = FourDimenModel.of(fieldStyle.layout.paddingHorizontal, fieldStyle.layout.paddingVertical),
      horizontalSpacing = fieldStyle.layout.paddingVertical,
      cardLogoTint = colors.text20,
      fieldStyle = fieldStyle,
    )
  }
