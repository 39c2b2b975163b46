package com.squareup.ui.market.components.core

/** Ids of swipe actions and their parts. */
public data object MarketSwipeActionsId {
  public data object UserContent
  public data object LeadingActionGroup
  public data object TrailingActionGroup
  public data object PrimaryAction
  public data object SecondaryAction
}
