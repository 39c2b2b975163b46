package com.squareup.ui.market.core.components.properties

/** Properties of the search field. */
public object SearchField {
  /** The search field's size. */
  public enum class Size { MEDIUM }
}
