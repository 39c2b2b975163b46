/*
 * Draws a clickable tag as a row holding an optional tinted icon and a one-line label on a
 * state-aware background. It also builds the stylesheet's default tag style and a few values for
 * the tag previews. One interaction source is remembered and turned into a visual indication
 * state, which both the background and the icon read, so their pressed and disabled colours stay
 * in step. The clickable gets the same source with indication set to null, so the only press
 * feedback comes from the style's colours. The order of the modifiers decides which areas the
 * minimum height, background, click and padding cover.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketTagStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.painter
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.modifiers.background
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/**
 * A tag: a short [text], with an optional [leadingIcon], on a rounded background. Tapping it calls
 * [onClick]; [onClickLabel] tells accessibility services what the tap does.
 */
@Composable
public fun MarketTag(
  text: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  onClickLabel: String? = null,
  leadingIcon: (@Composable () -> Painter)? = null,
  enabled: Boolean = true,
  style: MarketTagStyle = MarketContext.marketStylesheet.tagStyle,
) {
  // Remembered so the same source lives across recompositions; a new source on each pass would
  // lose a press that is still under way.
  val interactionSource = remember { MutableInteractionSource() }
  // Built from the shared source and enabled, and passed to both the background and the icon, so
  // both reflect the same interaction state.
  val state = rememberVisualIndicationState(interactionSource, enabled)
  // The minimum height and the background come before clickable and padding, so the background
  // fills the whole tag, padding included, and the touch area matches it. With no ripple, the
  // default style shows a press through its pressed background colour, which is divider.
  Row(
    modifier = modifier
      .defaultMinSize(minHeight = style.minHeight.toComposeDp())
      .background(style.background, state)
      .clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = Role.Button,
        onClick = onClick,
      )
      .padding(style.padding.toComposePaddingValues()),
    horizontalArrangement = Arrangement.spacedBy(style.spacing.toComposeDp()),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // With no icon, the row holds only the label, and spacedBy adds no gap, because it spaces only
    // between children.
    if (leadingIcon != null) {
      // The null description leaves the icon out of accessibility, and the label still gives the
      // text. The tint follows the same state as the background, so the default style turns it to
      // text30 when the tag is disabled.
      MarketIcon(
        iconTints = style.iconColor,
        contentDescription = null,
        modifier = Modifier.size(style.iconSize.toComposeDp()),
        indicationState = state,
        painter = leadingIcon,
      )
    }
    // Held to one line, with an ellipsis when the text is wider than the space left after the
    // padding and the icon.
    MarketLabel(
      text = text,
      maxLines = 1,
      overflow = TextOverflow.Ellipsis,
      style = style.labelStyle,
    )
  }
}

/** The tag style of this stylesheet, in its colours. */
public val MarketStylesheet.tagStyle: MarketTagStyle
  get() = MarketTagStyle(
    background = RectangleStyle(
      backgroundColor = MarketStateColors(rest = colors.fill30, pressed = colors.divider),
      borderColor = MarketStateColors(rest = MarketColor.TRANSPARENT),
      cornerRadius = 6.mdp,
    ),
    labelStyle = MarketLabelStyle(typographies.semibold10, colors.text10),
    iconColor = MarketStateColors(rest = colors.text10, disabled = colors.text30),
    iconSize = 16.mdp,
    spacing = 4.mdp,
    padding = FourDimenModel.of(8.mdp, 4.mdp),
    minHeight = 24.mdp,
  )

/** The accessibility label of the tag previews' click. */
internal const val previewOnClickLabel: String = "Open tag"

/** The leading icon of the tag previews. */
internal val previewLeadingIcon: @Composable () -> Painter = { painter(MarketIcons.customIcon) }
