/*
 * Renders a button with only text and a no-op click handler, so every other parameter keeps its
 * default.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal val `MarketButtonLambda#23` = 
    @Composable {
        MarketButton(text = "Button", onClick = { })
        
    }
