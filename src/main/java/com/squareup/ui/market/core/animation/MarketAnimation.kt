package com.squareup.ui.market.core.animation

/** An animation of a Market component, lasting [durationMillis] after [delayMillis]. */
public data class MarketAnimation(
  val durationMillis: Int,
  val delayMillis: Int = 0,
)
