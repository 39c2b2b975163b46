package com.squareup.ui.market.core.components.properties

public object ItemTile {
  /** SMALL lays the tile out in one row; MEDIUM stacks its icon above its text. */
  public enum class Size { SMALL, MEDIUM }
}
