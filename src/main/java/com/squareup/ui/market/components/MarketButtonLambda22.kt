/*
 * Renders one button whose style comes from the current stylesheet with the normal variant, with a
 * click handler that does nothing.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import com.squareup.ui.market.core.components.properties.Button
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet

internal val `MarketButtonLambda#22` = 
    @Composable {
        // Only variant is passed, so every other buttonStyle parameter keeps its default.
        val style = MarketContext.marketStylesheet().buttonStyle(variant = Button.Variant.NORMAL)
        MarketButton(text = "Button", onClick = { }, style = style)
        
    }
