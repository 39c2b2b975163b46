/*
 * Carries a legacy LayerRendering as a market overlay whose content is StubScreen.
 */
package com.squareup.container.marketoverlay

import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.ui.Screen

@Deprecated("Port to DialogModal<MarketDialogRendering> instead of using this legacy glue.")
class LegacyDialog(
  val dialogLayerRendering: LayerRendering,
  override val name: String? = null
) : MarketOverlay<Screen>(StubScreen) {

  override fun <D : Screen> map(transform: (Screen) -> D): MarketOverlay<D> {
    // Mapping is unsupported; every call throws IllegalStateException.
    error("Not supported")
  }
}
