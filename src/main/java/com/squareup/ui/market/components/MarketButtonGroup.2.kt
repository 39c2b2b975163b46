/*
 * Compose previews render MarketButtonGroup under each row arrangement, its stack variants, its
 * ellipsis overflow options and a stack arrangement. Most of them hand an arrangement and one or
 * more button counts to CommonButtonGroupPreview. For each count, that helper draws a labelled
 * pair of groups, one with no width modifier and one with Modifier.fillMaxWidth. Both groups are
 * tinted, so the space each one takes is visible. The remaining previews build a group directly to
 * show intrinsic sizing, annotated button text, a custom label and a lone button.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.core.MarketButtonGroupId
import com.squareup.ui.market.components.core.marketButtonGroupSemantics
import com.squareup.ui.market.components.core.marketDropdownSemantics
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketButtonGroupStyle
import com.squareup.ui.market.dimension.roundToComposePx
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.theme.marketStylesheet
import kotlinx.collections.immutable.ImmutableList

/**
 * The counts 2 and 6 give two sections. With 2 buttons the icon slot is never reached. With 6 the
 * group holds Button 1, Button 2, the icon, then Buttons 4 to 6.
 */
@Preview @Composable public fun LeftPreview() {
  CommonButtonGroupPreview(MarketButtonGroup.RowArrangement.alignStart, 2, 6)
}

/**
 * Passes only the count 6, so the stack overflow variant is shown once, at the size most likely to
 * run out of row width.
 */
@Preview @Composable public fun LeftOrStackPreview() {
  CommonButtonGroupPreview(
    MarketButtonGroup.RowArrangement.alignStart.overflow(MarketButtonGroup.ArrangementOverflow.Stack),
    6
  )
}

@Preview @Composable public fun RightPreview() {
  CommonButtonGroupPreview(MarketButtonGroup.RowArrangement.alignEnd, 2, 6)
}

@Preview @Composable public fun RightOrStackPreview() {
  CommonButtonGroupPreview(
    MarketButtonGroup.RowArrangement.alignEnd.overflow(MarketButtonGroup.ArrangementOverflow.Stack),
    4
  )
}

@Preview @Composable public fun SplitPreview() {
  CommonButtonGroupPreview(MarketButtonGroup.RowArrangement.split, 2, 6)
}

@Preview @Composable public fun SplitOrStackPreview() {
  CommonButtonGroupPreview(
    MarketButtonGroup.RowArrangement.split.overflow(MarketButtonGroup.ArrangementOverflow.Stack),
    6
  )
}

@Preview @Composable public fun FillPreview() {
  CommonButtonGroupPreview(MarketButtonGroup.RowArrangement.fill, 2, 6)
}

@Preview @Composable public fun FillOrStackPreview() {
  CommonButtonGroupPreview(
    MarketButtonGroup.RowArrangement.fill.overflow(MarketButtonGroup.ArrangementOverflow.Stack),
    6
  )
}

@Preview @Composable public fun FillPreviewWithMaxIntrinsics() {
  PreviewMarketThemes {
    // IntrinsicSize.Max sizes the Column to its widest child's maximum intrinsic width. The
    // fillMaxWidth group inside therefore depends on the intrinsic measurement that the fill
    // arrangement reports.
    Column(modifier = Modifier.width(IntrinsicSize.Max)) {
      MarketButtonGroup(
        modifier = Modifier.fillMaxWidth(),
        arrangement = MarketButtonGroup.RowArrangement.fill
      ) {
        button("Button 1", {})
        button("Button 2", {})
      }
    }
  }
}

/**
 * StackArrangement is passed as an object, not as a row arrangement with overflow. Four buttons,
 * including the icon in slot 3, show the plain stacked layout.
 */
@Preview @Composable public fun StackPreview() {
  CommonButtonGroupPreview(MarketButtonGroup.StackArrangement, 4)
}

/**
 * The responsive and dropdown previews differ only in popoverType. Both use the OverFlowAll policy
 * with four items.
 */
@Preview @Composable public fun OverflowAllResponsivePopoverPreview() {
  CommonButtonGroupPreview(
    MarketButtonGroup.RowArrangement.alignStart.overflow(
      MarketButtonGroup.ArrangementOverflow.Ellipsis(
        popoverType = MarketPopoverType.RESPONSIVE,
        policy = MarketButtonGroup.OverflowPolicy.OverFlowAll
      )
    ),
    4
  )
}

@Preview @Composable public fun OverflowAllDropdownPopoverPreview() {
  CommonButtonGroupPreview(
    MarketButtonGroup.RowArrangement.alignStart.overflow(
      MarketButtonGroup.ArrangementOverflow.Ellipsis(
        popoverType = MarketPopoverType.DROPDOWN,
        policy = MarketButtonGroup.OverflowPolicy.OverFlowAll
      )
    ),
    4
  )
}

@Preview @Composable public fun ButtonGroupWithAnnotatedStringPreview() {
  PreviewMarketThemes {
    MarketButtonGroup(arrangement = MarketButtonGroup.RowArrangement.alignStart) {
      // Uses the composable-slot overload of button, passing a Secondary variant, to check that
      // mixed font weights in one AnnotatedString render inside a group button.
      button(
          {
            MarketText(
                buildAnnotatedString {
                  append("Text: ")
                  withStyle(SpanStyle(fontWeight = FontWeight.Medium)) { append("Medium") }
                  append(", ")
                  withStyle(SpanStyle(fontWeight = FontWeight.Normal)) { append("Regular") }
                }
            )
          },
          {},
          MarketButtonGroup.ButtonVariant.Secondary
      )
    }
  }
}

/**
 * The counts vararg is iterated in order, and each value produces a pair of groups. Passing no
 * counts leaves only the arrangement heading.
 */
@Composable private fun CommonButtonGroupPreview(
  arrangement: MarketButtonGroup.Arrangement,
  vararg counts: Int,
) {
  PreviewMarketThemes {
    // Tints the area a button group takes up, so its bounds are visible in the preview.
    fun showArea(modifier: Modifier): Modifier =
      modifier.background(Color.Magenta.copy(alpha = .2f))

    // This local composable is declared inside the theme lambda, so it can reuse showArea. It
    // shows the same arrangement twice, unconstrained and then filling the width.
    @Composable fun ButtonGroup(
      arrangement: MarketButtonGroup.Arrangement,
      count: Int,
    ) {
      Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
      ) {
        MarketLabel(text = "No modifier", modifier = Modifier.fillMaxWidth())

        // The unconstrained group uses the composable-label overload of button. This shows how the
        // group wraps its content when no width is imposed.
        MarketButtonGroup(
            modifier = showArea(Modifier),
            arrangement = arrangement
        ) {
          for (i in 1..count) {
            // Slot 3 becomes an icon button instead of a labelled one. Any count of 3 or more
            // therefore mixes both item kinds, while counts below 3 contain only labelled buttons.
            if (i == 3) {
              icon({ MarketIcon(drawable = R.drawable.market_icon_internal_dots) }, {}, "")
            } else {
              button(
                  { MarketLabel(text = "Button $i") },
                  {},
                  MarketButtonGroup.ButtonVariant.Primary
              )
            }
          }
        }

        MarketLabel(text = "Modifier.fillMaxWidth", modifier = Modifier.fillMaxWidth())

        // The full-width group uses the string overload of button instead of a composable label.
        // The two groups in a pair differ in their button form as well as their modifier.
        MarketButtonGroup(
            modifier = showArea(Modifier)
                .fillMaxWidth(),
            arrangement = arrangement
        ) {
          for (i in 1..count) {
            if (i == 3) {
              icon({ MarketIcon(drawable = R.drawable.market_icon_internal_dots) }, {}, "")
            } else {
              button(
                  "Button $i", {}, MarketButtonGroup.ButtonVariant.Primary
              )
            }
          }
        }
      }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
      // The heading text comes from the arrangement's toString, so its wording depends on how each
      // arrangement type prints itself.
      MarketLabel(text = arrangement.toString(), modifier = Modifier.fillMaxWidth())

      // Each count adds two groups. For example, counts 2 and 6 produce four groups under one
      // heading.
      for (count in counts) {
        ButtonGroup(arrangement = arrangement, count = count)
      }
    }
  }
}

@Preview
@Composable
public fun CustomButtonPreview() {
  PreviewMarketThemes {
    MarketButtonGroup(
        modifier = Modifier.fillMaxWidth(),
        arrangement = MarketButtonGroup.RowArrangement.fill
    ) {
      button(
          { MarketLabel(text = "Pay \$40", modifier = Modifier.fillMaxWidth()) },
          {},
          MarketButtonGroup.ButtonVariant.Primary
      )
    }
  }
}

@Composable @Preview
public fun SingleButtonGroupPreview() {
  PreviewMarketThemes {
    Box(modifier = Modifier) {
      // A single button under split shows how the group places one item when that arrangement has
      // nothing to divide.
      MarketButtonGroup(
          arrangement = MarketButtonGroup.RowArrangement.split
      ) {
        button("Confirm", {})
      }
    }
  }
}

@Composable @Preview
public fun SingleButtonGroupOverflowAllPreview() {
  PreviewMarketThemes {
    Box(
      modifier = Modifier
    ) {
      // A single button under the OverFlowAll ellipsis policy covers the smallest input that
      // policy can receive.
      MarketButtonGroup(
        arrangement = MarketButtonGroup.RowArrangement.alignStart.overflow(
          MarketButtonGroup.ArrangementOverflow.Ellipsis(
            popoverType = MarketPopoverType.RESPONSIVE,
            policy = MarketButtonGroup.OverflowPolicy.OverFlowAll
          )
        )
      ) {
        button("Confirm", {})
      }
    }
  }
}
