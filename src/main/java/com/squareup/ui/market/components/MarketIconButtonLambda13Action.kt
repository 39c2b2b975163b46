/*
 * Holds one shared action: a lambda that does nothing when called.
 */
package com.squareup.ui.market.components

internal val MarketIconButtonLambda13Action: () -> Unit = {}
