/*
 * Gives icon buttons a default of medium size, secondary rank and the normal variant.
 */
package com.squareup.ui.market.core.components.defaults

import com.squareup.ui.market.core.components.properties.IconButton

public object IconButtonDefaults {
  public val size: IconButton.Size = IconButton.Size.MEDIUM
  public val rank: IconButton.Rank = IconButton.Rank.SECONDARY
  public val variant: IconButton.Variant = IconButton.Variant.NORMAL
}
