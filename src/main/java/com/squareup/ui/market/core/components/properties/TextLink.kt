/*
 * Holds the single size and single variant of a text link.
 */
package com.squareup.ui.market.core.components.properties

public object TextLink {
  public enum class Size { MEDIUM }
  public enum class Variant { NORMAL }
}
