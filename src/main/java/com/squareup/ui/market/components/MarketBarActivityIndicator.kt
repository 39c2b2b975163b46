/*
 * Draws a horizontal progress bar in Compose: a rounded track, filled from the layout's start edge
 * to a fraction that animates toward each new value. The style supplies the size, colors and
 * corner radius, and the fill is clipped to the track so its leading end keeps the track's rounded
 * outline. Semantics report the target fraction rather than the animated one, so accessibility
 * services see the final value at once. Every preview goes through one helper that shows a
 * percentage label above the bar, with either a custom style or the stylesheet default.
 */
package com.squareup.ui.market.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.dimension.UnitFraction
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketBarActivityIndicatorStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.dimension.toComposePx
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.graphics.internal.compose.path
import com.squareup.ui.market.preview.PreviewColorModeBox
import com.squareup.ui.market.preview.PreviewLayoutDirection
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.model.resources.mdp

/**
 * The default style is read from the current stylesheet through the extension defined below.
 */
@Composable
public fun MarketBarActivityIndicator(
  unitFraction: UnitFraction,
  contentDescription: String,
  modifier: Modifier = Modifier,
  style: MarketBarActivityIndicatorStyle = MarketContext.marketStylesheet.barActivityIndicatorStyle()
) {
  val fraction = unitFraction.value
  // When fraction changes, animatedFraction moves smoothly from its current value toward the new
  // target. Only drawing uses it.
  val animatedFraction by animateFloatAsState(
    targetValue = fraction,
    label = "fraction"
  )
  // The same pixel radius is used on both axes, so the corners are circular.
  val cornerRadiusPx = style.cornerRadius.toComposePx()
  val cornerRadius = CornerRadius(cornerRadiusPx, cornerRadiusPx)

  // The caller's modifier comes before size, so a tighter constraint from the caller still limits
  // the bar. In the Small preview, maxHeight 4dp caps the height.
  Canvas(
    modifier = modifier
      .size(width = style.width.toComposeDp(), height = style.height.toComposeDp())
      .semantics(mergeDescendants = true) {
        // Steps of 0 mark the range as continuous.
        progressBarRangeInfo = ProgressBarRangeInfo(fraction, 0f..1f, 0)
        this.contentDescription = contentDescription
      }
  ) {
    // These are the real canvas dimensions after constraints, which can differ from the style's
    // width and height.
    val width = size.width
    val height = size.height
    // For example, a width of 200px at fraction 0.4 gives a fill 80px wide.
    val filledWidth = width * animatedFraction

    // Rounded track shape; also clips the progress fill to the track.
    val clipPath = path { addRoundRect(RoundRect(size.toRect(), cornerRadius)) }
    // The track is drawn first so the fill paints over it.
    drawPath(
      path = clipPath,
      color = style.backgroundColor.toComposeColor()
    )
    // Clipping keeps the fill inside the track's rounded outline, even where the fill's own corner
    // rounding does not match it.
    clipPath(clipPath) {
      drawRoundRect(
        color = style.progressColor.toComposeColor(),
        topLeft = Offset(if (layoutDirection == LayoutDirection.Ltr) 0f else width - filledWidth, 0f),
        size = Size(filledWidth, height),
        cornerRadius = cornerRadius
      )
    }
  }
}

public fun MarketStylesheet.barActivityIndicatorStyle(): MarketBarActivityIndicatorStyle {
  return barActivityIndicatorStyle
}

@Preview(name = "0%%")
@Composable fun Percentage0BarPreview() {
  CommonBarPreview(percentage = 0)
}

@Preview(name = "40%%")
@Composable fun Percentage40BarPreview() {
  CommonBarPreview(percentage = 40)
}

@Preview(name = "100%%")
@Composable fun Percentage100BarPreview() {
  CommonBarPreview(percentage = 100)
}

/**
 * A corner radius of half the height (15 of 30) gives the bar pill-shaped ends.
 */
@Preview(name = "Large")
@Composable fun Percentage5LargeBarPreview() {
  CommonBarPreview(
    percentage = 5,
    style = MarketBarActivityIndicatorStyle(
      width = 200.mdp,
      height = 30.mdp,
      backgroundColor = MarketColor(0x0D000000),
      progressColor = MarketColor(0xFF006AFF),
      cornerRadius = 15.mdp
    )
  )
}

@Preview(name = "50% - Large")
@Composable fun Percentage50LargeBarPreview() {
  // Because the minimum constraints come before size, the bar is stretched to at least 200 by 30
  // dp when the style's size is smaller.
  CommonBarPreview(percentage = 50, modifier = Modifier.sizeIn(minWidth = 200.dp, minHeight = 30.dp))
}

@Preview(name = "50% - Small")
@Composable fun Percentage50SmallBarPreview() {
  CommonBarPreview(percentage = 50, modifier = Modifier.sizeIn(maxWidth = 50.dp, maxHeight = 4.dp))
}

@Preview(name = "LTR Layout")
@Composable fun LeftToRightBarPreview() {
  PreviewLayoutDirection(layoutDirection = LayoutDirection.Ltr) {
    CommonBarPreview(percentage = 25)
  }
}

@Preview(name = "RTL Layout")
@Composable fun RightToLeftBarPreview() {
  PreviewLayoutDirection(layoutDirection = LayoutDirection.Rtl) {
    CommonBarPreview(percentage = 25)
  }
}

@Preview(name = "RTL - Custom Styles")
@Composable fun RtlCustomStylesPreview() {
  PreviewLayoutDirection(layoutDirection = LayoutDirection.Rtl) {
    // The 25-unit style height is clamped by the 15dp maximum, while the 100-unit width fits
    // within 200dp.
    CommonBarPreview(
      percentage = 50,
      modifier = Modifier.sizeIn(maxWidth = 200.dp, maxHeight = 15.dp),
      style = MarketBarActivityIndicatorStyle(
        width = 100.mdp,
        height = 25.mdp,
        backgroundColor = MarketColor(0xFF818181),
        progressColor = MarketColor(0xFF00FF00),
        cornerRadius = 12.mdp
      )
    )
  }
}

@Preview(name = "LTR - Custom Styles")
@Composable fun LtrCustomStylesPreview() {
  PreviewLayoutDirection(layoutDirection = LayoutDirection.Ltr) {
    CommonBarPreview(
      percentage = 75,
      modifier = Modifier.sizeIn(maxWidth = 200.dp, maxHeight = 15.dp),
      style = MarketBarActivityIndicatorStyle(
        width = 100.mdp,
        height = 25.mdp,
        backgroundColor = MarketColor(0xFFAAAAAA),
        progressColor = MarketColor(0xFF00FF00),
        cornerRadius = 12.mdp
      )
    )
  }
}

/**
 * A null style means the call leaves out the style argument, so the indicator falls back to its
 * stylesheet default.
 */
@Composable
private fun CommonBarPreview(
  percentage: Int,
  modifier: Modifier = Modifier,
  style: MarketBarActivityIndicatorStyle? = null
) {
  PreviewColorModeBox {
    Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // The label shows the integer percentage, which is also converted with
      // UnitFraction.fromPercentage for the bar.
      MarketLabel(text = "$percentage%")
      if(style != null) {
        MarketBarActivityIndicator(
          unitFraction = UnitFraction.fromPercentage(percentage),
          modifier = modifier,
          style = style,
          contentDescription = "Processing payment"
        )
      } else {
        MarketBarActivityIndicator(
          unitFraction = UnitFraction.fromPercentage(percentage),
          modifier = modifier,
          contentDescription = "Processing payment"
        )
      }
    }
  }
}
