/*
 * Creates a MarketRichTextState kept across recompositions, from either an HTML string parsed by
 * RichText.fromHtml or a RichText, with a default config derived from the themed rich text area
 * style. The HTML overload delegates to the RichText overload, which supplies a composition-scoped
 * coroutine scope.
 */
package com.squareup.ui.market.text.richtext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import com.squareup.ui.market.components.MemoizedLineHeightCalculator
import com.squareup.ui.market.components.emptyTextReplacement
import com.squareup.ui.market.components.richTextAreaStyle
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketRichTextAreaStyle
import com.squareup.ui.market.dimension.toComposeSp
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.market.theme.styles.toComposeTextStyle

@Composable
public fun rememberMarketRichTextState(
  html: String,
  config: RichTextStateConfig = richTextAreaStyle(MarketContext.marketStylesheet()).toConfig()
): MarketRichTextState {
  return rememberMarketRichTextState(
    richText = RichText.fromHtml(html),
    config = config
  )
}

@Composable
public fun rememberMarketRichTextState(
  richText: RichText,
  config: RichTextStateConfig = richTextAreaStyle(MarketContext.marketStylesheet()).toConfig()
): MarketRichTextState {
  // Work launched in this scope is cancelled when this call leaves the composition.
  val coroutineScope = rememberCoroutineScope()
  // Keyed only on config, so a new richText alone does not rebuild the state; the initial content
  // is read only when a state is created.
  return remember(config) {
    MarketRichTextState(
      initialRichText = richText,
      config = config,
      coroutineScope = coroutineScope
    )
  }
}

@Composable
private fun MarketRichTextAreaStyle.toConfig(): RichTextStateConfig {
  // Remembered so recompositions reuse the calculator; line height is measured on placeholder text
  // with the field's text style, layout direction, density and font resolver, limited to the
  // area's line count.
  val textRangeMeasurer = remember { MemoizedLineHeightCalculator() }
  return RichTextStateConfig(
    bulletIndent = richTextStyle.bulletIndent.toComposeSp(),
    linkTextColor = richTextStyle.linkTextColor.toComposeColor(),
    lineHeight = textRangeMeasurer.getLineHeight(
      textStyle = textAreaStyle.textFieldStyle.fieldStyle.textStyle.toComposeTextStyle(defaultColor = Color.Black),
      layoutDirection = LocalLayoutDirection.current,
      density = LocalDensity.current,
      fontFamilyResolver = LocalFontFamilyResolver.current,
      text = emptyTextReplacement,
      maxLines = textAreaStyle.lines,
    ),
  )
}
