package com.squareup.ui.market.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.dp
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.core.MarketHeaderId
import com.squareup.ui.market.core.components.defaults.HeaderDefaults
import com.squareup.ui.market.core.components.properties.Header
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.text.MarketTextTransform
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketHeaderStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.dimension.roundToComposePx
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import kotlin.ranges.coerceAtLeast

/** The accessories a [MarketHeader] can show around its title. */
public object MarketHeader {
  /** Shown at the start of the top bar, usually the back or close button. */
  public sealed class LeadingAccessory {
    @Composable internal abstract fun Accessory()

    /** An icon button; a [quiet] one is drawn without a background. */
    public class IconButton(
      public val icon: Painter,
      public val onClick: () -> Unit,
      public val contentDescription: String,
      public val modifier: Modifier = Modifier,
      public val quiet: Boolean = false,
      public val enabled: Boolean = true,
    ) : LeadingAccessory() {
      public constructor(
        clickHandler: () -> Unit,
        iconPainter: Painter,
        contentDescription: String,
        modifier: Modifier = Modifier,
        quiet: Boolean = false,
        enabled: Boolean = true,
      ) : this(iconPainter, clickHandler, contentDescription, modifier, quiet, enabled)

      @Composable override fun Accessory() {
        val stylesheet = MarketContext.marketStylesheet
        MarketIconButton(
          onClick = onClick,
          contentDescription = contentDescription,
          modifier = modifier,
          enabled = enabled,
          style = if (quiet) {
            stylesheet.iconButtonStyle(rank = com.squareup.ui.market.core.components.properties.IconButton.Rank.TERTIARY)
          } else {
            stylesheet.headerStyle.navigationButtonStyle
          },
        ) { icon }
      }
    }

    public class Custom(public val content: @Composable () -> Unit) : LeadingAccessory() {
      @Composable override fun Accessory() = content()
    }
  }

  /** Shown beside the large title: a small icon, logo or image. */
  public sealed class TitleAccessory {
    @Composable internal abstract fun Accessory()

    public class Icon(public val painter: Painter, public val contentDescription: String?) : TitleAccessory() {
      @Composable override fun Accessory() = MarketIcon(
        painter,
        MarketStateColors(MarketContext.marketStylesheet.headerStyle.textColor),
        contentDescription,
        Modifier.size(24.dp),
      )
    }

    public class Custom(public val content: @Composable () -> Unit) : TitleAccessory() {
      @Composable override fun Accessory() = content()
    }
  }

  /** Shown at the end of the top bar. */
  public sealed class TrailingAccessory {
    @Composable internal abstract fun Accessory(style: MarketHeaderStyle)

    /** A group of buttons, end-aligned unless [rowArrangement] says otherwise. */
    public class ButtonGroup(
      public val rowArrangement: MarketButtonGroup.RowArrangement = MarketButtonGroup.RowArrangement.alignEnd,
      public val content: MarketButtonGroupScope.() -> Unit,
    ) : TrailingAccessory() {
      @Composable override fun Accessory(style: MarketHeaderStyle) =
        MarketButtonGroup(arrangement = rowArrangement, buttons = content)
    }

    public class Custom(public val content: @Composable () -> Unit) : TrailingAccessory() {
      @Composable override fun Accessory(style: MarketHeaderStyle) = content()
    }
  }
}

/**
 * MarketHeader overload with a String title.
 *
 * Picks the title layout mode and the navigation button from [variant], then renders the header.
 */
@Composable
fun MarketHeader(
  title: String,
  variant: Header.Variant,
  modifier: Modifier = Modifier,
  longTitle: String = title,
  onNavigationClick: (() -> Unit)? = null,
  navButtonEnabled: Boolean = true,
  eyebrow: String? = null,
  paragraph: String? = null,
  maxLines: Int = HeaderDefaults.get(variant).maxLines,
  overflow: TextOverflow = TextOverflow.Ellipsis,
  titleAccessory: MarketHeader.TitleAccessory? = null,
  trailingAccessory: MarketHeader.TrailingAccessory? = null,
  style: MarketHeaderStyle = MarketContext.marketStylesheet.headerStyle(),
) {
  // This `when` has no else branch, so a new Header.Variant stops compilation here until it gets a
  // layout mode. Keep this mapping identical to the one in the TextValue overload.
  val layoutMode = when (variant) {
    Header.Variant.PARENT, Header.Variant.MODAL, Header.Variant.MULTI_STEP -> Header.TitleLayoutMode.LARGE
    Header.Variant.MODAL_COMPACT, Header.Variant.CHILD -> Header.TitleLayoutMode.COMPACT
  }

  // Arguments are positional, so their order must match the target overload's parameters. title
  // and longTitle share a type, so swapping them would still compile.
  MarketHeader(
    title,
    modifier,
    longTitle,
    layoutMode,
    eyebrow,
    paragraph,
    navButtonForVariant(variant, onNavigationClick, layoutMode == Header.TitleLayoutMode.COMPACT, navButtonEnabled),
    titleAccessory,
    trailingAccessory,
    maxLines,
    overflow,
    style
  )
}

/**
 * MarketHeader overload with a TextValue title.
 *
 * Picks the title layout mode and the navigation button from [variant], then renders the header.
 *
 * Example usage:
 * ```
 * MarketHeader(
 *   title = TextString("Header"),
 *   longTitle = TextString("Header Title"),
 *   variant = Header.Variant.PARENT
 * )
 * ```
 */
@Composable
fun MarketHeader(
  title: TextValue,
  variant: Header.Variant,
  modifier: Modifier = Modifier,
  longTitle: TextValue = title,
  onNavigationClick: (() -> Unit)? = null,
  navButtonEnabled: Boolean = true,
  eyebrow: TextValue? = null,
  paragraph: TextValue? = null,
  maxLines: Int = HeaderDefaults.get(variant).maxLines,
  overflow: TextOverflow = TextOverflow.Ellipsis,
  titleAccessory: MarketHeader.TitleAccessory? = null,
  trailingAccessory: MarketHeader.TrailingAccessory? = null,
  style: MarketHeaderStyle = MarketContext.marketStylesheet.headerStyle(),
) {
  // Same variant-to-layout mapping as the String overload; change both together so the overloads
  // stay consistent.
  val layoutMode = when (variant) {
    Header.Variant.PARENT, Header.Variant.MODAL, Header.Variant.MULTI_STEP -> Header.TitleLayoutMode.LARGE
    Header.Variant.MODAL_COMPACT, Header.Variant.CHILD -> Header.TitleLayoutMode.COMPACT
  }

  // Positional arguments again: keep their order in step with the target overload's parameters.
  MarketHeader(
    title,
    modifier,
    longTitle,
    layoutMode,
    eyebrow,
    paragraph,
    navButtonForVariant(variant, onNavigationClick, layoutMode == Header.TitleLayoutMode.COMPACT, navButtonEnabled),
    titleAccessory,
    trailingAccessory,
    maxLines,
    overflow,
    style
  )
}

/**
 * Header component showing a [title] with optional eyebrow, paragraph and accessories.
 *
 * @param title shown in the top bar of the header.
 *
 * @param modifier applied to the header layout.
 *
 * @param longTitle title shown in the bottom content of the header; defaults to [title].
 *
 * @param titleLayoutMode layout mode of the title.
 *
 * @param eyebrow a text presented above the title.
 *
 * @param paragraph a text presented below the title.
 *
 * @param [leadingAccessory] slot for providing an instance of [MarketHeader.LeadingAccessory].
 *
 * @param [titleAccessory] space to show small icon/logo/image to the left the title.
 *
 * @param [trailingAccessory] slot for providing an instance of [MarketHeader.TrailingAccessory].
 *
 * @param maxLines Max amount of lines to display on the title or paragraph before truncation occurs
 *
 * @param overflow truncation strategy on text for both title and paragraph
 *
 * @param style configuration of the header's layout, text and icons.
 */
@Composable
public fun MarketHeader(
  title: TextValue,
  modifier: Modifier = Modifier,
  longTitle: TextValue = title,
  titleLayoutMode: Header.TitleLayoutMode = Header.TitleLayoutMode.LARGE,
  eyebrow: TextValue? = null,
  paragraph: TextValue? = null,
  leadingAccessory: MarketHeader.LeadingAccessory? = null,
  titleAccessory: MarketHeader.TitleAccessory? = null,
  trailingAccessory: MarketHeader.TrailingAccessory? = null,
  maxLines: Int = HeaderDefaults.get(titleLayoutMode).maxLines,
  overflow: TextOverflow = TextOverflow.Ellipsis,
  style: MarketHeaderStyle = MarketContext.marketStylesheet().headerStyle(),
) {
  // The eyebrow moves to the top bar and bottom content only in LARGE mode with a leading
  // accessory; otherwise both receive false.
  val hasLargeLeadingAccessory =
    titleLayoutMode == Header.TitleLayoutMode.LARGE && leadingAccessory != null

  // Remembered so the same policy instance measures the layout and supplies
  // differenceFromMinHeight across recompositions.
  val policy = remember { MarketHeaderLayoutPolicy() }

  // Converted to whole pixels so it can be compared with the measured difference from the minimum
  // height.
  val showTopTitleThreshold = style.layout.bottomPadding.roundToComposePx()

  // The top title is visible once the header is within the bottom padding of its minimum height.
  val showTopTitle = remember {
    // derivedStateOf notifies readers only when the boolean flips, not on every change in height.
    derivedStateOf {
      // With a bottom padding of 16px, a difference of 10 shows the top title and a difference of
      // 20 hides it.
      policy.differenceFromMinHeight <= showTopTitleThreshold
    }
  }

  // While the top title is hidden, the bottom paragraph is rendered clipped; the two flags always
  // hold opposite values.
  Layout(
      content = {
        MarketNavigationHeaderScaffold(
            titleLayoutMode = titleLayoutMode,
            leadingAccessory = leadingAccessory,
            title = title,
            titleAccessory = titleAccessory,
            eyebrow = eyebrow,
            maxLines = maxLines,
            overflow = overflow,
            trailingAccessory = trailingAccessory,
            style = style,
            hasBottomTitle = hasLargeLeadingAccessory,
            topTitleIsVisible = showTopTitle.value,
        )

        MarketHeaderBottomContent(
            hasBottomTitle = hasLargeLeadingAccessory,
            title = longTitle,
            titleAccessory = titleAccessory,
            eyebrow = eyebrow,
            paragraph = paragraph,
            maxLines = maxLines,
            overflow = overflow,
            titleTextIsVisible = !showTopTitle.value,
            style = style,
        )
      },
      modifier = modifier
          .marketId(MarketHeaderId)
          .semantics(mergeDescendants = true) {},
      measurePolicy = policy
  )
}

/**
 * Returns null only for PARENT; every other variant throws IllegalArgumentException when
 * onNavigationClick is null. The button is quiet while the top title is shown, and disabled unless
 * [enabled].
 */
@Composable
public fun navButtonForVariant(
  variant: Header.Variant,
  onNavigationClick: (() -> Unit)?,
  showTopTitle: Boolean,
  enabled: Boolean = true
): MarketHeader.LeadingAccessory.IconButton? = when (variant) {
  // Modal variants get a close icon.
  Header.Variant.MODAL,
  Header.Variant.MODAL_COMPACT -> {
    requireNotNull(onNavigationClick) {
      "onNavigationClick required for ${variant.name} Variant."
    }.let { clickHandler ->
      MarketHeader.LeadingAccessory.IconButton(
          iconPainter = painterResource(id = R.drawable.market_x),
          clickHandler = clickHandler,
          contentDescription =
            stringResource(R.string.market_header_navigation_close_content_description),
          modifier = Modifier.marketId(MarketHeaderId.NavigationButtonId),
          quiet = showTopTitle,
          enabled = enabled,
      )
    }
  }

  // Multi-step and child variants get a back arrow.
  Header.Variant.MULTI_STEP,
  Header.Variant.CHILD -> {
    requireNotNull(onNavigationClick) {
      "onNavigationClick required for ${variant.name} Variant."
    }.let { clickHandler ->
      MarketHeader.LeadingAccessory.IconButton(
          iconPainter = painterResource(id = R.drawable.market_arrow_left),
          clickHandler = clickHandler,
          contentDescription =
            stringResource(R.string.market_header_navigation_back_content_description),
          modifier = Modifier.marketId(MarketHeaderId.NavigationButtonId),
          quiet = showTopTitle,
          enabled = enabled,
      )
    }
  }

  // No navigation button, so onNavigationClick may be null here.
  Header.Variant.PARENT -> null
}

/**
 * String-based header: wraps the given strings in [TextValue]s and forwards to the
 * [TextValue]-based [MarketHeader].
 */
@Composable
fun MarketHeader(
    title: String,
    modifier: Modifier = Modifier,
    longTitle: String = title,
    titleLayoutMode: Header.TitleLayoutMode = Header.TitleLayoutMode.LARGE,
    eyebrow: String? = null,
    paragraph: String? = null,
    leadingAccessory: MarketHeader.LeadingAccessory? = null,
    titleAccessory: MarketHeader.TitleAccessory? = null,
    trailingAccessory: MarketHeader.TrailingAccessory? = null,
    maxLines: Int = HeaderDefaults[titleLayoutMode].maxLines,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    style: MarketHeaderStyle = MarketContext.marketStylesheet().headerStyle()
) = MarketHeader(
    TextValue(title),
    modifier,
    TextValue(longTitle),
    titleLayoutMode,
    eyebrow?.let { TextValue(it) },
    paragraph?.let { TextValue(it) },
    leadingAccessory,
    titleAccessory,
    trailingAccessory,
    maxLines,
    overflow,
    style
)

/**
 * Lays out the top part of a navigation header, using the compact or large layout
 * depending on [titleLayoutMode].
 */
@Composable
fun MarketNavigationHeaderScaffold(
    titleLayoutMode: Header.TitleLayoutMode,
    leadingAccessory: MarketHeader.LeadingAccessory?,
    title: TextValue,
    titleAccessory: MarketHeader.TitleAccessory?,
    eyebrow: TextValue?,
    maxLines: Int,
    overflow: TextOverflow,
    trailingAccessory: MarketHeader.TrailingAccessory?,
    style: MarketHeaderStyle,
    hasBottomTitle: Boolean,
    topTitleIsVisible: Boolean,
    modifier: Modifier = Modifier
) {
    when (titleLayoutMode) {
        // Compact mode shows no title accessory and ignores hasBottomTitle and topTitleIsVisible,
        // so the top title never fades here.
        Header.TitleLayoutMode.COMPACT -> {
            MarketHeaderCompactTopContent(
                leadingAccessory = leadingAccessory,
                title = title,
                eyebrow = eyebrow,
                maxLines = maxLines,
                overflow = overflow,
                trailingAccessory = trailingAccessory,
                style = style,
                modifier = modifier
            )
        }
        // The fade state lives only in this branch. On first composition, or after switching back
        // from COMPACT, it starts at its target, so the title appears or hides at once without
        // fading. Later changes to topTitleIsVisible fade it over style.topTextFadeDuration.
        Header.TitleLayoutMode.LARGE -> {
            // Fades the top title in and out as its visibility changes.
            val animatedTopTitleVisibility by animateFloatAsState(
                targetValue = if (topTitleIsVisible) 1f else 0f,
                animationSpec = tween(durationMillis = style.topTextFadeDuration.toInt()),
                label = "topTitleVisibility"
            )
            // The visibility goes in as a lambda, so the animated value is read only where the
            // large content calls it. Each animation frame then does not recompose this scaffold.
            MarketHeaderLargeTopContent(
                leadingAccessory = leadingAccessory,
                title = title,
                titleAccessory = titleAccessory,
                eyebrow = eyebrow,
                maxLines = maxLines,
                overflow = overflow,
                trailingAccessory = trailingAccessory,
                hasBottomTitle = hasBottomTitle,
                topTitleVisibility = { animatedTopTitleVisibility },
                style = style,
                modifier = modifier
            )
        }
    }
}

@Composable
private fun MarketHeaderCompactTopContent(
  leadingAccessory: MarketHeader.LeadingAccessory?,
  title: TextValue,
  eyebrow: TextValue?,
  maxLines: Int,
  overflow: TextOverflow,
  trailingAccessory: MarketHeader.TrailingAccessory?,
  style: MarketHeaderStyle,
  modifier: Modifier = Modifier,
) =
    MarketNavigationHeaderScaffold(
        modifier = modifier.layoutId("marketHeaderTopContent"),
        leading =
            leadingAccessoryOr(
                leadingAccessory,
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
            trailingAccessoryOrNull(
                trailingAccessory,
                horizontalSpacing = style.layout.topTextHorizontalSpace.toComposeDp(),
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
  titleAccessory: MarketHeader.TitleAccessory?,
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
        content = {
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
          verticalSpacing = style.layout.textSubTextVerticalSpace.toComposeDp(),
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
    })

/**
 * Stacks an optional eyebrow above the title, styled for the COMPACT title layout mode.
 */
@Composable
private fun CompactTitle(
  title: TextValue,
  eyebrow: TextValue?,
  maxLines: Int,
  overflow: TextOverflow,
  titleTextIsVisible: Boolean,
  style: MarketHeaderStyle,
  modifier: Modifier = Modifier,
) {
  // Both labels are centered horizontally in the column.
  Column(
      modifier = modifier,
      horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // With no eyebrow, only the title is drawn.
    if (eyebrow != null) {
      // The eyebrow shares the title's maxLines and overflow, and is forced to center alignment;
      // subTextAllCaps picks ALL_CAPS, otherwise NONE.
      MarketLabel(
          eyebrow,
          maxLines = maxLines,
          overflow = overflow,
          style = MarketLabelStyle(
              style.subTextStyle,
              style.subTextColor,
              MarketTextAlignment.Center,
              if (style.subTextAllCaps) MarketTextTransform.ALL_CAPS else MarketTextTransform.NONE,
          ),
      )
    }
    // The title only carries its market id while it is visible.
    MarketLabel(
        title,
        Modifier.then(if (titleTextIsVisible) Modifier.marketId(MarketHeaderId.TitleId) else Modifier),
        maxLines,
        overflow,
        style = style.titleTextLabelStyle(Header.TitleLayoutMode.COMPACT),
    )
  }
}

/**
 * Wraps the trailing accessory in an end-aligned row preceded by [horizontalSpacing], or returns
 * null when there is no accessory.
 */
@Composable
private fun trailingAccessoryOrNull(
  accessory: MarketHeader.TrailingAccessory?,
  horizontalSpacing: Dp,
  style: MarketHeaderStyle
): (@Composable () -> Unit)? =
  accessory?.let {
    {
      // End arrangement keeps the spacer and accessory against the trailing edge if the row is
      // given more width than they need.
      Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
      ) {
        // The spacer sits inside the returned lambda, so the gap before the accessory exists only
        // when there is an accessory; a null accessory adds no spacing.
        Spacer(Modifier.width(horizontalSpacing))
        accessory.Accessory(style)
      }
    }
  }

/**
 * COMPACT takes topTextStyle and LARGE takes textStyle, both with textColor. Because this `when`
 * is an expression over the enum, a new title mode will not compile until it gets a branch here.
 */
private fun MarketHeaderStyle.titleTextLabelStyle(
  titleLayoutMode: Header.TitleLayoutMode
) = when (titleLayoutMode) {
  Header.TitleLayoutMode.COMPACT -> {
    MarketLabelStyle(
      typography = topTextStyle,
      color = textColor
    )
  }

  Header.TitleLayoutMode.LARGE -> {
    MarketLabelStyle(
      typography = textStyle,
      color = textColor
    )
  }
}


@Composable
private fun MarketHeaderBottomContent(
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
    MarketHeaderBottomTitleContent(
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
@Composable private fun MarketHeaderLargeTopContent(
  leadingAccessory: MarketHeader.LeadingAccessory?,
  title: TextValue,
  titleAccessory: MarketHeader.TitleAccessory?,
  eyebrow: TextValue?,
  maxLines: Int,
  overflow: TextOverflow,
  trailingAccessory: MarketHeader.TrailingAccessory?,
  hasBottomTitle: Boolean,
  topTitleVisibility: () -> Float,
  style: MarketHeaderStyle,
  modifier: Modifier = Modifier
) {
  val topTitle: (@Composable () -> Unit)? = if (hasBottomTitle) {
    {
      val titleModifier = Modifier.alpha(topTitleVisibility())
      // This is true only when the animated value is exactly 1f, so it stays false throughout a
      // fade.
      val isFullyVisible = topTitleVisibility() == 1f
      // The compact title is always one line; the maxLines argument applies only to the large
      // title.
      CompactTitle(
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
        LargeTitle(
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
      trailingAccessoryOrNull(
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

/**
 * Large title with an optional eyebrow above it and an optional title accessory beside it.
 *
 * @param title The title string
 * @param titleAccessory Optional accessory displayed after the title.
 * @param eyebrow Optional eyebrow text displayed above the title.
 * @param modifier modifier to be applied to the container node.
 *
 */
@Composable
private fun LargeTitle(
  title: TextValue,
  titleAccessory: MarketHeader.TitleAccessory?,
  eyebrow: TextValue?,
  verticalSpacing: Dp,
  maxLines: Int,
  overflow: TextOverflow,
  titleTextIsVisible: Boolean,
  style: MarketHeaderStyle,
  modifier: Modifier = Modifier
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // Eyebrow at the top, above the title
    eyebrow?.also { eyebrow ->
      MarketLabel(
        text = eyebrow,
        style = MarketLabelStyle(
          typography = style.subTextStyle,
          color = style.subTextColor,
          textTransform = if (style.subTextAllCaps) MarketTextTransform.ALL_CAPS else MarketTextTransform.NONE
        ),
        maxLines = maxLines,
        overflow = overflow
      )

      // The spacer lives inside the eyebrow branch, so a header without an eyebrow has no gap
      // above the title.
      Spacer(Modifier.height(verticalSpacing))
    }

    Row(
      horizontalArrangement = Arrangement.spacedBy(style.layout.textHorizontalSpace.toComposeDp()),
      verticalAlignment = Alignment.Top
    ) {
      // The weight with fill = false lets the title shrink and wrap when space runs short, so the
      // accessory keeps its place. The title is never stretched, so the accessory sits right after
      // the text. The title gets the test id only when titleTextIsVisible is true.
      MarketLabel(
        text = title,
        style = style.titleTextLabelStyle(Header.TitleLayoutMode.LARGE),
        modifier = Modifier
          .then(if (titleTextIsVisible) Modifier.marketId(MarketHeaderId.TitleId) else Modifier)
          .weight(1f, fill = false),
        maxLines = maxLines,
        overflow = overflow
      )
      titleAccessory?.Accessory()
    }
  }
}

@Composable
private fun Paragraph(
  paragraph: TextValue,
  style: MarketHeaderStyle
) {
  // Unlike the title, no maxLines or overflow is passed here, so those are left to MarketLabel's
  // defaults.
  MarketLabel(
    text = paragraph,
    style = MarketLabelStyle(
      typography = style.paragraphTextStyle,
      color = style.paragraphTextColor
    )
  )
}

/**
 * Provides a composable which renders [accessory] followed by a horizontal space
 * if [accessory] is not null. Otherwise, returns [content].
 */
@Composable
private fun leadingAccessoryOr(
  accessory: MarketHeader.LeadingAccessory?,
  style: MarketHeaderStyle,
  content: (@Composable () -> Unit)?
): (@Composable () -> Unit)? {
  // When an accessory is given, content is not used at all: the returned lambda draws only the
  // accessory and its trailing space.
  return if (accessory != null) {
    {
      Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
      ) {
        accessory.Accessory()
        // This trailing space separates the accessory from whatever the caller places next to it.
        Spacer(Modifier.width(style.layout.topTextHorizontalSpace.toComposeDp()))
      }
    }
  } else {
    content
  }
}


/**
 * Measures the top bar ("marketHeaderTopContent") and the bottom content
 * ("marketHeaderBottomContent") one under the other, and keeps how much taller than the top bar
 * alone the header is: the header shows its title in the top bar once it has shrunk (in a
 * collapsing parent) to within its bottom padding of that minimum.
 */
private class MarketHeaderLayoutPolicy : MeasurePolicy {
  var differenceFromMinHeight by mutableIntStateOf(0)

  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
    val loose = constraints.copy(minHeight = 0)
    val top = measurables.first { it.layoutId == "marketHeaderTopContent" }.measure(loose)
    val bottomConstraints = if (constraints.hasBoundedHeight) {
      loose.copy(maxHeight = (constraints.maxHeight - top.height).coerceAtLeast(0))
    } else {
      loose
    }
    val bottom = measurables.firstOrNull { it.layoutId == "marketHeaderBottomContent" }?.measure(bottomConstraints)
    val height = constraints.constrainHeight(top.height + (bottom?.height ?: 0))
    val width = if (constraints.hasBoundedWidth) constraints.maxWidth else maxOf(top.width, bottom?.width ?: 0)
    differenceFromMinHeight = height - top.height
    return layout(width, height) {
      top.placeRelative(0, 0)
      bottom?.placeRelative(0, top.height)
    }
  }
}

/** These constraints with no limit on the height. */
private fun Constraints.asUnbounded(): Constraints = copy(minHeight = 0, maxHeight = Constraints.Infinity)

/**
 * The top bar: [leading] at the start, [center] centred in the space between, [trailing] at the
 * end, at least the style's top bar height tall.
 */
@Composable
private fun MarketNavigationHeaderScaffold(
  modifier: Modifier,
  leading: (@Composable () -> Unit)?,
  center: (@Composable () -> Unit)?,
  trailing: (@Composable () -> Unit)?,
  style: MarketHeaderStyle,
) {
  Row(
    modifier = modifier.heightIn(min = style.layout.topBarMinHeight.toComposeDp()),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    leading?.invoke()
    Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { center?.invoke() }
    trailing?.invoke()
  }
}
