package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.squareup.ui.market.components.core.MarketHeaderId
import com.squareup.ui.market.core.components.properties.Header
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.text.MarketTextTransform
import com.squareup.ui.market.core.theme.styles.MarketHeaderStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.text.TextValue

/**
 * Stacks an optional eyebrow above the title, styled for the COMPACT title layout mode.
 */
@Composable
private fun CompactTitle(
  title: TextValue,
  eyebrow: TextValue?,
  maxLines: Int,
  overflow: TextOverflow,
  titleTextIsVisible: Boolean,
  style: MarketHeaderStyle,
  modifier: Modifier = Modifier,
) {
  // Both labels are centered horizontally in the column.
  Column(
      modifier = modifier,
      horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // With no eyebrow, only the title is drawn.
    if (eyebrow != null) {
      // The eyebrow shares the title's maxLines and overflow, and is forced to center alignment;
      // subTextAllCaps picks ALL_CAPS, otherwise NONE.
      MarketLabel(
          eyebrow,
          maxLines = maxLines,
          overflow = overflow,
          style = MarketLabelStyle(
              style.subTextStyle,
              style.subTextColor,
              MarketTextAlignment.Center,
              if (style.subTextAllCaps) MarketTextTransform.ALL_CAPS else MarketTextTransform.NONE,
          ),
      )
    }
    // The title only carries its market id while it is visible.
    MarketLabel(
        title,
        Modifier.then(if (titleTextIsVisible) Modifier.marketId(MarketHeaderId.TitleId) else Modifier),
        maxLines,
        overflow,
        style = style.titleTextLabelStyle(Header.TitleLayoutMode.COMPACT),
    )
  }
}
