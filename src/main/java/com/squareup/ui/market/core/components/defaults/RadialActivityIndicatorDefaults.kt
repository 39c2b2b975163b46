/*
 * Sets Md as the default size of a radial activity indicator.
 */
package com.squareup.ui.market.core.components.defaults

import com.squareup.ui.market.core.components.properties.RadialActivityIndicator

public object RadialActivityIndicatorDefaults {
  public val size: RadialActivityIndicator.Size = RadialActivityIndicator.Size.Md
}
