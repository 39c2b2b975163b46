/*
 * Sets default size, variant, inline status variant, line limits and text overflow for rows.
 */
package com.squareup.ui.market.core.components.defaults

import com.squareup.ui.market.core.components.properties.InlineStatus
import com.squareup.ui.market.core.components.properties.Row

public object RowDefaults {
  public val size: Row.Size = Row.Size.MEDIUM
  public val variant: Row.Variant = Row.Variant.NORMAL
  public val inlineStatusVariant: InlineStatus.Variant = InlineStatus.Variant.INFO
  /**
   * Only secondary text is capped at two lines and side secondary text at one; other texts keep
   * Int.MAX_VALUE.
   */
  public val maxLines: Row.MaxLinesSettings = Row.MaxLinesSettings(secondaryTextMaxLines = 2, sideSecondaryTextMaxLines = 1)
  public val overflow: Row.OverflowSettings = Row.OverflowSettings()
}
