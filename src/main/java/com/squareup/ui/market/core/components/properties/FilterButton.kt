package com.squareup.ui.market.core.components.properties

public object FilterButton {
  /** The sizes of a filter button. */
  public enum class Size { SMALL, MEDIUM, LARGE }
}
