package com.squareup.ui.market.core.theme.styles

import androidx.compose.runtime.Stable
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel

/**
 * Style of the card form's fields.
 *
 * @param cardLogoMargin Space between the card icon and the card number.
 * @param cardOffTint Tint of the icon shown while the brand is unknown.
 * @param fieldStyle Style of each field.
 * @param keyboardIconButtonStyle Style of the button that switches the ZIP code's keyboard.
 */
@Stable
public data class MarketCardFormStyle(
  val cardLogoMargin: DimenModel,
  val cardOffTint: MarketColor,
  val fieldStyle: MarketFieldStyle,
  val keyboardIconButtonStyle: MarketIconButtonStyle,
)

/**
 * Style of the gift card form: a row drawn on [background] within [padding], holding the gift card
 * logo (tinted [cardLogoTint]), the field and its accessory [horizontalSpacing] apart.
 */
@Stable
public data class MarketGiftCardFormStyle(
  val background: RectangleStyle,
  val padding: FourDimenModel,
  val horizontalSpacing: DimenModel,
  val cardLogoTint: MarketColor,
  val fieldStyle: MarketFieldStyle,
)
