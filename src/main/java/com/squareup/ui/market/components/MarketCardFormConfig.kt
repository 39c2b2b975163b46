package com.squareup.ui.market.components

import com.squareup.ui.market.text.TextValue

/**
 * What the card form asks for.
 *
 * @param showZipCode Whether the form has a ZIP code field (and its keyboard switch).
 * @param startsWithAlphaZipCode Whether the ZIP code field starts with the letters keyboard.
 * @param zipCodeLabel The ZIP code field's label.
 * @param zipCodeHint What the empty ZIP code field shows while focused.
 */
public data class MarketCardFormConfig(
  val showZipCode: Boolean = true,
  val startsWithAlphaZipCode: Boolean = false,
  val zipCodeLabel: TextValue,
  val zipCodeHint: String? = null,
)
