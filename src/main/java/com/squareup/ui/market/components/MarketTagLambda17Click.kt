package com.squareup.ui.market.components

/**
 * Empty handler, so tapping the previewed tag has no effect.
 */
internal val MarketTagLambda17Click: () -> Unit = {}
