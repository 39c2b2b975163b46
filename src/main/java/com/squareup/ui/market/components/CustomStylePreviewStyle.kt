/*
 * Builds a choice-button style by copying the stylesheet's default choice-button style and
 * overriding only its two typographies, text colors and surface. Every other field keeps the
 * default value.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketChoiceButtonStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.model.resources.mdp

@Composable private fun CustomStylePreviewStyle(): MarketChoiceButtonStyle {
	val stylesheet = MarketContext.marketStylesheet()
	val textColors = MarketStateColors(CustomStyleTextColors)
	val surfaceColors = MarketStateColors(CustomStyleBackgroundColors)
	// The border is built from the single color black, while text and surface take their colors
	// from CustomStyleTextColors and CustomStyleBackgroundColors.
	val borderColors = MarketStateColors(MarketColor.BLACK)

	val base = stylesheet.choiceButtonStyle()

	return base.copy(
		fullWidthTypography = stylesheet.typographies.display10,
		fixedWidthTypography = stylesheet.typographies.semibold20,
		textColor = textColors,
		surface = RectangleStyle(surfaceColors, borderColors, 3.mdp, 0.mdp),
	)
}
