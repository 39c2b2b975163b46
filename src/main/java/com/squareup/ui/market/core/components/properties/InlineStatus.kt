package com.squareup.ui.market.core.components.properties

/** Properties of an inline status (a short text under a row's content). */
public object InlineStatus {
  public enum class Variant { INFO, SUCCESS, WARNING, ERROR }
}
