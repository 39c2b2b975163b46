/*
 * Renders an AnnotatedString in a Market label style by converting that style to a Compose
 * TextStyle and passing both to BasicText. The only change to the text itself is the upper-casing
 * for all-caps styles.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import com.squareup.ui.market.core.text.MarketTextTransform
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.market.theme.styles.toComposeTextStyle

/** Shows [text], spans and all, in [style]. All-caps styles show it upper-cased, without spans. */
@Composable
public fun MarketText(
  text: AnnotatedString,
  modifier: Modifier = Modifier,
  maxLines: Int = Int.MAX_VALUE,
  overflow: TextOverflow = TextOverflow.Clip,
  style: MarketLabelStyle = MarketContext.marketStylesheet.labelStyle,
) {
  // For ALL_CAPS the text is rebuilt from its plain characters, so every span and annotation is
  // dropped. Kotlin's uppercase() does not use the device locale and can change the length:
  // "straße" becomes "STRASSE".
  BasicText(
    text = if (style.textTransform == MarketTextTransform.ALL_CAPS) AnnotatedString(text.text.uppercase()) else text,
    modifier = modifier,
    style = style.toComposeTextStyle(),
    overflow = overflow,
    maxLines = maxLines,
  )
}
