/*
 * Lays out a section header inside a screen's content as a single row. The title takes whatever
 * width is left, and the optional trailing accessory sits after it at its own size. The style
 * supplies the minimum height, padding, gap, title text style and title colour, and the row
 * centres its children vertically.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketInlineSectionHeaderStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet

/** A header inside a screen's content: [title] at the start, the [trailingAccessory] at the end. */
@Composable
public fun MarketInlineSectionHeader(
  title: String,
  modifier: Modifier = Modifier,
  trailingAccessory: TrailingAccessory? = null,
  style: MarketInlineSectionHeaderStyle = MarketContext.marketStylesheet.inlineSectionHeaderStyle,
) {
  // The minimum height is applied before the padding, so it includes the padding: a 48 minimum
  // with 12 of padding at top and bottom leaves 24 for the content.
  Row(
    modifier = modifier.heightIn(min = style.minHeight.toComposeDp()).padding(style.padding.toComposePaddingValues()),
    horizontalArrangement = Arrangement.spacedBy(style.spacing.toComposeDp()),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Weight 1 gives the title the width the accessory leaves, so a long title wraps rather than
    // pushing the accessory out of the row.
    Box(Modifier.weight(1f)) {
      MarketLabel(TextValue(title), style = MarketLabelStyle(style.titleTextStyle, style.titleTextColor))
    }
    // With no accessory, only the title is drawn, and spacedBy adds no gap after it.
    trailingAccessory?.Accessory()
  }
}
