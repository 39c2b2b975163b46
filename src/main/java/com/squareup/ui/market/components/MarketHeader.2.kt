package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.core.MarketHeaderId
import com.squareup.ui.market.core.components.defaults.HeaderDefaults
import com.squareup.ui.market.core.components.properties.Header
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketHeaderStyle
import com.squareup.ui.market.dimension.roundToComposePx
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet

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
            showEyebrow = hasLargeLeadingAccessory,
            showTitle = showTopTitle.value,
        )

        MarketHeaderBottomContent(
            showEyebrow = hasLargeLeadingAccessory,
            title = longTitle,
            titleAccessory = titleAccessory,
            eyebrow = eyebrow,
            paragraph = paragraph,
            maxLines = maxLines,
            overflow = overflow,
            paragraphClipped = !showTopTitle.value,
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
 * onNavigationClick is null. The button is quiet while the top title is shown.
 */
@Composable
public fun navButtonForVariant(
  variant: Header.Variant,
  onNavigationClick: (() -> Unit)?,
  showTopTitle: Boolean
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
      )
    }
  }

  // No navigation button, so onNavigationClick may be null here.
  Header.Variant.PARENT -> null
}
