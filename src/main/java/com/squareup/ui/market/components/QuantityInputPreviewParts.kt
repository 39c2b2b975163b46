package com.squareup.ui.market.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.text.MarketTextStyle
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.theme.marketStylesheet

/** The type styles previews draw with: JoyXS is the theme's smallest paragraph text. */
internal object styles {
  val JoyXS: MarketTextStyle
    @Composable get() = MarketContext.marketStylesheet.typographies.paragraph10
}

/** The colours previews draw with: the foreground is the theme's text colour. */
internal object colors {
  val foreground: MarketColor
    @Composable get() = MarketContext.marketStylesheet.colors.text10
}

/** A stand-in for a text field's input in previews: the field's underline, in the divider colour. */
@Composable
internal fun TextFieldDecoLine() {
  Box(
    Modifier
      .fillMaxWidth()
      .height(1.dp)
      .background(MarketContext.marketStylesheet.colors.divider.toComposeColor())
  )
}
