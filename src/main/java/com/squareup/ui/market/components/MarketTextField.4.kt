/*
 * Renders sample Market text fields for design previews. Each function takes a label from
 * PreviewLabelParameterProvider and passes it to PreviewMarketTextField inside
 * PreviewMarketThemes, along with a fixed "Input" value and a change callback that does nothing.
 * One preview swaps in a restyled field background, and the other turns on the error flag under
 * the default system font size.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.text.state.MarketFieldState
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketFieldStyle
import com.squareup.ui.market.core.theme.styles.MarketTextFieldStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.preview.PreviewSystemFontSize
import com.squareup.ui.market.preview.SystemFontSize
import com.squareup.ui.market.text.asMarketFieldState
import com.squareup.ui.market.text.asTextFieldValue
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.model.resources.mdp

@Composable
fun MarketTextFieldPreviewCustomStyle(
  @PreviewParameter(PreviewLabelParameterProvider::class)
  label: String
) {
  PreviewMarketThemes {
    // Because enabled is true, this preview draws the magenta enabled background, and the yellow
    // disabled background is not used here.
    PreviewMarketTextField(
        label = label,
        state = MarketFieldState(value = "Input"),
        onFieldStateChange = {},
        enabled = true,
        style =
            MarketContext.marketStylesheet().fieldStyles.textFieldStyle.run {
              // Copies the theme's own text field style and replaces only the field background, so
              // every other setting still comes from the stylesheet. Both backgrounds use a 20 mdp
              // corner radius.
              copy(
                  fieldStyle = fieldStyle.copy(
                      background = MarketFieldStyle.BackgroundStyle(
                          enabled = RectangleStyle(
                              background = MarketStateColors(
                                  base = MarketColor(Color.Magenta.toArgb())
                              ),
                              radii = 20.mdp,
                          ),
                          disabled = RectangleStyle(
                              background = MarketStateColors(
                                  base = MarketColor(Color.Yellow.toArgb())
                              ),
                              radii = 20.mdp,
                          )
                      )
                  )
              )
            },
    )
  }
}

/**
 * Passes no style or enabled argument, so those come from PreviewMarketTextField's defaults, and
 * only error is set to true.
 */
@Composable fun MarketTextFieldPreviewError(
  @PreviewParameter(PreviewLabelParameterProvider::class)
  label: String
) {
  // Wraps the themed preview in the default system font size, which the custom-style preview does
  // not do.
  PreviewSystemFontSize(SystemFontSize.Default) {
    PreviewMarketThemes {
      PreviewMarketTextField(
          label = label,
          state = MarketFieldState(value = "Input"),
          onFieldStateChange = {},
          error = true,
      )
    }
  }
}
