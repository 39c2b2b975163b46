/*
 * Renders an "Ok" button whose style is the stylesheet's default button style with only the layout
 * scale replaced.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.dimension.MarketScale
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

internal val `MarketButtonLambda#25` = 
    @Composable {
        // With no arguments, every buttonStyle parameter takes its default, giving the base that
        // the copy below changes.
        val style = MarketContext.marketStylesheet().buttonStyle()
        // Default button style with its layout scaled down to half size
        val okStyle = style.copy(
            layoutStyle = style.layoutStyle.copy(
            scale = MarketScale.fromScalingPercentage(
            scalingPercentage = 50
                )
            )
        )
        // The button gets okStyle rather than style, so the 50 percent scale applies here.
        MarketButton(text = "Ok", onClick = { }, style = okStyle)
        
    }
