package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.theme.styles.MarketHeaderStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.text.TextValue
import kotlin.ranges.coerceAtLeast

@Composable
private fun MarketHeaderCompactTopContent(
  leadingAccessory: MarketHeader.LeadingAccessory,
  title: TextValue,
  eyebrow: TextValue,
  maxLines: Int,
  overflow: TextOverflow,
  trailingAccessory: MarketHeader.TrailingAccessory,
  style: MarketHeaderStyle,
  modifier: Modifier = Modifier,
) =
    MarketNavigationHeaderScaffold(
        modifier = modifier.layoutId("marketHeaderTopContent"),
        leading =
            leadingAccessory.leadingAccessoryOr(
                style,
                null,
            ),
        {
          CompactTitle(
              title = title,
              eyebrow = eyebrow,
              maxLines = maxLines,
              overflow = overflow,
              titleTextIsVisible = true,
              style = style,
          )
        },
        trailing =
            trailingAccessory.trailingAccessoryOrNull(
                spacing = style.layout.topTextHorizontalSpace.toComposeDp(),
                style = style,
            ),
        style = style,
    )

// Stacks the title first and the remaining children below it.
private val bottomTitleContentPolicy =
    MeasurePolicy { measurables, constraints ->
      val titleMeasurable = measurables[0]

      // The remaining children are measured with unbounded constraints, so each one takes its full
      // natural size, and they are measured before the first child.
      val otherPlaceables =
          measurables
              .subList(1, measurables.size)
              .map { it.measure(constraints.asUnbounded()) }

      // This relies on at least one child; with an empty list, measurables[0] throws.
      val titlePlaceable = titleMeasurable.measure(constraints)

      // The height is the plain sum and is never clamped to constraints.maxHeight, which is why
      // MarketHeaderBottomTitleContent applies clipToBounds.
      val height = otherPlaceables.sumOf { it.height } + titlePlaceable.height

      // The layout always fills the max width, so this policy needs a bounded width constraint.
      val width = constraints.maxWidth

      layout(width, height) {

        var yPosition = 0

        // placeRelative mirrors the x position in right-to-left layouts.
        titlePlaceable.placeRelative(0, yPosition)

        yPosition += titlePlaceable.height

        otherPlaceables.forEach { placeable ->
          placeable.placeRelative(0, yPosition)
          yPosition += placeable.height
        }
      }
    }

@Composable
private fun MarketHeaderBottomTitleContent(
  title: TextValue,
  titleAccessory: MarketHeader.TitleAccessory,
  eyebrow: TextValue?,
  paragraph: TextValue?,
  maxLines: Int,
  overflow: TextOverflow,
  titleTextIsVisible: Boolean,
  style: MarketHeaderStyle,
  modifier: Modifier = Modifier,
) =
    Layout(
        modifier = modifier.clipToBounds(),
        measurePolicy = bottomTitleContentPolicy,
    ) {
      // This placeholder spacing provides the minimum spacing between the bottom of the nav
      // buttons and the title/eyebrow. If the eyebrow exists then there is the minimum
      // sub-text spacing, else there is just the normal nav button spacing. Then the bottom
      // padding must be accounted for, since it will already occur after the final spacer in the
      // column.
      val placeholderSpacing =
          if (eyebrow != null) {
            style.layout.subTextNavButtonVerticalSpace.toComposeDp()
          } else {
            style.layout.textNavButtonVerticalSpace.toComposeDp()
          }

      // The gap is reduced by the trailing bottom padding and floored at zero. For example, 16dp
      // of spacing with 24dp of padding gives a 0dp spacer rather than a negative height.
      Spacer(
          Modifier.height(
              (placeholderSpacing - style.layout.bottomPadding.toComposeDp()).coerceAtLeast(0.dp)))
      LargeTitle(
          title = title,
          titleAccessory = titleAccessory,
          eyebrow = eyebrow,
          textSubTextVerticalSpace = style.layout.textSubTextVerticalSpace.toComposeDp(),
          maxLines = maxLines,
          overflow = overflow,
          titleTextIsVisible = titleTextIsVisible,
          style = style,
      )
      // The paragraph gap is added only when a paragraph exists, so a missing paragraph leaves no
      // empty space.
      if (paragraph != null) {
        Spacer(Modifier.height(style.layout.paragraphVerticalSpace.toComposeDp()))
        Paragraph(paragraph, style)
      }
      // This trailing padding is the one the top spacer already subtracts.
      Spacer(Modifier.height(style.layout.bottomPadding.toComposeDp()))
    }
