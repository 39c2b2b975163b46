/*
 * Renders a square activity indicator that shows an indeterminate spinning arc while loading and,
 * once completed, a tinted image framed by a ring. Diameter, stroke width and tint all come from a
 * MarketRadialActivityIndicatorStyle, which by default is looked up from the current stylesheet
 * through radialActivityIndicatorStyle. The caller's modifier is extended with the style size and
 * a market id, and then either the progress indicator or the image is drawn with it. Both forms
 * are labelled with the given content description. The remaining functions are previews across
 * sizes, themes, tight constraints and a replaced completion painter.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.LoadingState.Completed
import com.squareup.ui.market.components.LoadingState.Loading
import com.squareup.ui.market.components.core.MarketRadialActivityIndicatorId
import com.squareup.ui.market.components.internal.CircularProgressIndicator
import com.squareup.ui.market.core.components.defaults.RadialActivityIndicatorDefaults
import com.squareup.ui.market.core.components.properties.RadialActivityIndicator.Size
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.RadialActivityIndicatorInputs
import com.squareup.ui.market.core.theme.styles.MarketRadialActivityIndicatorStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.dimension.toComposePx
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Draws the loading or the completed form depending on state. The default completedPainter reads
 * the state argument, so Completed(false) picks the error drawable and Completed(true) picks the
 * success drawable; a painter passed by the caller is used for every completed result, whatever
 * isSuccess holds.
 */
@Composable
public fun MarketRadialActivityIndicator(
  contentDescription: String,
  modifier: Modifier = Modifier,
  state: LoadingState = LoadingState.Loading,
  completedPainter: @Composable (() -> Painter) = {
    if (state is Completed && state.isSuccess.not()) {
      painterResource(R.drawable.market_completed_error)
    } else {
      painterResource(R.drawable.market_completed_success)
    }
  },
  style: MarketRadialActivityIndicatorStyle = MarketContext.marketStylesheet().radialActivityIndicatorStyle(),
) {
  // Size and stroke are converted once, up front: the dp size feeds the layout modifiers, while
  // the pixel stroke width is used inside drawBehind, where drawing happens in pixels.
  val size = style.diameter.toComposeDp()
  val strokeWidth = style.strokeWidth.toComposePx()

  // The caller's modifier comes first, so a size it already fixes limits the width and height
  // requested here. For example, a caller width of 300.dp keeps the view 300.dp wide while the
  // height stays at the style diameter, which gives a non-square area.
  val stateModifier =
    modifier
      .width(size)
      .height(size)
      .marketId(MarketRadialActivityIndicatorId)

  // Completed is matched by type because it carries the isSuccess flag that the default painter
  // reads.
  if (state == Loading) {
    CircularProgressIndicator(
      modifier = stateModifier.semantics {
        this.contentDescription = contentDescription
        // Indeterminate range info tells accessibility services that work is ongoing without
        // reporting a fraction done.
        progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate
      },
      color = style.tintColor.toComposeColor(),
      strokeWidth = style.strokeWidth.toComposeDp(),
    )
  } else if (state is Completed) {
    // The SrcIn tint keeps only the painter's alpha and fills it with the style colour, so any
    // completion painter, including the error drawable, matches the ring.
    Image(
      painter = completedPainter(),
      modifier = stateModifier.drawBehind {
        // The ring is drawn behind the image and sized from the shorter side, so it stays round in
        // a non-square area. Half of the stroke lies on each side of the path, so subtracting the
        // full width keeps the ring inside. With a 300 by 40 pixel area and a 4 pixel stroke, the
        // radius is (40 - 4) / 2 = 18 and the outer edge reaches 20, touching the top and bottom.
        drawCircle(
          color = style.tintColor.toComposeColor(),
          radius = (this.size.minDimension - strokeWidth) / 2,
          style = Stroke(width = strokeWidth),
        )
      },
      contentDescription = contentDescription,
      colorFilter = ColorFilter.tint(style.tintColor.toComposeColor(), BlendMode.SrcIn),
    )
  }
}

/**
 * Resolves the style by building a RadialActivityIndicatorInputs key from the size and indexing
 * the stylesheet's radialActivityIndicatorStyles with it. With no argument, the size from
 * RadialActivityIndicatorDefaults is used, which is also what the component's default style does.
 */
public fun MarketStylesheet.radialActivityIndicatorStyle(
  size: Size = RadialActivityIndicatorDefaults.size
): MarketRadialActivityIndicatorStyle = radialActivityIndicatorStyles[
  RadialActivityIndicatorInputs(
    size = size
  )
]

/**
 * Shows the default-size style in the indeterminate loading state.
 */
@Preview
@Composable
fun LoadingPreview() = PreviewMarketThemes {
  MarketRadialActivityIndicator(
    contentDescription = "Loading",
    state = Loading,
  )
}

/**
 * Completed(true) exercises the success drawable through the default painter.
 */
@Preview
@Composable
fun CompletedPreview() = PreviewMarketThemes {
  MarketRadialActivityIndicator(
    contentDescription = "Completed",
    state = Completed(true),
  )
}

/**
 * Same loading view with the style resolved for Size.Sm.
 */
@Preview
@Composable
fun LoadingPreviewSm() = PreviewMarketThemes {
  MarketRadialActivityIndicator(
    contentDescription = "Loading",
    state = Loading,
    style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Sm),
  )
}

/**
 * Completed view at Size.Sm, where the thinner ring and smaller image show how the stroke scales.
 */
@Preview
@Composable
fun CompletedPreviewSm() = PreviewMarketThemes {
  MarketRadialActivityIndicator(
    contentDescription = "Completed",
    state = Completed(true),
    style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Sm),
  )
}

/**
 * Loading view at Size.Lg.
 */
@Preview
@Composable
fun LoadingPreviewLg() = PreviewMarketThemes {
  MarketRadialActivityIndicator(
    contentDescription = "Loading",
    state = Loading,
    style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Lg),
  )
}

/**
 * Completed view at Size.Lg.
 */
@Preview
@Composable
fun CompletedPreviewLg() = PreviewMarketThemes {
  MarketRadialActivityIndicator(
    contentDescription = "Completed",
    state = Completed(true),
    style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Lg),
  )
}

/**
 * Loading view at Size.Xl.
 */
@Preview
@Composable
fun LoadingPreviewXl() = PreviewMarketThemes {
  MarketRadialActivityIndicator(
    contentDescription = "Loading",
    state = Loading,
    style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Xl),
  )
}

/**
 * Completed view at Size.Xl.
 */
@Preview
@Composable
fun CompletedPreviewXl() = PreviewMarketThemes {
  MarketRadialActivityIndicator(
    contentDescription = "Completed",
    state = Completed(true),
    style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Xl),
  )
}

/**
 * Stacks every size in both states, 8.dp apart, so their diameters and stroke widths can be
 * compared side by side.
 */
@Preview
@Composable
fun BigConstraintsPreview() = PreviewMarketThemes {
  Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
    MarketRadialActivityIndicator(
      contentDescription = "Loading",
      state = Loading,
      style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Sm),
    )
    MarketRadialActivityIndicator(
      contentDescription = "Completed",
      state = Completed(true),
      style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Sm),
    )
    MarketRadialActivityIndicator(
      contentDescription = "Loading",
      state = Loading,
      style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Md),
    )
    MarketRadialActivityIndicator(
      contentDescription = "Completed",
      state = Completed(true),
      style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Md),
    )
    MarketRadialActivityIndicator(
      contentDescription = "Loading",
      state = Loading,
      style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Lg),
    )
    MarketRadialActivityIndicator(
      contentDescription = "Completed",
      state = Completed(true),
      style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Lg),
    )
    MarketRadialActivityIndicator(
      contentDescription = "Loading",
      state = Loading,
      style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Xl),
    )
    MarketRadialActivityIndicator(
      contentDescription = "Completed",
      state = Completed(true),
      style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Xl),
    )
  }
}

/**
 * Lists the same sizes and states as BigConstraintsPreview in a single column.
 */
@Preview
@Composable
fun SmallConstraintsPreview() = PreviewMarketThemes {
  Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
    MarketRadialActivityIndicator(
      contentDescription = "Loading",
      state = Loading,
      style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Sm),
    )
    MarketRadialActivityIndicator(
      contentDescription = "Completed",
      state = Completed(true),
      style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Sm),
    )
    MarketRadialActivityIndicator(
      contentDescription = "Loading",
      state = Loading,
      style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Md),
    )
    MarketRadialActivityIndicator(
      contentDescription = "Completed",
      state = Completed(true),
      style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Md),
    )
    MarketRadialActivityIndicator(
      contentDescription = "Loading",
      state = Loading,
      style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Lg),
    )
    MarketRadialActivityIndicator(
      contentDescription = "Completed",
      state = Completed(true),
      style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Lg),
    )
    MarketRadialActivityIndicator(
      contentDescription = "Loading",
      state = Loading,
      style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Xl),
    )
    MarketRadialActivityIndicator(
      contentDescription = "Completed",
      state = Completed(true),
      style = MarketContext.marketStylesheet().radialActivityIndicatorStyle(Size.Xl),
    )
  }
}

/**
 * A 300.dp caller width takes precedence over the style diameter, so these views are wider than
 * they are tall. The completed ring still fits the height because its radius uses the shorter
 * side.
 */
@Preview
@Composable
fun LandscapeConstraintsPreview() = PreviewMarketThemes {
  Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
    MarketRadialActivityIndicator(
      contentDescription = "Loading",
      state = Loading,
      modifier = Modifier.width(300.dp),
    )
    MarketRadialActivityIndicator(
      contentDescription = "Completed",
      state = Completed(true),
      modifier = Modifier.width(300.dp),
    )
  }
}

/**
 * With a 100.dp caller width, the height still comes from the style, so the area is square only if
 * the diameter is also 100.dp.
 */
@Preview
@Composable
fun LandscapeConstraintsCannotSquarePreview() = PreviewMarketThemes {
  Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
    MarketRadialActivityIndicator(
      contentDescription = "Loading",
      state = Loading,
      modifier = Modifier.width(100.dp),
    )
    MarketRadialActivityIndicator(
      contentDescription = "Completed",
      state = Completed(true),
      modifier = Modifier.width(100.dp),
    )
  }
}

@Preview
@Composable
fun OverriddenCompletedPainterPreview() {
  // A painter lambda replaces both default drawables. Here the completed view shows the
  // exclamation icon, tinted to the style colour by the SrcIn filter, while the loading view never
  // calls the painter.
  val completedPainter: @Composable (() -> Painter) = { MarketIcons.exclamationCircle() }
  PreviewMarketThemes {
    Row(
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.Top
    ) {
      PreviewMarketThemes {
        MarketRadialActivityIndicator(
          contentDescription = "Loading",
          state = Loading,
          completedPainter = completedPainter
        )
        MarketRadialActivityIndicator(
          contentDescription = "Completed",
          state = Completed(true),
          completedPainter = completedPainter
        )
      }
    }
  }
}
