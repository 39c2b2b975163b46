package com.squareup.container.inversion

import com.squareup.container.marketoverlay.MarketOverlay
import com.squareup.container.marketoverlay.StubScreen
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.navigation.Overlay

/**
 * Carries a non-Market [Overlay] inside a [MarketOverlay]. Its own content is a stub screen,
 * and it can't be mapped.
 */
internal class NonMarketOverlaySmuggler<O : Overlay>(val realOverlay: O) :
  MarketOverlay<Screen>(StubScreen) {

  override val name: Nothing? = null

  override fun <D : Screen> map(transform: (Screen) -> D): MarketOverlay<D> {
    // This always throws, so callers must use realOverlay rather than transform the stub content.
    error("Not supported.")
  }

  override fun toString() = "NonMarketOverlaySmuggler($realOverlay)"
}
