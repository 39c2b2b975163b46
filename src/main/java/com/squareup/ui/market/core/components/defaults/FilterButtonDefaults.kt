/*
 * Sets SMALL as the default size of a filter button.
 */
package com.squareup.ui.market.core.components.defaults

import com.squareup.ui.market.core.components.properties.FilterButton

public object FilterButtonDefaults {
  public val size: FilterButton.Size = FilterButton.Size.SMALL
}
