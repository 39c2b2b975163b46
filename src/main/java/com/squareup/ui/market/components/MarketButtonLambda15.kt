/*
 * Renders one button labelled "Button" with a click handler that does nothing and no loading
 * state.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal val `MarketButtonLambda#15` = 
    @Composable {
        MarketButton(text = "Button", onClick = { }, loadingState = ButtonLoadingState.None)
        
    }
