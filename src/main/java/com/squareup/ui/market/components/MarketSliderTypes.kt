/*
 * Defines the accessory types a slider can carry, the animated values a slider reads while it
 * draws, the stylesheet's default slider style, and a helper that writes the slider state's
 * target. The style getter builds a new MarketSliderStyle on every read from the stylesheet's
 * current colours and type ramp, so nothing is cached between reads. The target helper writes
 * directly into the state's target holder, so anything that reads target sees the new value.
 */
package com.squareup.ui.market.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketBackgroundStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketShape
import com.squareup.ui.market.core.theme.styles.MarketSliderStyle
import com.squareup.ui.market.core.theme.styles.MarketSliderThumbStyle
import com.squareup.ui.market.core.theme.styles.MarketSliderTooltipStyle
import com.squareup.ui.market.core.theme.styles.MarketSliderTrackStyle
import com.squareup.ui.market.core.theme.styles.MarketTooltipStyle
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/** Parts that can be added to a [MarketSlider]. */
public object MarketSlider {
  /**
   * Sealed, so any exhaustive when over accessories must cover each subclass; Tooltip is the only
   * one declared here.
   */
  public sealed class Accessory {
    /**
     * A tooltip above the thumb showing [text]: while the thumb is pressed, or all the time when
     * [isAlwaysVisible].
     */
    public data class Tooltip(
      val text: String,
      val isAlwaysVisible: Boolean = false,
      val modifier: Modifier = Modifier,
    ) : Accessory()
  }
}

/** The animated values a [MarketSlider] draws with. */
internal interface MarketSliderAnimationState {
  val inactiveTrackColor: Color
  val activeTrackColor: Color
  val thumbColor: Color
  val thumbBorderColor: Color
  /**
   * A plain scale factor, not a size, unlike thumbElevation below, which is in Dp.
   */
  val thumbSizeScale: Float
  val thumbElevation: Dp
  val sliderFraction: Float
  val isSliderPositionAnimationRunning: Boolean
}

/** The slider style of this stylesheet, in its colours. */
public val MarketStylesheet.sliderStyle: MarketSliderStyle
  get() {
    // Used only for the disabled thumb fill; the track and the thumb border use text30 when
    // disabled instead.
    val disabledFill = colors.surface30
    // The thumb radius goes from 12 at rest to 16 pressed, which is a diameter of 24 to 32, so it
    // stays inside the 48 by 48 minimum size. The inactive track sets only a rest colour, so it
    // has no separate disabled colour here.
    return MarketSliderStyle(
      minWidth = 48.mdp,
      minHeight = 48.mdp,
      trackStyle = MarketSliderTrackStyle(
        height = 4.mdp,
        inactiveColor = MarketStateColors(rest = colors.fill30),
        activeColor = MarketStateColors(rest = colors.emphasisFill, disabled = colors.text30),
      ),
      thumbStyle = MarketSliderThumbStyle(
        radius = 12.mdp,
        pressedRadius = 16.mdp,
        borderWidth = 2.mdp,
        color = MarketStateColors(rest = MarketColor.WHITE, disabled = disabledFill),
        borderColor = MarketStateColors(rest = colors.emphasisFill, disabled = colors.text30),
        enabledElevation = 2.mdp,
        disabledElevation = 0.mdp,
      ),
      tooltipStyle = MarketSliderTooltipStyle(
        MarketTooltipStyle(
          background = MarketBackgroundStyle(
            shape = MarketShape.RoundedRectangle(6.mdp),
            color = MarketStateColors(rest = colors.surface5),
            borderColor = MarketStateColors(rest = colors.divider),
            borderWidth = 1.mdp,
          ),
          elevation = 4.mdp,
          padding = FourDimenModel.of(12.mdp, 8.mdp),
          verticalSpacing = 8.mdp,
          descriptionLabelStyle = MarketLabelStyle(typographies.paragraph20, colors.text10),
        )
      ),
    )
  }

/** Moves the slider's target to [value] (in the slider's value range), as a drag would. */
internal fun MarketSliderState.setTargetValue(value: Float) {
  // This line does no clamping or step rounding, so a value outside the range is written as given.
  target.value = value
}
