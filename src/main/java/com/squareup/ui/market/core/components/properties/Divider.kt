/*
 * Holds the four sizes a Market divider can take.
 */
package com.squareup.ui.market.core.components.properties

public object Divider {
  public enum class Size { EXTRA_SMALL, SMALL, MEDIUM, LARGE }
}
