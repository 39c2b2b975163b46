/*
 * Holds the four sizes of a radial activity indicator.
 */
package com.squareup.ui.market.core.components.properties

public object RadialActivityIndicator {
  public enum class Size { Sm, Md, Lg, Xl }
}
