package com.squareup.ui.market.components.core

/** The card form's fields. */
public object MarketCardFormId {
  public data object Pan
  public data object Expiration
  public data object Cvv
  public data object ZipCode
}

/** The gift card form, and its number field. */
public data object MarketGiftCardFormId {
  public data object Number
}
