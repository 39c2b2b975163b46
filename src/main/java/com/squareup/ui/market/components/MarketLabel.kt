/*
 * Offers two label entry points that both end in MarketText. The String overload wraps its text in
 * an AnnotatedString inside a TextValue and passes everything on to the TextValue overload. That
 * overload resolves the value, tags the caller's modifier with the label id and hands the lines,
 * overflow and style to MarketText. By default every line shows and overflow is clipped.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import com.squareup.ui.market.components.core.MarketLabelId
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet

/** A label: [text] in the stylesheet's label style unless [style] says otherwise. */
@Composable
public fun MarketLabel(
  text: String,
  modifier: Modifier = Modifier,
  maxLines: Int = Int.MAX_VALUE,
  overflow: TextOverflow = TextOverflow.Clip,
  style: MarketLabelStyle = MarketContext.marketStylesheet.labelStyle,
) {
  // Delegates instead of calling MarketText itself, so the id tagging happens in one place.
  MarketLabel(TextValue(AnnotatedString(text)), modifier, maxLines, overflow, style)
}

/**
 * The overload all labels go through. It reads the text once per composition with getValue().
 */
@Composable
public fun MarketLabel(
  text: TextValue,
  modifier: Modifier = Modifier,
  maxLines: Int = Int.MAX_VALUE,
  overflow: TextOverflow = TextOverflow.Clip,
  style: MarketLabelStyle = MarketContext.marketStylesheet.labelStyle,
) {
  // marketId is added after the caller's modifiers, so every label carries MarketLabelId whatever
  // modifier it is given.
  MarketText(text.getValue(), modifier.marketId(MarketLabelId), maxLines, overflow, style)
}
