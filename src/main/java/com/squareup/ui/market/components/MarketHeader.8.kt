/*
 * Declares design-time previews that render the header with fixed sample text. Each one is a
 * composable with a single expression, no parameters and no state. Every preview picks a
 * TitleLayoutMode (LARGE or COMPACT), a title, and either an eyebrow or a paragraph. It then
 * passes them to CommonHeaderPreview or, in the names that mention buttons, to
 * CommonButtonPreview. The long sample string pairs with "Short" in each slot to show wrapping in
 * both modes.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.core.components.properties.Header.TitleLayoutMode

/**
 * Only this preview and the next two pass an eyebrow, and they leave out the paragraph argument.
 */
@Preview
@Composable
fun MarketHeaderLargeLongTitleShortEyebrowButtonPreview() =
  CommonButtonPreview(
    title = "Long text that probably won't fit within one line very well if at all.",
    titleLayoutMode = TitleLayoutMode.LARGE,
    eyebrow = "Short",
  )

/**
 * Uses the same long title and eyebrow as the button variant below, so the two differ only in the
 * helper called.
 */
@Preview
@Composable
fun MarketHeaderLargeLongTitleLongEyebrowPreview() =
  CommonHeaderPreview(
    title = "Long text that probably won't fit within one line very well if at all.",
    titleLayoutMode = TitleLayoutMode.LARGE,
    eyebrow = "Long text that probably won't fit within one line very well if at all.",
  )

@Preview
@Composable
fun MarketHeaderLargeLongTitleLongEyebrowButtonPreview() =
  CommonButtonPreview(
    title = "Long text that probably won't fit within one line very well if at all.",
    titleLayoutMode = TitleLayoutMode.LARGE,
    eyebrow = "Long text that probably won't fit within one line very well if at all.",
  )

/**
 * COMPACT previews with a paragraph start here, and this short/short case is the baseline for the
 * long-text cases.
 */
@Preview
@Composable
fun MarketHeaderCompactShortTitleShorParagraphPreview() =
  CommonHeaderPreview(
    title = "Short",
    titleLayoutMode = TitleLayoutMode.COMPACT,
    paragraph = "Short",
  )

/**
 * Same arguments as the preview above, sent through CommonButtonPreview instead.
 */
@Preview
@Composable
fun MarketHeaderCompactShortTitleShorParagraphButtonsPreview() =
  CommonButtonPreview(
    title = "Short",
    titleLayoutMode = TitleLayoutMode.COMPACT,
    paragraph = "Short",
  )

@Preview
@Composable
fun MarketHeaderCompactShortTitleLongParagraphPreview() =
  CommonHeaderPreview(
    title = "Short",
    titleLayoutMode = TitleLayoutMode.COMPACT,
    paragraph = "Long text that probably won't fit within one line very well if at all.",
  )

@Preview
@Composable
fun MarketHeaderCompactShortTitleLongParagraphButtonsPreview() =
  CommonButtonPreview(
    title = "Short",
    titleLayoutMode = TitleLayoutMode.COMPACT,
    paragraph = "Long text that probably won't fit within one line very well if at all.",
  )

/**
 * LARGE counterpart of the compact short/short pair, so only the layout mode differs.
 */
@Preview
@Composable
fun MarketHeaderLargeShortTitleShortParagraphPreview() =
  CommonHeaderPreview(
    title = "Short",
    titleLayoutMode = TitleLayoutMode.LARGE,
    paragraph = "Short",
  )

@Preview
@Composable
fun MarketHeaderLargeShortTitleShortParagraphButtonPreview() =
  CommonButtonPreview(
    title = "Short",
    titleLayoutMode = TitleLayoutMode.LARGE,
    paragraph = "Short",
  )

@Preview
@Composable
fun MarketHeaderLargeShortTitleLongParagraphPreview() =
  CommonHeaderPreview(
    title = "Short",
    titleLayoutMode = TitleLayoutMode.LARGE,
    paragraph = "Long text that probably won't fit within one line very well if at all.",
  )

@Preview
@Composable
fun MarketHeaderLargeShortTitleLongParagraphButtonsPreview() =
  CommonButtonPreview(
    title = "Short",
    titleLayoutMode = TitleLayoutMode.LARGE,
    paragraph = "Long text that probably won't fit within one line very well if at all.",
  )

/**
 * Swaps the lengths used in the earlier compact pair, so here only the title is long.
 */
@Preview
@Composable
fun MarketHeaderCompactLongTitleShortParagraphPreview() =
  CommonHeaderPreview(
    title = "Long text that probably won't fit within one line very well if at all.",
    titleLayoutMode = TitleLayoutMode.COMPACT,
    paragraph = "Short",
  )

/**
 * Matches the preview above, rendered through CommonButtonPreview.
 */
@Preview
@Composable
fun MarketHeaderCompactLongTitleShortParagraphButtonsPreview() =
  CommonButtonPreview(
    title = "Long text that probably won't fit within one line very well if at all.",
    titleLayoutMode = TitleLayoutMode.COMPACT,
    paragraph = "Short",
  )
