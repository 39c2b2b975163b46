package com.squareup.ui.market.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

internal class MarketSliderMeasurePolicy(
  private val sliderState: MarketSliderState,
  private val animationState: MarketSliderAnimationState,
  private val thumbRadiusPx: Float,
  private val minHeightPx: Float,
  private val tooltipVerticalMarginPx: Float
) : MeasurePolicy {

  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints
  ): MeasureResult {
    // The thumb is just measured to it's suggested size (zero by default). We need to know this as
    // well as the props of the thumb to determine how to place it.
    val thumbPlaceable = measurables.first()
      .measure(constraints.copy(minWidth = 0, minHeight = 0))
    // Uses at least the rounded minimum height, and grows to the incoming minHeight when that is
    // larger.
    val height = maxOf(minHeightPx.roundToInt(), constraints.minHeight)

    val tooltipMeasurable = measurables.getOrNull(1)
    val tooltipPlaceable = tooltipMeasurable?.measure(
      constraints.copy(minWidth = 0, minHeight = 0)
    )

    return layout(
      constraints.maxWidth,
      height
    ) {
      // By default, place the thumb at the interpolated start point. Note that we want the center
      // of the thumb at the start point, so we have to shift left by the actual radius.
      val thumbSizePx = (thumbRadiusPx * 2.0f).roundToInt()
      val maxThumbX = constraints.maxWidth - thumbSizePx
      // Centres the thumb on the fraction and keeps it inside the track. With width 200 and radius
      // 10, fraction 0.5 gives x 90. Fraction 0 gives -10, which becomes 0. Fraction 1 gives 190,
      // which is capped at 180.
      val thumbX = maxOf(
        0,
        (constraints.maxWidth * animationState.sliderFraction - thumbRadiusPx)
          .roundToInt()
          .coerceAtMost(maxThumbX)
      )
      // Centres the thumb vertically. A height of 48 with a 20px thumb gives y 14.
      val maxThumbY = (height / 2) - (thumbSizePx / 2)

      thumbPlaceable.placeRelative(
        x = thumbX,
        y = maxThumbY
      )

      // The tooltip is centred horizontally on the thumb and sits above its top edge, separated by
      // the vertical margin.
      tooltipPlaceable?.placeRelative(
        x = thumbX - tooltipPlaceable.measuredWidth / 2 + thumbRadiusPx.roundToInt(),
        y = maxThumbY - tooltipPlaceable.measuredHeight - tooltipVerticalMarginPx.roundToInt()
      )
    }
  }
}
