package com.squareup.container.marketoverlay

/**
 * Name supplied to the back handler dispatcher of the MarinTabletCardOverlay dialog.
 */
object MarinTabletCardOverlayName : () -> String {
  /**
   * Fixed string; any lookup by this name must match it exactly.
   */
  override fun invoke(): String = "MarinTabletCardOverlay"
}
