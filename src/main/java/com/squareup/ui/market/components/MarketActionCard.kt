package com.squareup.ui.market.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.squareup.ui.market.components.core.MarketActionCardId
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketActionCardStyle
import com.squareup.ui.market.core.theme.styles.MarketRowStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.dimension.toComposeShape
import com.squareup.ui.market.graphics.currentComposeColor
import com.squareup.ui.market.indication.VisualIndicationState
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/**
 * Stylized container which can display some content via the [content] block
 * with associated styling and [onClick] action ready to go.  This is meant to be used for
 * 'card-style' designs for your application or for building groups of rows.
 *
 * [cardEnabled] controls the interaction ability for the Card; it changes whether or not user
 * clicks will do anything & what style of background to display, and applies to the entire card
 * element.
 *
 * [cardChecked] controls the checked-ness for the Card; this is more like "selected" and is
 * purely cosmetic - the ability to click is actually controlled by [cardEnabled].  This can change
 * the background by using [MarketActionCardStyle.selectedBackgroundStyle]
 * or not based on true/false.
 *
 * @param cardEnabled Toggle that controls the interaction ability for the Card.
 * Changes whether or not user clicks will do anything.
 *
 * @param cardChecked Toggle that controls the checked/unchecked/selected-ness for the Card.
 * Changes some styling to be "currently selected" or "not selected" style.
 *
 * @param style [MarketActionCardStyle] to apply to this `MarketCard` element.  This will be applied
 * to whatever is in [content]
 *
 * @param onClick [Function0] event-handler to call when the element is interacted-with/clicked.
 *
 * @param modifier [Modifier] passed down to the [Box] that renders the root container
 *
 * @param content [BoxScope.()][Composable] Element content emitted in the container.
 * This Composable is drawn inside of a [Box] so you are able to use [Modifier.align] within the
 * content elements, but it still behaves as if it's children to [MarketActionCard] - it will
 * use the padding as defined by the [MarketStylesheet]'s [MarketActionCardStyle].
 */
@Composable
fun MarketActionCard(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  cardEnabled: Boolean = true,
  cardChecked: Boolean = false,
  style: MarketActionCardStyle = MarketContext.marketStylesheet().actionCardStyle(),
  content: @Composable BoxScope.() -> Unit
) {
  // interaction source
  val interactionSource = remember { MutableInteractionSource() }
  // The same interaction source is passed to clickable with no indication, so press feedback comes
  // only from the pressed background style chosen in currentStyle.
  val indicationState =
    rememberVisualIndicationState(interactionSource, cardEnabled, cardChecked)

  // compute styling
  val dynamicBackground = currentStyle(style, indicationState)
  // Border and background share this shape, so the border follows the same corners the background
  // is clipped to.
  val cardShape = dynamicBackground.cornerRadius.toComposeShape()
  val borderWidth = dynamicBackground.borderWidth.toComposeDp()
  val borderColor = dynamicBackground.borderColor.currentComposeColor(indicationState)
  // Padding comes from the card style, not the state-dependent background, so content does not
  // shift between states. It is applied after border and background, so content sits inside both.
  val cardContentPadding = style.padding.toComposePaddingValues()
  val backgroundColor =
    dynamicBackground.backgroundColor.currentComposeColor(indicationState)

  // render
  Box(
    contentAlignment = Alignment.TopStart,
    modifier = modifier
      .clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = indicationState.isEnabled,
        onClick = onClick
      )
      .border(
        width = borderWidth,
        color = borderColor,
        shape = cardShape
      )
      .background(color = backgroundColor, shape = cardShape)
      .padding(cardContentPadding)
      .marketId(MarketActionCardId)
  ) {
    // Content is laid out inside the style padding, and clicks anywhere on the card, including the
    // padding and border, trigger onClick.
    content()
  }
}

// pick the correct style based on whether the indication state is enabled/disabled/selected/pressed
private fun currentStyle(
  style: MarketActionCardStyle,
  indicationState: VisualIndicationState
): RectangleStyle {
  // Order sets precedence. Disabled wins over everything, so a disabled checked card shows the
  // disabled style. Pressed wins over checked, so pressing a selected card shows the pressed
  // style.
  val backgroundStyle = when {
    !indicationState.isEnabled -> style.disabledBackgroundStyle
    indicationState.isPressed -> style.pressedBackgroundStyle
    indicationState.isSelected -> style.selectedBackgroundStyle
    else -> style.normalBackgroundStyle
  }
  return backgroundStyle
}

/** Gets the [MarketActionCardStyle] as defined by the top level [MarketStylesheet]. */
fun MarketStylesheet.actionCardStyle(): MarketActionCardStyle = actionCardStyle

/**
 * Copies this [MarketRowStyle] for use inside a [MarketActionCard]: the row gets no background of
 * its own (the card draws it) and a padding of 16 dp start/end and 0 dp top/bottom. The row has no
 * inner padding between its blocks to zero.
 */
internal fun MarketRowStyle.forComposeActionCardRow(): MarketRowStyle {
  // Only these two fields change. Other row settings keep the receiver's values, and the receiver
  // itself is left unchanged.
  val newStyle = copy(
    backgroundColor = MarketStateColors(MarketColor.TRANSPARENT),
    padding = FourDimenModel(
      start = 16.mdp,
      top = 0.mdp,
      end = 16.mdp,
      bottom = 0.mdp
    )
  )

  return newStyle
}
