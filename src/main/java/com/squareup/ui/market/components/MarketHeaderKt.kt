@file:JvmName("MarketHeaderKt")

package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketHeaderStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.text.TextValue

@Composable
fun MarketHeaderBottomContent_M3P_pZk(
  hasBottomTitle: Boolean,
  title: TextValue,
  titleAccessory: MarketHeader.TitleAccessory?,
  eyebrow: TextValue?,
  paragraph: TextValue?,
  maxLines: Int,
  overflow: TextOverflow,
  titleTextIsVisible: Boolean,
  style: MarketHeaderStyle,
  modifier: Modifier = Modifier
) {
  // When there is no bottom title and no paragraph, nothing is emitted.
  if (hasBottomTitle) {
    // Both branches use the same layout id, so the parent finds the bottom content either way.
    MarketHeaderBottomTitleContent_03UYbkw(
        title,
        titleAccessory,
        eyebrow,
        paragraph,
        maxLines,
        overflow,
        titleTextIsVisible,
        style,
        modifier.layoutId("marketHeaderBottomContent")
    )
  } else if (paragraph != null) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier.layoutId("marketHeaderBottomContent")
        .clipToBounds()
        .padding(bottom = style.layout.bottomPadding.toComposeDp())
        .layout { measurable, constraints ->
          // Measures the paragraph without a height limit and reports a height within the constraints.
          val placeable = measurable.measure(constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity))
          // The reported height is clamped to the constraints, but the paragraph keeps its full
          // measured height, and clipToBounds hides whatever falls outside. For example, a 300px
          // paragraph under a 200px maximum reports 200px and has its bottom 100px clipped.
          layout(placeable.width, constraints.constrainHeight(placeable.height)) {
            placeable.place(0, 0)
          }
        }
    ) {
      Paragraph(paragraph, style)
    }
  }
}

fun MarketStylesheet.headerStyle(): MarketHeaderStyle = headerStyle

/**
 * Top content of the large header: the leading accessory (or the large title in its place), the
 * compact title when the title is shown at the bottom, and the trailing accessory.
 */
@Composable private fun MarketHeaderLargeTopContent_l5Ggmr0(
  leadingAccessory: MarketHeader.LeadingAccessory,
  title: TextValue,
  titleAccessory: MarketHeader.TitleAccessory?,
  eyebrow: TextValue?,
  maxLines: Int,
  overflow: TextOverflow,
  trailingAccessory: MarketHeader.TrailingAccessory,
  hasBottomTitle: Boolean,
  animatedTopTitleVisibility: () -> Float,
  style: MarketHeaderStyle,
  modifier: Modifier = Modifier
) {
  val topTitle: (@Composable () -> Unit)? = if (hasBottomTitle) {
    {
      val titleModifier = Modifier.alpha(animatedTopTitleVisibility())
      // This is true only when the animated value is exactly 1f, so it stays false throughout a
      // fade.
      val isFullyVisible = animatedTopTitleVisibility() == 1f
      // The compact title is always one line; the maxLines argument applies only to the large
      // title.
      CompactTitle_RtHMXFc(
          title,
          eyebrow,
          1,
          overflow,
          isFullyVisible,
          style,
          titleModifier
      )
    }
  } else {
    null
  }
  MarketNavigationHeaderScaffold(
      modifier.layoutId("marketHeaderTopContent"),
      leadingAccessoryOr(leadingAccessory, style) {
        LargeTitle_iFyjNJg(
            title,
            titleAccessory,
            eyebrow,
            0.dp,
            maxLines,
            overflow,
            true,
            style
        )
      },
      topTitle,
      trailingAccessoryOrNull_rAjV9yQ(
          trailingAccessory,
          when {
            // The top text spacing is used when a compact title sits between the accessories.
            hasBottomTitle -> style.layout.topTextHorizontalSpace.toComposeDp()
            else -> style.layout.textHorizontalSpace.toComposeDp()
          },
          style
      ),
      style
  )
}
