/*
 * Groups the size, rank and variant enums of a Market icon button.
 */
package com.squareup.ui.market.core.components.properties

public object IconButton {
  public enum class Size { SMALL, MEDIUM, LARGE }
  public enum class Rank { PRIMARY, SECONDARY, TERTIARY }
  public enum class Variant { NORMAL, DESTRUCTIVE }
}
