/*
 * Builds the style of a text field from the stylesheet's color, dimension and typography tokens.
 * It first defines background and border color sets per state, then shares them between the
 * resting container and the dropdown container. For each part of the field (value, title,
 * placeholder, warning) it picks a typography and a set of state colors. Layout spacing comes
 * straight from field dimension tokens.
 */
package com.squareup.ui.market.core.theme.mappings

import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketFieldStyle
import com.squareup.ui.market.core.theme.styles.MarketFieldStyleLayout
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.model.resources.mdp

/**
 * Maps a [MarketStylesheet] to a corresponding [MarketFieldStyle].
 */
public fun mapFieldStyle(
  stylesheet: MarketStylesheet
): MarketFieldStyle {
  // The background is transparent at rest, and only focus and disabled states tint it. It defines
  // no error colors, so an invalid value shows only through the border.
  val backgroundColors = MarketStateColors(
    rest = MarketColor.TRANSPARENT,
    focused = MarketColor(stylesheet.colorTokens.fieldFocusStateBackgroundColor),
    disabled = MarketColor(stylesheet.colorTokens.fieldDisabledStateBackgroundColor),
  )
  // Only the border colors cover the error and focusedError states, taken from the
  // invalid-validity tokens.
  val borderColors = MarketStateColors(
    rest = MarketColor(stylesheet.colorTokens.fieldNormalStateNormalValidityBorderColor),
    focused = MarketColor(stylesheet.colorTokens.fieldFocusStateNormalValidityBorderColor),
    disabled = MarketColor(stylesheet.colorTokens.fieldDisabledStateBorderColor),
    error = MarketColor(stylesheet.colorTokens.fieldNormalStateInvalidValidityBorderColor),
    focusedError = MarketColor(stylesheet.colorTokens.fieldFocusStateInvalidValidityBorderColor),
  )

  // The rest and dropdown containers share colors and radius. The dropdown outline uses the
  // focus-state border size instead of the normal one. Placeholder colors cover only the rest and
  // disabled states.
  return MarketFieldStyle(
    valueTextStyle = stylesheet.typographies.paragraph30,
    valueColor = MarketStateColors(
      rest = MarketColor(stylesheet.colorTokens.fieldNormalStateInputColor),
      focused = MarketColor(stylesheet.colorTokens.fieldFocusStateInputColor),
      disabled = MarketColor(stylesheet.colorTokens.fieldDisabledStateInputColor),
    ),
    // This is the container of the field, coloring the background and border.
    backgroundStyle = MarketFieldStyle.BackgroundStyle(
      rest = RectangleStyle(
        backgroundColor = backgroundColors,
        outlineColor = borderColors,
        radius = stylesheet.dimenTokens.fieldBorderRadius.mdp,
        outlineSize = stylesheet.dimenTokens.fieldBorderSize.mdp,
      ),
      dropdown = RectangleStyle(
        backgroundColor = backgroundColors,
        outlineColor = borderColors,
        radius = stylesheet.dimenTokens.fieldBorderRadius.mdp,
        outlineSize = stylesheet.dimenTokens.fieldFocusStateBorderSize.mdp,
      )
    ),
    // This is the title text style
    titleStyle = MarketFieldStyle.TitleStyle(
      valueTextStyle = stylesheet.typographies.semibold20,
      titleColor = MarketStateColors(
        rest = MarketColor(stylesheet.colorTokens.fieldNormalStateFloatPhaseLabelColor),
        focused = MarketColor(stylesheet.colorTokens.fieldFocusStateFloatPhaseLabelColor),
        disabled = MarketColor(stylesheet.colorTokens.fieldDisabledStateFloatPhaseLabelColor),
      ),
      placeholderStyle = stylesheet.typographies.paragraph30,
      placeholderColor = MarketStateColors(
        rest = MarketColor(stylesheet.colorTokens.fieldNormalStateEmptyPhaseLabelColor),
        disabled = MarketColor(stylesheet.colorTokens.fieldDisabledStateEmptyPhaseLabelColor),
      ),
    ),
    warningTextStyle = stylesheet.typographies.paragraph30,
    warningColor = stylesheet.colors.text30,
    fieldStyleLayout = MarketFieldStyleLayout(
      titleHeight = stylesheet.dimenTokens.fieldEmptyPhaseHorizontalPaddingSize.mdp,
      contentWithTitlePadding = stylesheet.dimenTokens.fieldFloatPhaseVerticalPaddingSize.mdp,
      valueTitlePadding = stylesheet.dimenTokens.fieldFloatPhaseLabelMarginTopSize.mdp,
      warningTopPadding = stylesheet.dimenTokens.fieldFloatPhaseLabelMarginBottomSize.mdp,
    )
  )
}
