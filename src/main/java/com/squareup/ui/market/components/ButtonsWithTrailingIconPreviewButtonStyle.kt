/*
 * Supplies the button style taken from the current MarketContext stylesheet, returned unchanged
 * for use in previews.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketButtonStyle
import com.squareup.ui.market.theme.marketStylesheet

@Composable private fun ButtonsWithTrailingIconPreviewButtonStyle(): MarketButtonStyle =
	MarketContext.marketStylesheet().buttonStyle()
