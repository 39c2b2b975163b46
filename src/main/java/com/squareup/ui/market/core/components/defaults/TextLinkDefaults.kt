/*
 * Sets the default text link size and variant; each is the only constant of its enum.
 */
package com.squareup.ui.market.core.components.defaults

import com.squareup.ui.market.core.components.properties.TextLink

public object TextLinkDefaults {
  public val size: TextLink.Size = TextLink.Size.MEDIUM
  public val variant: TextLink.Variant = TextLink.Variant.NORMAL
}
