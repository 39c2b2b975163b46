/*
 * Data objects that serve as ids for Market components; some nest further objects that name their
 * parts, such as a row's texts, a header's title and navigation button, and a slider's thumb.
 */
package com.squareup.ui.market.components.core

public data object MarketIconId
public data object MarketRadialActivityIndicatorId
public data object MarketLabelId
public data object MarketButtonId
public data object MarketDropdownButtonId
public data object MarketActionCardId
public data object MarketTextLinkGroupId
public data object MarketDividerId
public data object MarketIconButtonId

/**
 * Each of the row's five text slots has its own id, separate from the row's.
 */
public data object MarketRowId {
  public data object PrimaryText
  public data object SecondaryText
  public data object TertiaryText
  public data object SideText
  public data object SecondarySideText
}

public data object MarketHeaderId {
  public data object TitleId
  public data object NavigationButtonId
}

public data object MarketSliderId {
  public data object Thumb
}

public data object MarketPagingTabsId
public data object MarketPagerId
