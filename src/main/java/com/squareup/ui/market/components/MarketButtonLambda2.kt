/*
 * Passes the label "Button" to ButtonsWithTrailingIconPreview and renders whatever it draws.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

internal val `MarketButtonLambda#2` = 
    @Composable {
        ButtonsWithTrailingIconPreview("Button")
        
    }
