/*
 * Builds a custom button style on top of the theme's default button style and renders a closed
 * MarketDropdownButton with it. The base style comes from buttonStyle, using the stylesheet that
 * MarketContext supplies during composition. copy then replaces the text style, text and icon
 * colors, text transform, background and layout, and keeps every other field of the base style.
 */
package com.squareup.ui.market.components

import com.squareup.ui.market.core.dimension.identical
import com.squareup.ui.market.core.text.MarketLineHeight
import com.squareup.ui.market.core.text.MarketTextTransform
import com.squareup.ui.market.core.text.font.MarketFontSize
import com.squareup.ui.market.core.text.font.MarketFontWeight
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.mappings.ButtonLayoutStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.market.preview.previewBackgroundColors
import com.squareup.ui.market.preview.previewBorderColors
import com.squareup.ui.market.preview.previewTextColors
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.model.resources.FixedDimen

internal object ComposableSingletons_MarketDropdownButtonKt_56 {
  @kotlin.jvm.JvmField
  internal var composable: @androidx.compose.runtime.Composable() () -> kotlin.Unit = @androidx.compose.runtime.Composable { val baseStyle = buttonStyle(marketStylesheet = MarketContext.marketStylesheet())
            // The text style is copied in turn, so only its font size (24 sp), weight (W_600) and
            // line height (32 sp) change. Text and end icon tints both use previewTextColors, and
            // ALL_CAPS sets the label's transform.
            val style = baseStyle
                .copy(textStyle = baseStyle
                    .textStyle
                    .copy(fontSize = MarketFontSize(FixedDimen(
                        24, FixedDimen.Unit.SP
                    )), fontWeight = MarketFontWeight.W_600, lineHeight = MarketLineHeight(FixedDimen(
                        32, FixedDimen.Unit.SP
                    ))),
                textColors = previewTextColors,
                textTransform = MarketTextTransform.ALL_CAPS,
                endIconTintColors = previewTextColors,
                background = RectangleStyle(
                    previewBackgroundColors,
                    previewBorderColors,
                    FixedDimen(4, FixedDimen.Unit.DP),
                    FixedDimen(16, FixedDimen.Unit.DP)
                ),
                layout = ButtonLayoutStyle(
                    FixedDimen(84, FixedDimen.Unit.DP),
                    identical,
                    FixedDimen(24, FixedDimen.Unit.DP),
                    FixedDimen(32, FixedDimen.Unit.DP),
                    FixedDimen(12, FixedDimen.Unit.DP)
                ))
            // Passing style overrides the component's default style for this one preview, and the
            // click and dismiss handlers do nothing.
            MarketDropdownButton(label = "Button", dropdownState = MarketDropdownButton.DropdownState.Closed, onClick = {}, onDismiss = {},
                style = style,
                content = previewDropdownContent) }
}
