package com.squareup.ui.market.components.core

public data object MarketTextFieldId
public data object MarketTextAreaId
public data object MarketFieldContainerId
public data object MarketSearchFieldId {
  /** The back arrow that leaves the search. */
  public data object BackIconId

  /** The icon that clears the query. */
  public data object ClearIconId
}
public data object MarketPhoneNumberFieldId
public data object MarketQuantityInputFieldId
public data object MarketDatePickerId
public data object MarketDateSelectFieldId
public data object MarketSelectFieldId

/** Parts of a text field's decoration box: the text that shows a select field's selection. */
public object MarketTextFieldDecorationBoxId {
  public data object SelectionId
}
