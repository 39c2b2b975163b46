package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.squareup.ui.market.core.components.defaults.HeaderDefaults
import com.squareup.ui.market.core.components.properties.Header
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketHeaderStyle
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet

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
    navButtonForVariant(variant, onNavigationClick, navButtonEnabled),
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
    navButtonForVariant(variant, onNavigationClick, navButtonEnabled),
    titleAccessory,
    trailingAccessory,
    maxLines,
    overflow,
    style
  )
}
