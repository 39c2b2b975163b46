/*
 * Draws a one-line status as an exclamation-circle icon followed by its text. The two are
 * separated by the style's icon spacing and centred vertically. The style supplies the icon colour
 * and the text style.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.styles.MarketInlineStatusStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.text.TextValue

/** A short status under a field, such as its error: an icon, then the text. */
@Composable
public fun MarketInlineStatus(
  text: TextValue,
  modifier: Modifier = Modifier,
  style: MarketInlineStatusStyle,
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(style.iconSpacing.toComposeDp()),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The description is null because the icon only marks the text beside it, so accessibility
    // services read just that text.
    MarketIcon(MarketIcons.exclamationCircle, contentDescription = null, iconTints = MarketStateColors(style.iconColor))
    MarketLabel(text, style = style.textStyle)
  }
}
