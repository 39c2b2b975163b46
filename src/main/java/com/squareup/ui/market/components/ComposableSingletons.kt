package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

/**
 * The composable lambdas of the components' previews that are shared as values, by the file
 * that holds them (the Compose compiler's own `ComposableSingletons$FileKt` classes keep theirs
 * private).
 */
internal object ComposableSingletons {
  val MarketTextAreaKt: MarketTextAreaPreviewLambdas get() = MarketTextAreaPreviewLambdas
}

/** The text area's previews: each draws the example block of text areas. */
internal object MarketTextAreaPreviewLambdas {
  val lambda_4: @Composable () -> Unit = { MarketTextAreaExampleBlock() }
  val lambda_6: @Composable () -> Unit = { MarketTextAreaExampleBlock() }
  val lambda_8: @Composable () -> Unit = { MarketTextAreaExampleBlock() }
  val lambda_10: @Composable () -> Unit = { MarketTextAreaExampleBlock() }
  val lambda_12: @Composable () -> Unit = { MarketTextAreaExampleBlock() }
}
