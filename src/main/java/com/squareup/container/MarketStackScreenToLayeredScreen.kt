/*
 * Rebuilds a MarketStackScreen for the legacy layer system. At most one LegacyDialog is pulled out
 * into the separate dialog slot, and the remaining overlays stay in a new MarketStackScreen that
 * marketStack wraps as the body layer.
 */
package com.squareup.container

import com.squareup.container.inversion.AsLayerRendering
import com.squareup.container.inversion.MarketStackScreen
import com.squareup.container.marketoverlay.LegacyDialog
import com.squareup.container.marketoverlay.marketStack
import com.squareup.workflow.pos.legacy.LayerRendering

internal fun MarketStackScreen<*, *>.toLegacyRootStack(
  name: String = layerName
): Map<PosLayering, LayerRendering> {
  var legacyDialog: LayerRendering? = null
  val modernOverlays =
    overlays.mapNotNull { screen ->
      when (screen) {
        is LegacyDialog -> {
          // A second LegacyDialog throws IllegalArgumentException instead of replacing the first.
          require(legacyDialog == null) { "Only one legacy dialog allowed in $this" }
          legacyDialog = screen.dialogLayerRendering
          // Returning null keeps the dialog out of modernOverlays, so it appears only in the
          // dialog slot.
          null
        }
        else -> screen
      }
    }

  return marketStack(
    body = AsLayerRendering(
      MarketStackScreen(
          body = body,
          overlays = modernOverlays,
          layerName = name
      )
    ),
    dialog = legacyDialog
  )
}
