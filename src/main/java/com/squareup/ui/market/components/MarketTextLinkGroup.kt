package com.squareup.ui.market.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import com.squareup.ui.market.components.MarketTextLinkGroup.ArrangementOverflow
import com.squareup.ui.market.components.MarketTextLinkGroup.ArrangementOverflow.Stack
import com.squareup.ui.market.components.MarketTextLinkGroup.HorizontalAlignment.End
import com.squareup.ui.market.components.MarketTextLinkGroup.HorizontalAlignment.Start
import com.squareup.ui.market.components.MarketTextLinkGroup.TextLinkData
import com.squareup.ui.market.components.core.MarketTextLinkGroupId
import com.squareup.ui.market.core.components.defaults.TextLinkDefaults
import com.squareup.ui.market.core.components.properties.TextLink
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.TextLinkStyleInputs
import com.squareup.ui.market.core.theme.styles.MarketTextLinkGroupStyle
import com.squareup.ui.market.dimension.roundToComposePx
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp
import kotlinx.collections.immutable.ImmutableList

/**
 * A horizontal arrangement of text links, separated by dividers. When the links can't fit in a
 * row, they are arranged according to [overflow].
 *
 * The dividers can be configured through:
 * - [MarketTextLinkGroupStyle.dividerColor]
 * - [MarketTextLinkGroupStyle.dividerAlpha]
 * - [MarketTextLinkGroupStyle.dividerHeight]
 * - [MarketTextLinkGroupStyle.dividerWidth]
 * - [MarketTextLinkGroupStyle.horizontalSpacing]
 *
 * @param modifier Modifier for this arrangement.
 * @param overflow Determines the behavior to use when the links can't fit in a row of this
 *   arrangement. @see [ArrangementOverflow].
 * @param style Style applied to links and this arrangement. For specific use cases, use style
 *   builders like [textLinkGroupStyle].
 * @param textLinks Adds the links of this group through [MarketTextLinkGroupScope].
 */
@Composable public fun MarketTextLinkGroup(
  modifier: Modifier = Modifier,
  overflow: ArrangementOverflow = Stack(End),
  style: MarketTextLinkGroupStyle = MarketContext.marketStylesheet().textLinkGroupStyle(),
  textLinks: MarketTextLinkGroupScope.() -> Unit
) {
  // A new scope is built and the builder rerun on every recomposition, so the link list always
  // reflects the current builder code.
  val scope = MarketTextLinkGroupScope(style)
  scope.textLinks()

  // The public overload always passes overflow explicitly, so the internal overload's Stack(Start)
  // default never applies through this entry point.
  MarketTextLinkGroup(
      textLinks = scope.links,
      modifier = modifier,
      overflow = overflow,
      style = style
  )
}

/**
 * Arrangement of links, separated by dividers.
 *
 * @param textLinks Links to display; must not be empty.
 * @param modifier Modifier for this arrangement.
 * @param overflow Behavior when a [MarketTextLinkGroup] can't arrange all links in a row.
 * @param style Styling of the group.
 */
@Composable internal fun MarketTextLinkGroup(
  textLinks: ImmutableList<TextLinkData>,
  modifier: Modifier = Modifier,
  overflow: ArrangementOverflow = Stack(Start),
  style: MarketTextLinkGroupStyle = MarketContext.marketStylesheet().textLinkGroupStyle()
) {
  // This fails fast during composition with an IllegalArgumentException, because a group with no
  // links would have nothing to lay out or separate.
  require(textLinks.isNotEmpty()) { "Cannot create a MarketTextLinkGroup without any link." }

  // This is converted to pixels here because the measure policy works in px. Only vertical spacing
  // reaches the policy, since horizontal spacing is carried by the separator padding.
  val verticalSpacing = style.verticalSpacing.roundToComposePx()
  val layoutModifier = modifier.marketId(MarketTextLinkGroupId)
  // The policy is keyed on the values it was built from, so Layout keeps the same instance across
  // recompositions until spacing or overflow changes.
  val policy = remember(verticalSpacing, overflow) {
    MarketTextLinkGroupPolicy(verticalSpacing, overflow)
  }

  // All links are emitted first and all separators after them. With 3 links the children are link,
  // link, link, separator, separator. The layoutId on each child tells the policy which kind it
  // is.
  Layout(
      content = {
        val linkModifier = Modifier.layoutId(LayoutIds.TextLinkId)
        textLinks.forEach { it.Content(modifier = linkModifier) }

        // One divider between each pair of adjacent links.
        val horizontalSpacing = style.horizontalSpacing.toComposeDp()
        val separatorModifier = Modifier
            .layoutId(LayoutIds.SeparatorId)
            .padding(start = horizontalSpacing, end = horizontalSpacing)
            .requiredSize(style.dividerWidth.toComposeDp(), style.dividerHeight.toComposeDp())
            .alpha(style.dividerAlpha)
            .background(style.dividerColor.toComposeColor())
        repeat(textLinks.size - 1) {
          // Padding comes before requiredSize, so each divider takes spacing + width + spacing
          // horizontally, e.g. 12 + 1 + 12 = 25 dp with the preview style. requiredSize keeps the
          // drawn bar at the style size whatever constraints arrive. Alpha is applied before
          // background, so the fade covers the divider color.
          Box(separatorModifier)
        }
      },
      modifier = layoutModifier,
      measurePolicy = policy
  )
}

/**
 * Looks up the group style for the given link size and variant.
 *
 * @param size Size of the `TextLink`s.
 * @param variant Variant of the `TextLink`s.
 */
public fun MarketStylesheet.textLinkGroupStyle(
  size: TextLink.Size = TextLinkDefaults.size,
  variant: TextLink.Variant = TextLinkDefaults.variant
): MarketTextLinkGroupStyle {
  // The style is looked up by both link size and variant, so each size/variant pair carries its
  // own divider and spacing values.
  return textLinkGroupStyles[TextLinkStyleInputs(size, variant)]
}

@Composable public fun SingleLinkPreview() {
  PreviewMarketThemes {
    MarketTextLinkGroup(style = previewTextLinkGroupStyle()) {
      textLink(
          label = "Single Link",
          onClick = {}
      )
    }
  }
}

@Composable public fun FitsInOneLinePreview() {
  PreviewMarketThemes {
    MarketTextLinkGroup(style = previewTextLinkGroupStyle()) {
      textLink(label = "One", onClick = {})
      textLink(label = "Two", onClick = {})
      textLink(label = "Three", onClick = {})
    }
  }
}

@Composable public fun VeryLongAlignedToStartPreview() {
  PreviewMarketThemes {
    MarketTextLinkGroup(
        overflow = Stack(Start),
        style = previewTextLinkGroupStyle()
    ) {

      textLink(label = "Some Other Long Link", onClick = {})
      textLink(label = "Really really loooooooong link", onClick = {})
      textLink(label = "One", onClick = {})
      textLink(label = "Two", onClick = {})
      textLink(label = "Three", onClick = {})
    }
  }
}
@Composable public fun VeryLongAlignedToEndPreview() {
  PreviewMarketThemes {
    MarketTextLinkGroup(
        overflow = Stack(End),
        style = previewTextLinkGroupStyle()
    ) {
      textLink(label = "Some Other Long Link", onClick = {})
      textLink(label = "Really really loooooooong link", onClick = {})
      textLink(label = "One", onClick = {})
      textLink(label = "Two", onClick = {})
      textLink(label = "Three", onClick = {})
    }
  }
}

@Composable public fun VerySmallMaxConstraintsOneLinkPreview() {
  PreviewMarketThemes {
    VerySmallModifier {
      MarketTextLinkGroup(style = previewTextLinkGroupStyle()) {
        textLink(
            label = "Single Long Link",
            onClick = {}
        )
      }
    }
  }
}

@Composable public fun VerySmallMaxConstraintsTwoLinksPreview() {
  PreviewMarketThemes {
    VerySmallModifier {
      MarketTextLinkGroup(style = previewTextLinkGroupStyle()) {
        textLink(
            label = "Super Long Link",
            onClick = {}
        )
        textLink(
            label = "Somewhat Loooong Link",
            onClick = {}
        )
      }
    }
  }
}

@Composable public fun VeryBigMinConstraintsTwoLinksPreview() {
  PreviewMarketThemes {
    VeryBigModifier {
      MarketTextLinkGroup(style = previewTextLinkGroupStyle()) {
        textLink(
            label = "Short",
            onClick = {}
        )
        textLink(
            label = "Normal",
            onClick = {}
        )
      }
    }
  }
}

/**
 * This starts from the MEDIUM/NORMAL link style, in the emphasis colour, aligned to the start. A
 * link has no content padding or focus ring, so the link bounds match the text and the 12 dp
 * spacings set below are the only gaps.
 */
@Composable private fun previewTextLinkGroupStyle(): MarketTextLinkGroupStyle {
  val context = MarketContext
  val stylesheet = context.marketStylesheet()
  val contentStyle = stylesheet
      .textLinkStyles[TextLinkStyleInputs(TextLink.Size.MEDIUM, TextLink.Variant.NORMAL)]
      .let {
        it.copy(
            enabledStyle = it.enabledStyle.copy(
                color = stylesheet.colors.emphasisFill,
                textAlign = MarketTextAlignment.Start
            )
        )
      }

  return MarketTextLinkGroupStyle(
      link = contentStyle,
      horizontalSpacing = 12.mdp,
      verticalSpacing = 12.mdp,
      dividerWidth = 1.mdp,
      dividerHeight = 8.mdp,
      dividerColor = stylesheet.colors.fill10,
      dividerAlpha = 1f
  )
}
