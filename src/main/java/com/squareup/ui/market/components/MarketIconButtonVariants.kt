package com.squareup.ui.market.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import com.squareup.ui.market.core.dimension.MarketScale
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketIconButtonStyle
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FixedDimen

/**
 * An icon button whose [icon] is given by name. While [isLoading], the button shows a radial
 * activity indicator in place of the icon and takes no clicks.
 */
@Composable
public fun MarketIconButton(
  onClick: () -> Unit,
  contentDescription: String,
  icon: @Composable () -> Painter,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  style: MarketIconButtonStyle = MarketContext.marketStylesheet().iconButtonStyle(),
) {
  val interactionSource = remember { MutableInteractionSource() }
  val clickable = enabled && !isLoading
  val state = rememberVisualIndicationState(interactionSource = interactionSource, enabled = clickable)
  MarketIconButton(
    onClick = onClick,
    modifier = modifier,
    enabled = clickable,
    interactionSource = interactionSource,
    state = state,
    style = style,
  ) {
    if (isLoading) {
      MarketRadialActivityIndicator(contentDescription = contentDescription)
    } else {
      MarketIcon(
        iconTints = style.iconColor,
        contentDescription = contentDescription,
        modifier = Modifier.testTag(ICON_BUTTON_ICON_TEST_TAG),
        contentScale = ContentScale.Fit,
        indicationState = state,
        painter = icon,
      )
    }
  }
}

/**
 * An icon button with an [action] on click. With [enableClippedRipple] the press ripple is clipped
 * to the button's bounds.
 */
@Composable
public fun MarketIconButton(
  action: () -> Unit,
  icon: @Composable () -> Painter,
  contentDescription: String,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  enableClippedRipple: Boolean = false,
  style: MarketIconButtonStyle = MarketContext.marketStylesheet().iconButtonStyle(),
) {
  MarketIconButton(
    onClick = action,
    contentDescription = contentDescription,
    icon = icon,
    modifier = if (enableClippedRipple) modifier.clip(RectangleShape) else modifier,
    enabled = enabled,
    style = style,
  )
}

/**
 * An icon button described by [description] for accessibility, in the default style.
 */
@Composable
public fun MarketIconButton(
  onClick: () -> Unit,
  description: String,
  icon: @Composable () -> Painter,
) {
  MarketIconButton(onClick = onClick, contentDescription = description, icon = icon, modifier = Modifier)
}

/**
 * This style at [scale] of its size: the minimum height and the padding grow or shrink by the same
 * factor, the rest is kept.
 */
public fun MarketIconButtonStyle.copy(scale: MarketScale): MarketIconButtonStyle =
  copy(minHeight = minHeight.scaled(scale.value), padding = padding.scaled(scale.value))

private fun DimenModel.scaled(factor: Float): DimenModel =
  if (this is FixedDimen) copy(value = value * factor) else this
