/*
 * Turns Market typography and label styles into Compose text styles. The typography conversion
 * maps font size and line height to sp, each font weight to its Compose weight, and a missing
 * alignment to Unspecified; the label conversion builds on it with colour, optional shadow and its
 * own alignment. The line-height helper falls back to font size when line height is zero or less.
 */
package com.squareup.ui.market.theme.styles

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.squareup.ui.market.core.text.MarketFontWeight
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.text.MarketTextStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.model.resources.FixedDimen

/**
 * Sizes become sp, so they follow the font scale in LocalDensity. The weight mapping has no else
 * branch, so a new MarketFontWeight value stops compilation here until it is mapped.
 */
public fun MarketTextStyle.toComposeTextStyle(): TextStyle = TextStyle(
  fontSize = fontSize.sp,
  lineHeight = lineHeight.sp,
  fontWeight = when (fontWeight) {
    MarketFontWeight.REGULAR -> FontWeight.Normal
    MarketFontWeight.MEDIUM -> FontWeight.Medium
    MarketFontWeight.SEMIBOLD -> FontWeight.SemiBold
    MarketFontWeight.BOLD -> FontWeight.Bold
  },
  textAlign = textAlign?.toComposeTextAlign() ?: TextAlign.Unspecified,
)

/** The label's typography in its colour and shadow; its own alignment wins over the typography's. */
public fun MarketLabelStyle.toComposeTextStyle(): TextStyle {
  // With no textShadow the shadow is null and none is drawn; otherwise it is offset by dx, dy and
  // blurred by radius.
  val base = typography.toComposeTextStyle().copy(
    color = color.toComposeColor(),
    shadow = textShadow?.let { Shadow(it.color.toComposeColor(), Offset(it.dx, it.dy), it.radius) },
  )
  // Only a non-null label alignment wins: typography Center with label End gives End, and label
  // null keeps Center.
  return textAlign?.let { base.copy(textAlign = it.toComposeTextAlign()) } ?: base
}

private fun MarketTextAlignment.toComposeTextAlign(): TextAlign = when (this) {
  MarketTextAlignment.Start -> TextAlign.Start
  MarketTextAlignment.Center -> TextAlign.Center
  MarketTextAlignment.End -> TextAlign.End
  MarketTextAlignment.Left -> TextAlign.Left
  MarketTextAlignment.Right -> TextAlign.Right
}

/** The line height of this typography, or its font size where it has none, in sp. */
public fun MarketTextStyle.getLineHeightOrFontSize(): FixedDimen =
  FixedDimen(if (lineHeight > 0) lineHeight else fontSize, FixedDimen.Unit.SP)
