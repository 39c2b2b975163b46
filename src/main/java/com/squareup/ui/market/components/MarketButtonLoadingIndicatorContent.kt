/*
 * Draws a loading indicator with the button style's activity indicator style, and tags it for
 * tests only when the given alpha is exactly 1.0f.
 */
package com.squareup.ui.market.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.squareup.ui.market.core.theme.styles.MarketButtonStyle

@Composable
private fun AnimatedVisibilityScope.MarketButtonLoadingIndicatorContent(
	style: MarketButtonStyle,
	loadingIndicatorAlpha: Float
) {
	LoadingIndicator(
		style.activityIndicatorStyle,
		Modifier.then(
			if (loadingIndicatorAlpha == 1.0f) {
				// Only tag the indicator for tests once it is fully visible.
				Modifier.testTag("button_loading_indicator_modifier_test_tag")
			} else {
				// Any other alpha, such as 0.5f, leaves the modifier chain unchanged, so tests
				// cannot find the indicator by that tag.
				Modifier
			}
		))
}
