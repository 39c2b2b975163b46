/*
 * Draws a dropdown trigger as a Market icon button. The caller's content is followed by a chevron
 * that reflects isOpen. One remembered interaction source feeds both the button and the indication
 * state, so the chevron tints with the button's pressed and disabled look. The same onClick is
 * reached both by tapping and through the dropdown semantics.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import com.squareup.ui.market.components.core.MarketDropdownButtonId
import com.squareup.ui.market.components.core.MarketDropdownSemantics
import com.squareup.ui.market.components.core.setMarketDropdownSemantics
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketIconButtonStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.painter
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.theme.marketStylesheet

/**
 * An icon button that opens a dropdown: [content] followed by a chevron that points up while
 * [isOpen] and down otherwise, laid out in the icon button [style]. Clicking it calls [onClick].
 */
@Composable
internal fun DropdownButtonLayout(
  isOpen: Boolean,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  style: MarketIconButtonStyle = MarketContext.marketStylesheet.iconButtonStyle(),
  content: @Composable () -> Unit,
) {
  // The interaction source is remembered so that it survives recomposition. A new source on each
  // pass would lose an ongoing press.
  val interactionSource = remember { MutableInteractionSource() }
  // This state is passed to both the button and the chevron, so the two show the same indication.
  val state = rememberVisualIndicationState(interactionSource, enabled)
  // The semantics object is rebuilt on every composition, so it always reports the current isOpen
  // and enabled values. Its click() runs onClick, the same path as a tap.
  val semantics = object : MarketDropdownSemantics {
    override val isOpen: Boolean = isOpen
    override val isEnabled: Boolean = enabled
    override fun click() = onClick()
  }
  // marketId tags the node with MarketDropdownButtonId, and setMarketDropdownSemantics attaches
  // the dropdown state to it.
  MarketIconButton(
    onClick = onClick,
    modifier = modifier
      .marketId(MarketDropdownButtonId)
      .semantics { setMarketDropdownSemantics(semantics) },
    enabled = enabled,
    interactionSource = interactionSource,
    state = state,
    style = style,
  ) {
    // The gap between content and chevron comes from style.contentSpacing, converted to Compose
    // dp.
    Row(
      horizontalArrangement = Arrangement.spacedBy(style.contentSpacing.toComposeDp()),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The content is drawn first, so the chevron always sits at the end of the row.
      content()
      // The chevron has a null contentDescription because its open or closed state is already
      // exposed through the dropdown semantics.
      MarketIcon(
        iconTints = style.iconColor,
        contentDescription = null,
        indicationState = state,
      ) { (if (isOpen) MarketIcons.chevronUp else MarketIcons.chevronDown).painter() }
    }
  }
}
